/*
 * Collects MessageListItemModel entries into a list that can cross an Android Parcel as one
 * object. addMessage appends; writeToParcel writes the typed list and the Parcel constructor reads
 * it back with MessageListItemModel.CREATOR into the list made by the field initializer.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageListModel extends Model implements Parcelable {

    public static final Creator<MessageListModel> CREATOR = new Creator<MessageListModel>() {
        @Override
        public MessageListModel createFromParcel(final Parcel in) {
            return new MessageListModel(in);
        }

        @Override
        public MessageListModel[] newArray(final int size) {
            return new MessageListModel[size];
        }
    };

    /**
     * Final reference, so callers change this list in place and never replace it.
     */
    public final List<MessageListItemModel> messages = new ArrayList<>();

    public MessageListModel(final Parcel in) {
        this();
        in.readTypedList(messages, MessageListItemModel.CREATOR);
    }

    public MessageListModel() { }

    public void addMessage(MessageListItemModel message) {
        messages.add(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(messages);
    }
}
