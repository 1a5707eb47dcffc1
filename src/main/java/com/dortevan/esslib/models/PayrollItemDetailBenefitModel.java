/*
 * Holds one benefit line of a payroll detail item: a name, two ids and a number of hours,
 * parcelled in the order clientBenefitId, hours, id, name. PayrollItemDetailModel adds these hours
 * to its total and its non-zero check, and shows positive ones in its display text with name as
 * the label.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayrollItemDetailBenefitModel extends Model implements Parcelable {

    public static final Creator<PayrollItemDetailBenefitModel> CREATOR = new Creator<PayrollItemDetailBenefitModel>() {
        @Override
        public PayrollItemDetailBenefitModel createFromParcel(final Parcel in) {
            return new PayrollItemDetailBenefitModel(in);
        }

        @Override
        public PayrollItemDetailBenefitModel[] newArray(final int size) {
            return new PayrollItemDetailBenefitModel[size];
        }
    };

    public String clientBenefitId;
    /**
     * A double, so fractional hours such as 7.5 survive parcelling unchanged.
     */
    public double hours;
    public String id;
    public String name;

    public PayrollItemDetailBenefitModel(final Parcel in) {
        this();
        clientBenefitId = in.readString();
        hours = in.readDouble();
        id = in.readString();
        name = in.readString();
    }

    public PayrollItemDetailBenefitModel() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(clientBenefitId);
        dest.writeDouble(hours);
        dest.writeString(id);
        dest.writeString(name);
    }
}
