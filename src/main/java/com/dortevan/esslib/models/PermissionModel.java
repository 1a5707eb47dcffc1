/*
 * Wraps a single permission name that is set once at construction and cannot change afterwards.
 * The Parcel constructor reads that one string and hands it to the String constructor, mirroring
 * writeToParcel, which writes only the name.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionModel extends Model implements Parcelable {

    public final String name;

    public static final Creator<PermissionModel> CREATOR = new Creator<PermissionModel>() {
        @Override
        public PermissionModel createFromParcel(Parcel source) {
            return new PermissionModel( source );
        }

        @Override
        public PermissionModel[] newArray(int size) {
            return new PermissionModel[ size ];
        }
    };

    public PermissionModel(Parcel source) {
        // Delegating lets the final field be assigned in one place.
        this( source.readString() );
    }

    public PermissionModel(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeString( name );
    }
}
