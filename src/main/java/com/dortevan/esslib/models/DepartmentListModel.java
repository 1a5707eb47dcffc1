/*
 * Wraps a list of departments so it can travel in one Parcel. writeTypedList writes each
 * department with its own writeToParcel, and the Parcel constructor reads them back through
 * DepartmentModel.CREATOR.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListModel extends Model implements Parcelable {
    public final List<DepartmentModel> departments = new ArrayList<>();

    public DepartmentListModel() {
    }

    public DepartmentListModel(Parcel in) {
        this();
        in.readTypedList(departments, DepartmentModel.CREATOR);
    }

    public static final Creator<DepartmentListModel> CREATOR = new Creator<DepartmentListModel>() {
        @Override
        public DepartmentListModel createFromParcel(Parcel in) {
            return new DepartmentListModel(in);
        }

        @Override
        public DepartmentListModel[] newArray(int size) {
            return new DepartmentListModel[size];
        }
    };

    /**
     * Appends to the end with no duplicate check, so the parcel order follows the order in which
     * departments were added.
     */
    public void addDepartment(DepartmentModel department) {
        departments.add(department);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(departments);
    }
}
