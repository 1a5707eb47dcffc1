/*
 * Wraps a list of bill-pay invoices so the whole list can travel in one Parcel. writeTypedList
 * writes each invoice with its own writeToParcel, and the Parcel constructor reads them back
 * through BillPayInvoiceModel.CREATOR, so the list's parcel format is the format of its elements.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BillPayInvoiceListModel extends Model implements Parcelable {
    /**
     * Final and created empty, so callers add through addInvoice or the list itself and never
     * replace it.
     */
    public final List<BillPayInvoiceModel> invoices = new ArrayList<>();

    public BillPayInvoiceListModel() {
    }

    public BillPayInvoiceListModel(Parcel in) {
        in.readTypedList(invoices, BillPayInvoiceModel.CREATOR);
    }

    public static final Creator<BillPayInvoiceListModel> CREATOR = new Creator<BillPayInvoiceListModel>() {
        @Override
        public BillPayInvoiceListModel createFromParcel(Parcel in) {
            return new BillPayInvoiceListModel(in);
        }

        @Override
        public BillPayInvoiceListModel[] newArray(int size) {
            return new BillPayInvoiceListModel[size];
        }
    };

    public void addInvoice(BillPayInvoiceModel invoice) {
        invoices.add(invoice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(invoices);
    }
}
