/*
 * Groups PayrollItemDetailModel entries with a uri and carries both through an Android Parcel, uri
 * first, then the typed list. getTotalHours sums each entry's own total.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PayrollItemDetailListModel extends Model implements Parcelable {

    public static final Creator<PayrollItemDetailListModel> CREATOR = new Creator<PayrollItemDetailListModel>() {
        @Override
        public PayrollItemDetailListModel createFromParcel(final Parcel in) {
            return new PayrollItemDetailListModel(in);
        }

        @Override
        public PayrollItemDetailListModel[] newArray(final int size) {
            return new PayrollItemDetailListModel[size];
        }
    };

    public String uri;
    public final List<PayrollItemDetailModel> payrollDetailItems = new ArrayList<>();

    public PayrollItemDetailListModel(final Parcel in) {
        this();
        uri = in.readString();
        // Fills the list made by the field initializer, after uri, matching writeToParcel.
        in.readTypedList(payrollDetailItems, PayrollItemDetailModel.CREATOR);
    }

    public PayrollItemDetailListModel() { }

    public void addPayrollDetailItem(final PayrollItemDetailModel item) {
        payrollDetailItems.add(item);
    }

    /**
     * Adds each item's getTotalHours, which covers amount and benefit hours as well as regular, OT
     * and DT; two items totalling 8 and 4.5 give 12.5, and an empty list gives 0.
     */
    public double getTotalHours() {
        double total = 0;
        for (PayrollItemDetailModel model : payrollDetailItems) {
            total += model.getTotalHours();
        }
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(uri);
        dest.writeTypedList(payrollDetailItems);
    }
}
