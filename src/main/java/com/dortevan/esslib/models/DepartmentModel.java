/*
 * Holds a department id and name, parcels them in that order, and gives placeholder values when
 * either one is missing.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DepartmentModel extends Model implements Parcelable {
    public String id;
    public String name;

    public DepartmentModel() {
    }

    public DepartmentModel(Parcel in) {
        this();
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<DepartmentModel> CREATOR = new Creator<DepartmentModel>() {
        @Override
        public DepartmentModel createFromParcel(Parcel in) {
            return new DepartmentModel(in);
        }

        @Override
        public DepartmentModel[] newArray(int size) {
            return new DepartmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        // A null or an empty id both fall back to "-1", so callers always get a non-null id; an id
        // of "7" is returned as is.
        if (id != null && !id.isEmpty()) {
            return id;
        }
        return "-1";
    }

    @Override
    public String getDisplayValue() {
        // A null or empty name shows as "Department"; a name of " " is not empty and is returned
        // unchanged.
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return "Department";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
