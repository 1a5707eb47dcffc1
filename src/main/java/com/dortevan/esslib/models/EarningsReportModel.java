/*
 * Collects a pay statement's current and yearly gross, net and hour totals together with its
 * earnings and withholdings lines, and passes them through an Android Parcel. The six totals are
 * written first, then the earnings list, then the withholdings list. The Parcel constructor reads
 * them back in that order into lists created at field initialisation. addEarnings and
 * addWithholdings append to those same lists, which are final and so are never replaced.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EarningsReportModel extends Model implements Parcelable {
    public double currentGrossAmt;
    public double currentNetPay;
    public double currentTotalHours;
    /**
     * Created empty with every instance, so the Parcel constructor can fill it in place with
     * readTypedList.
     */
    public final List<EarningsModel> earnings = new ArrayList<>();
    public double yearlyGrossAmt;
    public double yearlyNetPay;
    public double yearlyTotalHours;
    public final List<WithholdingsModel> withholdings = new ArrayList<>();

    public EarningsReportModel() {
        super();
    }

    /**
     * This is not the declaration order: all six doubles come before the two lists, matching
     * writeToParcel.
     */
    public EarningsReportModel(Parcel in) {
        this();
        this.currentGrossAmt = in.readDouble();
        this.currentNetPay = in.readDouble();
        this.currentTotalHours = in.readDouble();
        this.yearlyGrossAmt = in.readDouble();
        this.yearlyNetPay = in.readDouble();
        this.yearlyTotalHours = in.readDouble();
        // Each list is rebuilt element by element through that element type's CREATOR, appending
        // to whatever the list already holds.
        in.readTypedList(this.earnings, EarningsModel.CREATOR);
        in.readTypedList(this.withholdings, WithholdingsModel.CREATOR);
    }

    public void addEarnings(EarningsModel model) {
        this.earnings.add(model);
    }

    public void addWithholdings(WithholdingsModel model) {
        this.withholdings.add(model);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.currentGrossAmt);
        dest.writeDouble(this.currentNetPay);
        dest.writeDouble(this.currentTotalHours);
        dest.writeDouble(this.yearlyGrossAmt);
        dest.writeDouble(this.yearlyNetPay);
        dest.writeDouble(this.yearlyTotalHours);
        // Each element writes itself through its own writeToParcel, so a layout change in
        // EarningsModel or WithholdingsModel changes this parcel too.
        dest.writeTypedList(this.earnings);
        dest.writeTypedList(this.withholdings);
    }

    public static final Creator<EarningsReportModel> CREATOR = new Creator<EarningsReportModel>() {
        public EarningsReportModel createFromParcel(Parcel in) {
            return new EarningsReportModel(in);
        }

        public EarningsReportModel[] newArray(int size) {
            return new EarningsReportModel[size];
        }
    };
}
