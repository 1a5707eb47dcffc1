/*
 * Holds a module's links in a final list and passes them through an Android Parcel as one typed
 * list. Each LinkModel is written and rebuilt through its own parcel methods.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LinkModuleModel extends Model implements Parcelable {

    public final List<LinkModel> links = new ArrayList<>();

    public LinkModuleModel() {

    }

    public static final Parcelable.Creator<LinkModuleModel> CREATOR = new Parcelable.Creator<LinkModuleModel>() {
        @Override
        public LinkModuleModel createFromParcel(Parcel source) {
            return new LinkModuleModel(source);
        }

        @Override
        public LinkModuleModel[] newArray(int size) {
            return new LinkModuleModel[size];
        }
    };

    /**
     * The list is already created by its field initialiser, so readTypedList fills it in place
     * even though this() is not called.
     */
    public LinkModuleModel(Parcel in) {
        in.readTypedList(links, LinkModel.CREATOR);
    }

    public void addLink(LinkModel link) {
        links.add(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(links);
    }
}
