/*
 * Describes a file in a file and folder tree and passes it through an Android Parcel. The parcel
 * holds id, document type, name, update date, size and path in one fixed order, shared by
 * writeToParcel and the Parcel constructor. The human-readable size text is not parcelled; it is
 * rebuilt on demand by getBytesAsString.
 */
package com.dortevan.esslib.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortevan.esslib.utils.UIUtils;

public class FileModel extends BaseFileFolderModel implements Parcelable{
    public int size;
    public String pathName;
    private String bytesAsString;

    public FileModel() {

    }

    public static final Parcelable.Creator<FileModel> CREATOR = new Parcelable.Creator<FileModel>() {
        public FileModel createFromParcel(Parcel in) {
            return new FileModel(in);
        }

        public FileModel[] newArray(int size) {
            return new FileModel[size];
        }
    };

    /**
     * Reads the six fields in exactly the order writeToParcel writes them; a reordering on either
     * side mixes up the strings.
     */
    public FileModel(Parcel in) {
        this();

        id = in.readString();
        documentType = in.readString();
        name = in.readString();
        updateDate = in.readString();
        size = in.readInt();
        pathName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDisplayValue() {
        return this.name;
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Formats size once and caches the result, so after unparcelling the text is built again from
     * the restored size.
     */
    public CharSequence getBytesAsString(Context context) {
        if (TextUtils.isEmpty(bytesAsString)) {
            bytesAsString = UIUtils.bytesToString(context, size);
        }

        return bytesAsString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.documentType);
        dest.writeString(this.name);
        dest.writeString(this.updateDate);
        dest.writeInt(this.size);
        dest.writeString(this.pathName);
    }
}
