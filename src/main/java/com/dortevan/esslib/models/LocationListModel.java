/*
 * Wraps a list of LocationModel entries so the whole list can pass through an Android Parcel as
 * one object. writeToParcel writes only the typed list, and the Parcel constructor reads it back
 * with LocationModel.CREATOR; addLocation appends entries one at a time.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocationListModel extends Model implements Parcelable {

    public static final Creator<LocationListModel> CREATOR = new Creator<LocationListModel>() {
        @Override
        public LocationListModel createFromParcel(final Parcel in) {
            return new LocationListModel(in);
        }

        @Override
        public LocationListModel[] newArray(final int size) {
            return new LocationListModel[size];
        }
    };

    public final List<LocationModel> locations = new ArrayList<>();

    public LocationListModel(final Parcel in) {
        this();
        // The field initializer has already created the list, so this fills it in place instead of
        // assigning a new one.
        in.readTypedList(locations, LocationModel.CREATOR);
    }

    public LocationListModel() { }

    public void addLocation(LocationModel location) {
        locations.add(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(locations);
    }
}
