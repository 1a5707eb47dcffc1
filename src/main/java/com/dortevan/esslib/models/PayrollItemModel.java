/*
 * Carries one payroll item's five text fields and exposes the description as its display value and
 * id as its identifier. writeToParcel and the Parcel constructor pass the same five strings in the
 * same fixed order, so the two must change together.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayrollItemModel extends Model implements Parcelable {

    public String calculationType;
    public String description;
    public String id;
    public String payrollItemType;
    public String payrollItemTypeId;

    public static final Creator<PayrollItemModel> CREATOR = new Creator<PayrollItemModel>() {
        @Override
        public PayrollItemModel createFromParcel(Parcel source) {
            return new PayrollItemModel( source );
        }

        @Override
        public PayrollItemModel[] newArray(int size) {
            return new PayrollItemModel[ size ];
        }
    };

    public PayrollItemModel() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them; reordering either side
     * would shift every later value into the wrong field.
     */
    public PayrollItemModel(Parcel source) {
        this();
        this.calculationType = source.readString();
        this.description = source.readString();
        this.id = source.readString();
        this.payrollItemType = source.readString();
        this.payrollItemTypeId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The description, not the type, is the text shown for this item.
     */
    @Override
    public String getDisplayValue() {
        return description;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeString( calculationType );
        tn.writeString( description );
        tn.writeString( id );
        tn.writeString( payrollItemType );
        tn.writeString( payrollItemTypeId );
    }
}
