/*
 * Represents a client-flow folder by id and description, parcels both strings, and sorts folders
 * by description using a locale collator.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Locale;

public class ClientFlowFolderModel extends Model implements Parcelable, Comparable<ClientFlowFolderModel> {
    public String id;
    public String description;

    public ClientFlowFolderModel() {
    }

    public ClientFlowFolderModel(Parcel in) {
        this();
        id = in.readString();
        description = in.readString();
    }

    public static final Creator<ClientFlowFolderModel> CREATOR = new Creator<ClientFlowFolderModel>() {
        @Override
        public ClientFlowFolderModel createFromParcel(Parcel in) {
            return new ClientFlowFolderModel(in);
        }

        @Override
        public ClientFlowFolderModel[] newArray(int size) {
            return new ClientFlowFolderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayValue() {
        return description;
    }

    @Override
    public String toString() {
        // Returns the description, or null when none is set.
        return getDisplayValue();
    }

    /**
     * Orders by description only: null descriptions come first, two nulls are equal, and otherwise
     * the collator decides. Folders with the same description compare equal whatever their ids
     * are.
     */
    @Override
    public int compareTo(final ClientFlowFolderModel that) {
        int ret;
        if (this.description == null) {
            if (that.description == null) {
                ret = 0;
            } else {
                ret = -1;
            }
        } else {
            if (that.description == null) {
                ret = 1;
            } else {
                // The collator follows the default locale that was in place when the class loaded,
                // so case and accent handling match that locale rather than plain char order.
                ret = collator.compare(this.description,that.description);
            }
        }
        return ret;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
    }

    private static Collator collator = Collator.getInstance(Locale.getDefault());

}
