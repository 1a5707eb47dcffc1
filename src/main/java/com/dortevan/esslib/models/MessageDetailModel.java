/*
 * Holds one message with its short and long text, sender, date, task, template type and two flags,
 * and parcels them field by field. For Model it reports id as the identifier and senderName as the
 * display value, while toString yields shortText. writeToParcel and the Parcel constructor must
 * keep one order, in which both flags come before templateType even though the declarations put
 * templateType between them.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageDetailModel extends Model implements Parcelable {

    public static final Creator<MessageDetailModel> CREATOR = new Creator<MessageDetailModel>() {
        @Override
        public MessageDetailModel createFromParcel(final Parcel in) {
            return new MessageDetailModel(in);
        }

        @Override
        public MessageDetailModel[] newArray(final int size) {
            return new MessageDetailModel[size];
        }
    };

    public String id;
    public String senderName;
    public String sentDate;
    public String shortText;
    public String longText;
    public String task;
    public boolean unread;
    public String templateType;
    public boolean hasLongText;

    public MessageDetailModel(final Parcel in) {
        this();
        id = in.readString();
        senderName = in.readString();
        sentDate = in.readString();
        shortText = in.readString();
        longText = in.readString();
        task = in.readString();
        // A byte equal to 1 means true; writeToParcel only ever writes 0 or 1, so any other byte
        // reads as false.
        unread = in.readByte() == 1;
        hasLongText = in.readByte() == 1;
        templateType = in.readString();
    }

    public MessageDetailModel() { }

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
        return senderName;
    }

    @Override
    public String toString() {
        return shortText;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(senderName);
        dest.writeString(sentDate);
        dest.writeString(shortText);
        dest.writeString(longText);
        dest.writeString(task);
        dest.writeByte(unread ? (byte) 1 : (byte) 0);
        dest.writeByte(hasLongText ? (byte) 1 : (byte) 0);
        dest.writeString(templateType);
    }
}
