/*
 * Holds a titled, identified collection of LinkModuleModel entries plus an editor flag, and lets
 * it travel through an Android Parcel. writeToParcel writes Title, id, the flag as one byte, then
 * the typed list. The Parcel constructor must read them back in exactly that order, and CREATOR
 * routes unparcelling through it.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LinkModulesModel extends Model implements Parcelable {

    public static final Creator<LinkModulesModel> CREATOR = new Creator<LinkModulesModel>() {
        @Override
        public LinkModulesModel createFromParcel(final Parcel in) {
            return new LinkModulesModel(in);
        }

        @Override
        public LinkModulesModel[] newArray(final int size) {
            return new LinkModulesModel[size];
        }
    };

    public String Title;
    public String id;
    public boolean isEditor;
    public final List<LinkModuleModel> items = new ArrayList<>();

    /**
     * Reads in the same order writeToParcel writes; reordering one side only would shift every
     * later value into the wrong field.
     */
    public LinkModulesModel(final Parcel in) {
        Title = in.readString();
        id = in.readString();
        isEditor = in.readByte() != 0;
        // Fills the empty list made by the field initializer, building each element with
        // LinkModuleModel.CREATOR.
        in.readTypedList(items, LinkModuleModel.CREATOR);
    }

    public LinkModulesModel() { }

    public void addModule(LinkModuleModel module) {
        items.add(module);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(Title);
        dest.writeString(id);
        dest.writeByte(isEditor ? (byte) 1 : (byte) 0);
        dest.writeTypedList(items);
    }
}
