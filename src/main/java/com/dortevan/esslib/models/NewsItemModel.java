package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevan.esslib.utils.DateFormattingUtils;

import java.text.ParseException;

public class NewsItemModel extends Model implements Parcelable {

    public static final Creator<NewsItemModel> CREATOR = new Creator<NewsItemModel>() {
            @Override
            public NewsItemModel createFromParcel(final Parcel in) {
                return new NewsItemModel(in);
            }

            @Override
            public NewsItemModel[] newArray(final int size) {
                return new NewsItemModel[size];
            }
    };

    public String body;
    public String creationDate;
    public String creator;
    public String synopsis;
    public String title;
    public String updateDate;

    /**
     * Reads six strings in the same order writeToParcel writes them. A new field has to be added
     * at the same position on both sides.
     */
    public NewsItemModel(final Parcel in) {
        this();
        body = in.readString();
        creationDate = in.readString();
        creator = in.readString();
        synopsis = in.readString();
        title = in.readString();
        updateDate = in.readString();
    }

    public NewsItemModel() { }

    /**
     *
     * @return describes the kinds of special objects contained in this Parcelable's marshaled representation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or
     *              {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(body);
        dest.writeString(creationDate);
        dest.writeString(creator);
        dest.writeString(synopsis);
        dest.writeString(title);
        dest.writeString(updateDate);
    }

    /**
     * Formats the raw creationDate on each call. The declared ParseException lets an unparseable
     * stored value reach the caller here instead of when the model is built.
     */
    public CharSequence getCreationDate() throws ParseException {
        return DateFormattingUtils.getFormattedNewsItemCreationDate(creationDate);
    }
}
