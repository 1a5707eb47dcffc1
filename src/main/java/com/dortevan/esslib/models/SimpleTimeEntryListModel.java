/*
 * Groups simple time entries under an integer key and sends both through a Parcel, the key first
 * and then the typed list. There is no no-argument constructor, so a key is always supplied.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SimpleTimeEntryListModel extends Model implements Parcelable {

    public final List<SimpleTimeEntryModel> values = new ArrayList<>();
    public int itemKey;

    public static final Creator<SimpleTimeEntryListModel> CREATOR = new Creator<SimpleTimeEntryListModel>() {
        @Override
        public SimpleTimeEntryListModel createFromParcel(Parcel source) {
            return new SimpleTimeEntryListModel( source );
        }

        @Override
        public SimpleTimeEntryListModel[] newArray(int size) {
            return new SimpleTimeEntryListModel[ size ];
        }
    };

    public SimpleTimeEntryListModel(int newKey) {
        this.itemKey = newKey;
    }

    public SimpleTimeEntryListModel(Parcel source) {
        // Reads the key before the list to match writeToParcel; the list comes from its field
        // initializer, so it exists before readTypedList fills it.
        this.itemKey = source.readInt();
        source.readTypedList( values, SimpleTimeEntryModel.CREATOR );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeInt( itemKey );
        tn.writeTypedList( values );
    }

}
