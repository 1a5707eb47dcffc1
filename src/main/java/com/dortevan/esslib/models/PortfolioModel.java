/*
 * Describes a portfolio with an id, a name, an amount and its list of accounts, and passes all of
 * it through a Parcel. writeToParcel writes the id, amount, name and then the accounts, and the
 * Parcel constructor reads them back in that order, which differs from the field order. Both
 * toString and getDisplayValue return the name.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PortfolioModel extends Model implements Parcelable {

    public final List<AccountModel> accounts;
    public double amount;
    public String id;
    public String name;

    public static final Creator<PortfolioModel> CREATOR = new Creator<PortfolioModel>() {
        @Override
        public PortfolioModel createFromParcel(Parcel source) {
            return new PortfolioModel( source );
        }

        @Override
        public PortfolioModel[] newArray(int size) {
            return new PortfolioModel[ size ];
        }
    };

    public PortfolioModel() {
        this.accounts = new ArrayList<>();
    }

    public PortfolioModel(Parcel source) {
        // The no-arg constructor creates the accounts list, so it must run before readTypedList
        // fills it.
        this();
        this.id = source.readString();
        this.amount = source.readDouble();
        this.name = source.readString();
        source.readTypedList( accounts, AccountModel.CREATOR );
    }

    public void addAccount(AccountModel newAcct) {
        accounts.add( newAcct );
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
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeString( id );
        tn.writeDouble( amount );
        tn.writeString( name );
        tn.writeTypedList( accounts );
    }
}
