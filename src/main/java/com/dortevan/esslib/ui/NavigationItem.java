/*
 * Moves a navigation entry between activities as a Parcelable. writeToParcel writes id, title and
 * folderId, and CREATOR rebuilds an item by reading them back in that same order, so the two
 * methods must change together.
 */
package com.dortevan.esslib.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the navigation pane: the screen it opens and its title. Child activities return it
 * to ClientESSActivity as the "item" extra.
 */
public class NavigationItem implements Parcelable {
    /**
     * Screen ids held in the id field, one distinct value per screen from 1 to 17.
     */
    public static final int CHECK_STUBS = 1;
    public static final int EARNINGS = 2;
    public static final int LEAVE_BALANCES = 3;
    public static final int TIME_ENTRY = 4;
    public static final int TIME_HISTORY = 5;
    public static final int W2S = 6;
    public static final int W1099S = 7;
    public static final int W4 = 8;
    public static final int MESSAGES = 9;
    public static final int NEWS = 10;
    public static final int LINKS = 11;
    public static final int DOCUMENTS = 12;
    public static final int CLIENT_FLOW = 13;
    public static final int FILE_EXCHANGE = 14;
    public static final int INVOICES = 15;
    public static final int ACCOUNT_AGGREGATION = 16;
    public static final int MY_ACCOUNT = 17;

    public static final Creator<NavigationItem> CREATOR = new Creator<NavigationItem>() {
        @Override
        public NavigationItem createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the int and then the two strings are read
            // in the order they were written; swapping the reads would swap title and folderId.
            return new NavigationItem(source.readInt(), source.readString(), source.readString());
        }

        @Override
        public NavigationItem[] newArray(int size) {
            return new NavigationItem[size];
        }
    };

    public final int id;
    public final String title;
    /**
     * For a Documents row that stands for one root folder: that folder's id.
     */
    public final String folderId;

    public NavigationItem(int id, String title, String folderId) {
        this.id = id;
        this.title = title;
        this.folderId = folderId;
    }

    @Override
    public int describeContents() {
        // Only an int and strings are written, with no file descriptors, so no content flags
        // apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // A null folderId is written as null and read back as null.
        dest.writeString(folderId);
    }
}
