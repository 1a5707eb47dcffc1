package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the list form of a message (sender, date, short text, task, template type, unread and
 * long-text flags) without any long text, and parcels it field by field. For Model it reports id
 * as identifier and senderName as display value; toString gives shortText. writeToParcel and the
 * Parcel constructor share one order with both flags before templateType, so a field added to one
 * must go at the same spot in the other.
 */
public class MessageListItemModel extends Model implements Parcelable {

    public static final Creator<MessageListItemModel> CREATOR = new Creator<MessageListItemModel>() {
        @Override
        public MessageListItemModel createFromParcel(final Parcel in) {
            return new MessageListItemModel(in);
        }

        @Override
        public MessageListItemModel[] newArray(final int size) {
            return new MessageListItemModel[size];
        }
    };

    public String id;
    public String senderName;
    public String sentDate;
    public String shortText;
    public String task;
    public boolean unread;
    public String templateType;
    /**
     * Only marks whether a longer body exists; this class stores none.
     */
    public boolean hasLongText;

    public MessageListItemModel(final Parcel in) {
        this();
        id = in.readString();
        senderName = in.readString();
        sentDate = in.readString();
        shortText = in.readString();
        task = in.readString();
        unread = in.readByte() == 1;
        hasLongText = in.readByte() == 1;
        templateType = in.readString();
    }

    public MessageListItemModel() { }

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
        dest.writeString(task);
        dest.writeByte(unread ? (byte) 1 : (byte) 0);
        dest.writeByte(hasLongText ? (byte) 1 : (byte) 0);
        dest.writeString(templateType);
    }
}
