/*
 * Holds an ordered list of payroll items and moves it through an Android Parcel as one typed list.
 * Items are appended with addPayrollItem, written by writeToParcel, and rebuilt by the Parcel
 * constructor, which reads each element with the item class's CREATOR.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PayrollItemListModel extends Model implements Parcelable {

    public final List<PayrollItemModel> payrollItems = new ArrayList<>();

    public static final Creator<PayrollItemListModel> CREATOR = new Creator<PayrollItemListModel>() {
        @Override
        public PayrollItemListModel createFromParcel(Parcel source) {
            return new PayrollItemListModel( source );
        }

        @Override
        public PayrollItemListModel[] newArray(int size) {
            return new PayrollItemListModel[ size ];
        }
    };

    public PayrollItemListModel() {
    }

    public PayrollItemListModel(Parcel source) {
        this();
        // readTypedList fills the existing list in place, in the order writeToParcel wrote the
        // elements.
        source.readTypedList( payrollItems, PayrollItemModel.CREATOR );
    }

    public void addPayrollItem( PayrollItemModel payrollItemModel ) {
        payrollItems.add( payrollItemModel );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeTypedList( payrollItems );
    }
}
