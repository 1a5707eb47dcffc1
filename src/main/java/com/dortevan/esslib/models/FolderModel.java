/*
 * Describes a folder in a file tree, holding its own subfolder list and file list, which are
 * created in every constructor. addSubFolder and addFile append to those lists, and the getters
 * return them directly, so callers can change them. The parcel carries only the folder's own
 * fields and two flags. An unparcelled folder therefore starts with empty subfolder and file
 * lists.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FolderModel extends BaseFileFolderModel implements Parcelable{
    public boolean isRoot;
    public boolean hasChildren;

    /**
     * Final and created in the no-argument constructor, which the other two constructors call
     * first, so these fields are never null.
     */
    private final FolderListModel subFolders;
    private final FileListModel fileListModel;

    public FolderModel() {
        subFolders = new FolderListModel();
        fileListModel = new FileListModel();
    }

    public FolderModel(boolean isRoot) {
        this();
        this.isRoot = isRoot;
    }

    /**
     * The two booleans travel as bytes, where 1 means true and any other value reads back as
     * false.
     */
    public FolderModel(Parcel in) {
        this();
        this.id = in.readString();
        this.documentType = in.readString();
        this.name = in.readString();
        this.displayId = in.readString();
        this.updateDate = in.readString();
        this.hasChildren = in.readByte() == 1;
        this.isRoot = in.readByte() == 1;
    }

    public void addFile(FileModel file) {
        fileListModel.addFile(file);
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getDisplayValue() {
        return name;
    }

    public void addSubFolder(FolderModel folder) {
        subFolders.addFolder(folder);
    }

    public FileListModel getFiles() {
        return fileListModel;
    }

    public FolderListModel getSubFolders() {
        return subFolders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.documentType);
        dest.writeString(this.name);
        dest.writeString(this.displayId);
        dest.writeString(this.updateDate);
        // Written after the five strings and in this order, hasChildren before isRoot, matching
        // the Parcel constructor.
        dest.writeByte(hasChildren ? (byte)1 : 0);
        dest.writeByte(isRoot ? (byte)1 : 0);
    }

    public static final Parcelable.Creator<FolderModel> CREATOR = new Parcelable.Creator<FolderModel>() {
        @Override
        public FolderModel createFromParcel(Parcel source) {
            return new FolderModel(source);
        }

        @Override
        public FolderModel[] newArray(int size) {
            return new FolderModel[size];
        }
    };
}
