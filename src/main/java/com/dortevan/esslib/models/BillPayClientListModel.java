/*
 * Wraps a list of bill-pay clients and makes it Parcelable. addClient appends to a final list, and
 * writeToParcel writes that list as a typed list. The Parcel constructor reads the list back with
 * BillPayClientModel.CREATOR into the same list object, which the field initializer has already
 * created empty.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BillPayClientListModel extends Model implements Parcelable {
  public static final Creator<BillPayClientListModel> CREATOR =
      new Creator<BillPayClientListModel>() {
        @Override
        public BillPayClientListModel createFromParcel(Parcel source) {
          return new BillPayClientListModel(source);
        }

        @Override
        public BillPayClientListModel[] newArray(int size) {
          return new BillPayClientListModel[size];
        }
      };
  public final List<BillPayClientModel> clients = new ArrayList<>();

  public BillPayClientListModel() {
  }

  public BillPayClientListModel(Parcel in) {
    this();
    // The list is empty at this point, so the parcelled clients are appended in the order they
    // were written.
    in.readTypedList(this.clients, BillPayClientModel.CREATOR);
  }

  public void addClient(BillPayClientModel item) {
    clients.add(item);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.clients);
  }
}
