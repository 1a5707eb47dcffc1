/*
 * Keeps an ordered list of transactions and passes it through a Parcel as one typed list, which is
 * read back with TransactionModel.CREATOR.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransactionListModel extends Model implements Parcelable {

    /**
     * The list is neither final nor initialized where it is declared; the no-arg constructor
     * creates it.
     */
    public List<TransactionModel> transactions;

    public final static Creator<TransactionListModel> CREATOR = new Creator<TransactionListModel>() {
        @Override
        public TransactionListModel createFromParcel(Parcel source) {
            return new TransactionListModel( source );
        }

        @Override
        public TransactionListModel[] newArray(int size) {
            return new TransactionListModel[ size ];
        }
    };

    public TransactionListModel() {
        transactions = new ArrayList<>();
    }

    public TransactionListModel(Parcel source) {
        // This call is required: without this() the list would still be null when readTypedList
        // tries to fill it.
        this();
        source.readTypedList( transactions, TransactionModel.CREATOR );
    }

    public void addTransaction(TransactionModel txnModel) {
        transactions.add( txnModel );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel tn, int flags) {
        tn.writeTypedList( transactions );
    }
}
