/*
 * Holds one terms and conditions record: id, active flag, text, published date and version string.
 * The active flag goes through the Parcel as a byte, 1 for true and 0 for false, between the id
 * and the text. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TermsAndConditionsModel extends Model implements Parcelable {
    public String id;
    public boolean active;
    public String text;
    public String publishedDate;
    public String version;

    public static final Creator<TermsAndConditionsModel> CREATOR = new Creator<TermsAndConditionsModel>() {
        @Override
        public TermsAndConditionsModel createFromParcel(Parcel source) {
            return new TermsAndConditionsModel( source );
        }

        @Override
        public TermsAndConditionsModel[] newArray(int size) {
            return new TermsAndConditionsModel[ size ];
        }
    };

    public TermsAndConditionsModel() {
        // Default constructor
    }

    public TermsAndConditionsModel(Parcel in) {
        this.id = in.readString();
        // Any nonzero byte reads as active, so the 1 written by writeToParcel comes back as true.
        this.active = in.readByte() != 0;
        this.text = in.readString();
        this.publishedDate = in.readString();
        this.version = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( this.id );
        dest.writeByte( this.active ? (byte) 1 : (byte) 0 );
        dest.writeString( this.text );
        dest.writeString( this.publishedDate );
        dest.writeString( this.version );
    }
}
