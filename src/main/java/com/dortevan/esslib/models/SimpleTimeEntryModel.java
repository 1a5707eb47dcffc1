/*
 * Holds one named time value with overtime and double-time flags and a position index, plus a
 * saved copy of the value. Callers may change the value freely, then call commit to keep it as the
 * new saved value or revert to restore the saved one. The saved copy also goes through the Parcel,
 * so an uncommitted edit survives the trip.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleTimeEntryModel extends Model implements Parcelable {

    public String name;
    public double value;
    public boolean isOT = false;
    public boolean isDT = false;
    public int index;
    private double originalValue;

    public static final Creator<SimpleTimeEntryModel> CREATOR = new Creator<SimpleTimeEntryModel>() {
        @Override
        public SimpleTimeEntryModel createFromParcel(Parcel source) {
            return new SimpleTimeEntryModel( source );
        }

        @Override
        public SimpleTimeEntryModel[] newArray(int size) {
            return new SimpleTimeEntryModel[ size ];
        }
    };

    private SimpleTimeEntryModel() {
    }

    public SimpleTimeEntryModel(int index, String name, double value) {
        this();
        this.index = index;
        this.name = name;
        this.value = value;
        // The saved copy starts equal to the initial value, so calling revert before any edit
        // changes nothing.
        this.originalValue = value;
    }

    public SimpleTimeEntryModel(int index, String name, double value, boolean isOT, boolean isDT) {
        this( index, name, value );
        this.isOT = isOT;
        this.isDT = isDT;
    }

    public SimpleTimeEntryModel(Parcel source) {
        this();
        this.name = source.readString();
        this.value = source.readDouble();
        this.originalValue = source.readDouble();
        // Each flag travels as a single byte, and only 1 reads as true.
        this.isOT = source.readByte() == 1;
        this.isDT = source.readByte() == 1;
        this.index = source.readInt();
    }

    public void commit() {
        this.originalValue = this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getOriginalValue() {
        return originalValue;
    }

    /**
     * Example: built with 8.0, then value set to 10.0, revert gives 8.0; if commit runs first
     * instead, revert keeps 10.0.
     */
    public void revert() {
        this.value = this.originalValue;
    }


    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeString( name );
        tn.writeDouble( value );
        tn.writeDouble( originalValue );
        tn.writeByte((byte)( isOT ? 1 : 0 ) );
        tn.writeByte((byte)( isDT ? 1 : 0 ) );
        tn.writeInt( index );
    }
}
