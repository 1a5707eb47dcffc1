/*
 * Describes a link, with its name, description, URL, display order, creator and dates, and passes
 * it through an Android Parcel. writeToParcel and the Parcel constructor share one field order.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkModel extends Model implements Parcelable {
    public String CreationDate;
    public String CreatorName;
    public String Description;
    public int DisplayOrder;
    public String Name;
    public String UpdateDate;
    public String URL;
    public String id;
    public String moduleId;

    public LinkModel() {

    }

    public static final Parcelable.Creator<LinkModel> CREATOR = new Parcelable.Creator<LinkModel>() {
        @Override
        public LinkModel createFromParcel(Parcel source) {
            return new LinkModel(source);
        }

        @Override
        public LinkModel[] newArray(int size) {
            return new LinkModel[size];
        }
    };

    /**
     * moduleId is not part of this layout, so an unparcelled link has it null.
     */
    public LinkModel(Parcel in) {
        this();
        CreationDate = in.readString();
        CreatorName = in.readString();
        Description = in.readString();
        // The single int sits between the Description and Name strings on both sides of the
        // parcel.
        DisplayOrder = in.readInt();
        Name = in.readString();
        UpdateDate = in.readString();
        URL = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CreationDate);
        dest.writeString(CreatorName);
        dest.writeString(Description);
        dest.writeInt(DisplayOrder);
        dest.writeString(Name);
        dest.writeString(UpdateDate);
        dest.writeString(URL);
        dest.writeString(id);
    }
}
