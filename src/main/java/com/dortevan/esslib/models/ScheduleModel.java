/*
 * Models a pay schedule with a check date, description, id, period dates and status, all kept as
 * strings. Its display text is the begin and end dates shortened by DateFormattingUtils and joined
 * as "begin - end", and getDescriptionOrDisplayValue prefers the description when it is set.
 * Writing to and reading from the Parcel use the same six-string order.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevan.esslib.utils.DateFormattingUtils;

import java.util.Locale;

public class ScheduleModel extends Model implements Parcelable {
    public String checkDate;
    public String description;
    public String id;
    public String periodBeginDate;
    public String periodEndDate;
    public String status;

    public static final Creator<ScheduleModel> CREATOR = new Creator<ScheduleModel>() {
        @Override
        public ScheduleModel createFromParcel(Parcel source) {
            return new ScheduleModel( source );
        }

        @Override
        public ScheduleModel[] newArray(int size) {
            return new ScheduleModel[ size ];
        }
    };

    public ScheduleModel() {

    }

    public ScheduleModel(Parcel source) {
        this();
        this.checkDate = source.readString();
        this.description = source.readString();
        this.id = source.readString();
        this.periodBeginDate = source.readString();
        this.periodEndDate = source.readString();
        this.status = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescriptionOrDisplayValue() {
        // Only null falls back to the date range; an empty description string is returned as it
        // is.
        return ( description != null ) ? description : getDisplayValue();
    }

    @Override
    public String getDisplayValue() {
        // Formats with the default locale; each end of the period is shortened by its own call to
        // the date helper before the two are joined.
        return String.format(
                Locale.getDefault(),
                "%s - %s",
                DateFormattingUtils.getShortDateFromDateWithOffset( periodBeginDate ),
                DateFormattingUtils.getShortDateFromDateWithOffset( periodEndDate )
        );
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeString( checkDate );
        tn.writeString( description );
        tn.writeString( id );
        tn.writeString( periodBeginDate );
        tn.writeString( periodEndDate );
        tn.writeString( status );
    }
}
