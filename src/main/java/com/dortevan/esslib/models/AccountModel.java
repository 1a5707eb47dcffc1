/*
 * Holds one account with its holdings and a total, and is Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order: id, lastRetrieved, name, total, then the holdings list. Both getDisplayValue and
 * toString return the name, which may be null.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AccountModel extends Model implements Parcelable {
  public static final Creator<AccountModel> CREATOR = new Creator<AccountModel>() {
    @Override
    public AccountModel createFromParcel(Parcel source) {
      return new AccountModel(source);
    }

    @Override
    public AccountModel[] newArray(int size) {
      return new AccountModel[size];
    }
  };

  public String id;
  public String lastRetrieved;
  public String name;
  public final List<HoldingModel> holdings = new ArrayList<>();
  public double total;

  public AccountModel() {
  }

  public AccountModel(Parcel in) {
    this();
    this.id = in.readString();
    this.lastRetrieved = in.readString();
    this.name = in.readString();
    this.total = in.readDouble();
    // Reads into the final list created by the field initializer. Items are appended after
    // anything already present, which here is nothing.
    in.readTypedList(this.holdings, HoldingModel.CREATOR);
  }

  public void addHolding(HoldingModel item) {
    holdings.add(item);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String getDisplayValue() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.lastRetrieved);
    dest.writeString(this.name);
    dest.writeDouble(total);
    // Must stay last so that it matches the read order in the Parcel constructor.
    dest.writeTypedList(this.holdings);
  }
}
