/*
 * Holds a list of link-module entries and passes it through an Android Parcel as one typed list.
 * Each element is rebuilt through LinkModulesModel.CREATOR.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LinkModulesListModel extends Model implements Parcelable {

    public final List<LinkModulesModel> items = new ArrayList<LinkModulesModel>();

    /**
     * Appends to the final list, keeping duplicates and insertion order.
     */
    public void adLink(LinkModulesModel link) {
        items.add(link);
    }

    public LinkModulesListModel() {

    }

    /**
     * Fills the list that the field initialiser created, in the order the entries were written.
     */
    public LinkModulesListModel(Parcel in) {
        in.readTypedList(items, LinkModulesModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<LinkModulesListModel> CREATOR = new Parcelable.Creator<LinkModulesListModel>() {
        @Override
        public LinkModulesListModel createFromParcel(Parcel source) {
            return new LinkModulesListModel(source);
        }

        @Override
        public LinkModulesListModel[] newArray(int size) {
            return new LinkModulesListModel[size];
        }
    };
}
