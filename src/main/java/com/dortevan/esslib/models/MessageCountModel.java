/*
 * Carries a message count as a String, the only value written to and read from the Parcel; CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageCountModel extends Model implements Parcelable {

    public static final Creator<MessageCountModel> CREATOR = new Creator<MessageCountModel>() {
        @Override
        public MessageCountModel createFromParcel(final Parcel in) {
            return new MessageCountModel(in);
        }

        @Override
        public MessageCountModel[] newArray(final int size) {
            return new MessageCountModel[size];
        }
    };

    /**
     * Kept as text, so nothing is parsed here and a null count round-trips through the Parcel as
     * null.
     */
    public String count;

    public MessageCountModel(final Parcel in) {
        this();
        count = in.readString();
    }

    public MessageCountModel() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(count);
    }
}
