/*
 * Holds a news article entry with its id, title, article count and editable and private flags, and
 * parcels them in the order id, count, both flags as bytes, then title. The Parcel constructor
 * reads in that same order and CREATOR builds instances through it. getId is not overridden, so
 * Model's null default applies.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsArticleModel extends Model implements Parcelable {

    public static final Creator<NewsArticleModel> CREATOR = new Creator<NewsArticleModel>() {
        @Override
        public NewsArticleModel createFromParcel(final Parcel in) {
            return new NewsArticleModel(in);
        }

        @Override
        public NewsArticleModel[] newArray(final int size) {
            return new NewsArticleModel[size];
        }
    };

    public String id;
    public int articleCount;
    public boolean editable;
    public boolean isPrivate;
    public String title;

    public NewsArticleModel(final Parcel in) {
        this();
        id = in.readString();
        articleCount = in.readInt();
        // A byte of 1 means true, matching the 1 or 0 that writeToParcel writes.
        editable = in.readByte() == 1;
        isPrivate = in.readByte() == 1;
        title = in.readString();
    }

    public NewsArticleModel() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeInt(articleCount);
        dest.writeByte(editable ? (byte) 1 : (byte) 0);
        dest.writeByte(isPrivate ? (byte) 1 : (byte) 0);
        dest.writeString(title);
    }

}
