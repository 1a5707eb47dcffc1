/*
 * Bundles a department, a payroll item and a location into one value that can travel in an Android
 * Parcel. writeToParcel stores the three nested parcelables in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Both the display text
 * and the id come from the payroll item, so it has to be set before either is asked for.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributionModel extends Model implements Parcelable {
    public DepartmentModel department;
    public PayrollItemModel payrollItem;
    public LocationModel location;

    public DistributionModel() {
        super();
    }

    /**
     * Reads the three nested objects in the order writeToParcel wrote them; swapping any two reads
     * would give each field the wrong object.
     */
    public DistributionModel(Parcel in) {
        this();
        department = in.readParcelable(DepartmentModel.class.getClassLoader());
        payrollItem = in.readParcelable(PayrollItemDetailModel.class.getClassLoader());
        location = in.readParcelable(LocationModel.class.getClassLoader());
    }

    public DistributionModel(DepartmentModel department, PayrollItemModel payrollItem, LocationModel location) {
        this.department = department;
        this.payrollItem = payrollItem;
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDisplayValue() {
        return this.payrollItem.description;
    }

    @Override
    public String getId() {
        return this.payrollItem.id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null entry and reads back as null.
        dest.writeParcelable(department, 0);
        dest.writeParcelable(payrollItem, 0);
        dest.writeParcelable(location, 0);
    }

    public static final Parcelable.Creator<DistributionModel> CREATOR = new Parcelable.Creator<DistributionModel>() {
        public DistributionModel createFromParcel(Parcel in) {
            return new DistributionModel(in);
        }

        public DistributionModel[] newArray(int size) {
            return new DistributionModel[size];
        }
    };
}
