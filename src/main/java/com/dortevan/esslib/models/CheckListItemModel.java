package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortevan.esslib.utils.DateFormattingUtils;

import java.text.ParseException;

/**
 * Entry in a list of checks; label holds the date and check number together.
 */
public class CheckListItemModel extends Model implements Parcelable{
    public String id;
    public String label;
    public String updateDate;
    private String displayText;

    public CheckListItemModel() {
    }

    public CheckListItemModel(Parcel in) {
        this();
        id = in.readString();
        label = in.readString();
        updateDate = in.readString();
    }

    public static final Creator<CheckListItemModel> CREATOR = new Creator<CheckListItemModel>() {
        @Override
        public CheckListItemModel createFromParcel(Parcel in) {
            return new CheckListItemModel(in);
        }

        @Override
        public CheckListItemModel[] newArray(int size) {
            return new CheckListItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The label value is in the form [Date] - [CheckNumber] but sometimes the check number is missing.
     * If it's there, then characters 0 thru the last character of the date will be one less than the index of the '-' character.
     */
    public String getCheckDate() {
        // The date part must not contain a dash, since the first dash is taken as the separator.
        // Example: "01/15/2020 - 1234" has its dash at 11, giving substring(0, 10) = "01/15/2020".
        // A dash at index 0 or no dash returns the whole label. label must be non-null.
        int iDash = label.indexOf('-');
        if (iDash < 1) {
            return label;
        } else {
            return label.substring(0, iDash - 1);
        }

    }

    /**
     * The check number starts two characters past the dash, skipping " - "; with "01/15/2020 -
     * 1234" that is substring(13) = "1234".
     */
    public CharSequence getCheckNumber() {
        // The check number is empty if there is no dash in the label value,
        // or if the check number is blank.
        int iDash = label.indexOf('-');
        if (iDash == -1)
            return "";
        else
            return label.substring(iDash + 2);
    }

    public CharSequence getDate() throws ParseException {
        // Throws ParseException when updateDate cannot be parsed.
        return DateFormattingUtils.getFormattedCheckDate(updateDate);
    }

    /**
     * The result is cached in displayText and not recomputed if label later changes; the cache is
     * not parcelled, so it is rebuilt after unparcelling.
     */
    public String getDisplayText() {
        if (!TextUtils.isEmpty(displayText)) {
            return displayText;
        }
        String dispText = null;

        if (TextUtils.isEmpty(getCheckNumber())) {
            // A single space rather than an empty string, so the cached value is non-empty and the
            // isEmpty check above returns it next time.
            dispText = " ";
        } else {
            dispText = String.format("Check %s", getCheckNumber().toString());
        }

        displayText = dispText;
        return displayText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeString(updateDate);
    }
}
