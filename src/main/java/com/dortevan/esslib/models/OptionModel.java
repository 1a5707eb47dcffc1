/*
 * Represents a selectable option as a display text and an underlying value, parcelled text first,
 * then value. For Model it reports value as the identifier and text as the display value.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionModel extends Model implements Parcelable {

    public static final Creator<OptionModel> CREATOR = new Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(final Parcel in) {
            return new OptionModel(in);
        }

        @Override
        public OptionModel[] newArray(final int size) {
            return new OptionModel[size];
        }
    };

    public String text;
    public String value;

    /**
     * Reads text then value, matching writeToParcel.
     */
    public OptionModel(final Parcel in) {
        this();
        text = in.readString();
        value = in.readString();
    }

    public OptionModel() { }

    /**
     * Uses the same string for both, so getId and getDisplayValue return the same string.
     */
    public OptionModel(String text) {
        this.text = text;
        this.value = text;
    }

    public OptionModel(String text, String value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return value;
    }

    @Override
    public String getDisplayValue() {
        return text;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(text);
        dest.writeString(value);
    }

}
