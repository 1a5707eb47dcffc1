/*
 * Carries one earnings line through an Android Parcel: its name, plus its current and year-to-date
 * amounts and hours. writeToParcel writes the five fields in declaration order. The Parcel
 * constructor, used by CREATOR, reads them back in that same order.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EarningsModel extends Model implements Parcelable {
    public double currentAmt;
    public double currentHours;
    public String name;
    public double yearlyAmt;
    public double yearlyHours;

    public static final Creator<EarningsModel> CREATOR = new Creator<EarningsModel>(){
        public EarningsModel createFromParcel(Parcel in) {
            return new EarningsModel(in);
        }

        public EarningsModel[] newArray(int size) {
            return new EarningsModel[size];
        }
    };

    public EarningsModel() {
        super();
    }

    /**
     * The read order must stay in step with writeToParcel, which puts two doubles, then the
     * string, then two doubles; any mismatch assigns values to the wrong fields.
     */
    public EarningsModel(Parcel in) {
        this();
        this.currentAmt = in.readDouble();
        this.currentHours = in.readDouble();
        this.name = in.readString();
        this.yearlyAmt = in.readDouble();
        this.yearlyHours = in.readDouble();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.currentAmt);
        dest.writeDouble(this.currentHours);
        dest.writeString(this.name);
        dest.writeDouble(this.yearlyAmt);
        dest.writeDouble(this.yearlyHours);
    }
}
