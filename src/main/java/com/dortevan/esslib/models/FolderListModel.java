/*
 * Holds a list of folders and passes it through an Android Parcel as one typed list. Each folder
 * writes and reads itself through FolderModel's own parcel methods.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FolderListModel extends Model implements Parcelable {
    public List<FolderModel> folders;

    public FolderListModel() {
        super();
        // Created in the no-argument constructor, so the Parcel constructor, which calls this()
        // first, has a list to fill.
        this.folders = new ArrayList<FolderModel>();
    }

    public FolderListModel(Parcel in) {
        this();
        // Only the fields that FolderModel parcels are restored for each entry.
        in.readTypedList(folders, FolderModel.CREATOR);
    }

    public void addFolder(FolderModel f) {
        this.folders.add(f);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.folders);
    }

    public static final Parcelable.Creator<FolderListModel> CREATOR = new Creator<FolderListModel>() {
        @Override
        public FolderListModel createFromParcel(Parcel source) {
            return new FolderListModel(source);
        }

        @Override
        public FolderListModel[] newArray(int size) {
            return new FolderListModel[size];
        }
    };
}
