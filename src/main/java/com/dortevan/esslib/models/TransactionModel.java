/*
 * Records one transaction, with amount, fees, price and units as doubles and its date, id, name
 * and type as strings. getDisplayValue shows the name while toString gives the type, so the two
 * texts differ for the same object. The Parcel holds the eight fields in alphabetical field order,
 * mixing doubles and strings, and both sides must keep that order.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionModel extends Model implements Parcelable {

    public double amount;
    public String executionDate;
    public double fees;
    public String id;
    public String name;
    public double price;
    public String type;
    public double units;

    public final static Creator<TransactionModel> CREATOR = new Creator<TransactionModel>() {
        @Override
        public TransactionModel createFromParcel(Parcel source) {
            return new TransactionModel( source );
        }

        @Override
        public TransactionModel[] newArray(int size) {
            return new TransactionModel[ size ];
        }
    };

    public TransactionModel() {

    }

    public TransactionModel(Parcel source) {
        this();
        // If this order and writeToParcel disagree, string data gets read as doubles and every
        // later field is corrupted.
        this.amount = source.readDouble();
        this.executionDate = source.readString();
        this.fees = source.readDouble();
        this.id = source.readString();
        this.name = source.readString();
        this.price = source.readDouble();
        this.type = source.readString();
        this.units = source.readDouble();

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
        return type;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeDouble( amount );
        tn.writeString( executionDate );
        tn.writeDouble( fees );
        tn.writeString( id );
        tn.writeString( name );
        tn.writeDouble( price );
        tn.writeString( type );
        tn.writeDouble( units );
    }
}
