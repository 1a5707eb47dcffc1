/*
 * Carries one withholding entry's name, current amount and hours, and yearly amount and hours, and
 * lets Android pass it between components through a Parcel. writeToParcel writes the five fields
 * in a fixed order. The Parcel constructor reads them back in that same order. CREATOR uses that
 * constructor to rebuild the object.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WithholdingsModel extends Model implements Parcelable {
    public double currentAmt, currentHours, yearlyAmt, yearlyHours;
    public String name;

    public WithholdingsModel() {
    }

    /**
     * Reads must follow exactly the order writeToParcel used: two current values, then name, then
     * two yearly values. Reordering either side shifts every value into the wrong field.
     */
    public WithholdingsModel(Parcel source) {
        this();
        currentAmt = source.readDouble();
        currentHours = source.readDouble();
        name = source.readString();
        yearlyAmt = source.readDouble();
        yearlyHours = source.readDouble();
    }
    
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(currentAmt);
        dest.writeDouble(currentHours);
        dest.writeString(name);
        dest.writeDouble(yearlyAmt);
        dest.writeDouble(yearlyHours);
    }

    /**
     * Android looks up a static field with this exact name to rebuild instances; newArray only
     * allocates a typed array of the given size.
     */
    public static final Parcelable.Creator<WithholdingsModel> CREATOR = new Parcelable.Creator<WithholdingsModel>() {
        public WithholdingsModel createFromParcel(Parcel source) {
            return new WithholdingsModel(source);
        }

        public WithholdingsModel[] newArray(int size) {
            return new WithholdingsModel[size];
        }
    };

}
