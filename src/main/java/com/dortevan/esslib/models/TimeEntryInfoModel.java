/*
 * Describes a time entry pay period: its dates, description, status, ids and three flags,
 * including whether overtime and double time are hidden. The getters pass the stored date strings
 * to DateFormattingUtils: the end date in both full and short form, and the check and begin dates
 * in short form only. The Parcel data is three strings, three flag bytes, then four strings, and
 * both sides keep that order.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevan.esslib.utils.DateFormattingUtils;

public class TimeEntryInfoModel extends Model implements Parcelable {

    public String checkDate;
    public String currentPeriodId;
    public String description;
    public boolean hasPreviousPayPeriods;
    public boolean hideDT; // do we hide double time?
    public boolean hideOT; // do we hide overtime
    public String periodBeginDate;
    public String periodEndDate;
    public String status;
    public String statusId;

    public static final Creator<TimeEntryInfoModel> CREATOR = new Creator<TimeEntryInfoModel>() {
        @Override
        public TimeEntryInfoModel createFromParcel(Parcel source) {
            return new TimeEntryInfoModel( source );
        }

        @Override
        public TimeEntryInfoModel[] newArray(int size) {
            return new TimeEntryInfoModel[ size ];
        }
    };

    public TimeEntryInfoModel() {
        // default constructor
    }

    public TimeEntryInfoModel(Parcel source) {
        this();
        this.checkDate = source.readString();
        this.currentPeriodId = source.readString();
        this.description = source.readString();
        // Each flag is read as true only when its byte is 1, matching the 1 or 0 that
        // writeToParcel writes.
        this.hasPreviousPayPeriods = ( source.readByte() == 1 );
        this.hideDT = ( source.readByte() == 1 );
        this.hideOT = ( source.readByte() == 1 );
        this.periodBeginDate = source.readString();
        this.periodEndDate = source.readString();
        this.status = source.readString();
        this.statusId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the only getter that uses the full date helper; the others all use the short one.
     */
    public CharSequence getFullPeriodEndDate() {
        return DateFormattingUtils.getFullDate( this.periodEndDate );
    }

    public CharSequence getShortCheckDate() {
        return DateFormattingUtils.getShortDateFromDateWithOffset( this.checkDate );
    }

    public CharSequence getShortPeriodBeginDate() {
        return DateFormattingUtils.getShortDateFromDateWithOffset( this.periodBeginDate );
    }

    public CharSequence getShortPeriodEndDate() {
        return DateFormattingUtils.getShortDateFromDateWithOffset( this.periodEndDate );
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeString( this.checkDate );
        tn.writeString( this.currentPeriodId );
        tn.writeString( this.description );
        // The flag bytes sit between the description and periodBeginDate, so moving them here
        // needs the same move in the Parcel constructor.
        tn.writeByte( (byte) ( this.hasPreviousPayPeriods ? 1 : 0 ) );
        tn.writeByte( (byte) ( this.hideDT ? 1 : 0 ) );
        tn.writeByte( (byte) ( this.hideOT ? 1 : 0 ) );
        tn.writeString( this.periodBeginDate );
        tn.writeString( this.periodEndDate );
        tn.writeString( this.status );
        tn.writeString( this.statusId );
    }
}
