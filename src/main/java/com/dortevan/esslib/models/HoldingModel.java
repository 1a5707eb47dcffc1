/*
 * Describes one investment holding by id, name, ticker, price, units, market value and share of
 * the account. It passes through an Android Parcel in declaration order. The display value is the
 * holding's name.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HoldingModel extends Model implements Parcelable {
    public String id;
    public double marketValue;
    public String name;
    public double percentOfAccount;
    public double price;
    public String ticker;
    public double units;

    public HoldingModel() {
        super();
    }

    /**
     * Reads strings and doubles interleaved in the exact order writeToParcel writes them. Since
     * both sides list the seven fields in declaration order, a new field must be added at the same
     * place on both sides.
     */
    public HoldingModel(Parcel in) {
        this();
        id = in.readString();
        marketValue = in.readDouble();
        name = in.readString();
        percentOfAccount = in.readDouble();
        price = in.readDouble();
        ticker = in.readString();
        units = in.readDouble();
    }

    public static final Creator<HoldingModel> CREATOR = new Creator<HoldingModel>() {

        @Override
        public HoldingModel createFromParcel(Parcel source) {
            return new HoldingModel(source);
        }

        @Override
        public HoldingModel[] newArray(int size) {
            return new HoldingModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDisplayValue() {
        return this.name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(marketValue);
        dest.writeString(name);
        dest.writeDouble(percentOfAccount);
        dest.writeDouble(price);
        dest.writeString(ticker);
        dest.writeDouble(units);
    }
}
