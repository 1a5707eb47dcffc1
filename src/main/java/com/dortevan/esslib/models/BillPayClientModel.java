/*
 * Holds a bill-pay client's id, desktop client id and name, and moves them across an Android
 * Parcel. writeToParcel writes the three strings, the Parcel constructor reads them back in the
 * same order, and CREATOR uses that constructor to rebuild instances. getId returns the id and
 * getDisplayValue returns the name.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BillPayClientModel extends Model implements Parcelable {
    public String id;
    public String desktopClientId;
    public String name;

    public BillPayClientModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would swap values between fields.
     */
    public BillPayClientModel(Parcel in) {
        id = in.readString();
        desktopClientId = in.readString();
        name = in.readString();
    }

    public static final Creator<BillPayClientModel> CREATOR = new Creator<BillPayClientModel>() {
        @Override
        public BillPayClientModel createFromParcel(Parcel in) {
            return new BillPayClientModel(in);
        }

        @Override
        public BillPayClientModel[] newArray(int size) {
            return new BillPayClientModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayValue() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(desktopClientId);
        dest.writeString(name);
    }
}
