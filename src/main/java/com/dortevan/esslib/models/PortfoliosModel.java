/*
 * Collects PortfolioModel objects in one ordered list that travels through a Parcel. Each nested
 * portfolio, with its own accounts, is written and read by that class's parcel code through
 * writeTypedList and PortfolioModel.CREATOR.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PortfoliosModel extends Model implements Parcelable {
    public final List<PortfolioModel> portfolios = new ArrayList<>();

    public static final Creator<PortfoliosModel> CREATOR = new Creator<PortfoliosModel>() {
        @Override
        public PortfoliosModel createFromParcel(Parcel source) {
            return new PortfoliosModel( source );
        }

        @Override
        public PortfoliosModel[] newArray(int size) {
            return new PortfoliosModel[ size ];
        }
    };

    public PortfoliosModel() {
    }

    public PortfoliosModel(Parcel source) {
        this();
        source.readTypedList( portfolios, PortfolioModel.CREATOR );
    }

    /**
     * Appends in call order, and that order is the one written to and restored from the Parcel.
     */
    public void addPortfolio( PortfolioModel newPortfolio ) {
        portfolios.add( newPortfolio );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeTypedList( portfolios );
    }
}
