/*
 * Groups ScheduleModel entries into one list that can be sent through a Parcel. addSchedule
 * appends in call order, writeToParcel writes the list as a typed list, and the Parcel constructor
 * refills the same list using ScheduleModel.CREATOR, keeping the element order.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PayrollScheduleListModel extends Model implements Parcelable {

    public final List<ScheduleModel> schedules = new ArrayList<>();

    public static final Creator<PayrollScheduleListModel> CREATOR = new Creator<PayrollScheduleListModel>() {
        @Override
        public PayrollScheduleListModel createFromParcel(Parcel source) {
            return new PayrollScheduleListModel( source );
        }

        @Override
        public PayrollScheduleListModel[] newArray(int size) {
            return new PayrollScheduleListModel[ size ];
        }
    };

    public PayrollScheduleListModel() {
    }

    public PayrollScheduleListModel(Parcel source) {
        this();
        source.readTypedList( schedules, ScheduleModel.CREATOR );
    }

    /**
     * There is no duplicate check, so the same schedule can be added twice.
     */
    public void addSchedule( ScheduleModel newSched ) {
        schedules.add( newSched );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeTypedList( schedules );
    }
}
