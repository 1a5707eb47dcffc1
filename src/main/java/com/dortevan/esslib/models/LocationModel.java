package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location entry whose getters fall back to defaults for a missing id or name. primary marks the
 * employee's primary location.
 */
public class LocationModel extends Model implements Parcelable {
    public String id;
    public String name;
    public boolean primary;

    public LocationModel() {
    }

    public LocationModel(Parcel in) {
        this();
        id = in.readString();
        name = in.readString();
        primary = in.readByte() == 1;
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        // A null or empty id is reported as "-1".
        if (id != null && !id.isEmpty()) {
            return id;
        }
        return "-1";
    }

    @Override
    public String getDisplayValue() {
        // A null or empty name is displayed as "Location".
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return "Location";
    }

    /**
     * Writes the raw fields, not the getter defaults, so a null id or name stays null after
     * unparcelling. primary goes out as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte(primary ? (byte) 1 : 0);
    }
}
