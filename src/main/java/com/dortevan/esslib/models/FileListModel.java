package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of files. The constructor creates the list, so it starts empty rather than null.
 */
public class FileListModel extends Model implements Parcelable {
    public List<FileModel> files;

    public FileListModel() {
        super();
        this.files = new ArrayList<FileModel>();
    }

    /**
     * this() must run first so that readTypedList has a list to fill.
     */
    public FileListModel(Parcel in) {
        this();
        in.readTypedList(files, FileModel.CREATOR);
    }

    public void addFile(FileModel f) {
        this.files.add(f);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.files);
    }

    public static final Parcelable.Creator<FileListModel> CREATOR = new Creator<FileListModel>() {
        @Override
        public FileListModel createFromParcel(Parcel source) {
            return new FileListModel(source);
        }

        @Override
        public FileListModel[] newArray(int size) {
            return new FileListModel[size];
        }
    };
}
