/*
 * Carries one bill-pay invoice and parcels it: an amount, due and invoice dates each held in two
 * string fields, an id, a document name, a document URL and an invoice number. getDisplayValue
 * shows the document name rather than the invoice number.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BillPayInvoiceModel extends Model implements Parcelable {
    /**
     * Kept as a double, so it is parceled with writeDouble and readDouble rather than as a string.
     */
    public double amount;
    public String dueDate;
    public String dueDateString;
    public String id;
    public String invoiceDate;
    public String invoiceDateString;
    public String invoiceDocName;
    public String invoiceDocUrl;
    public String invoiceNumber;

    public BillPayInvoiceModel() {
    }

    /**
     * Reads one double and then eight strings, matching writeToParcel field for field. The amount
     * must come first on both sides because parcel values carry no names.
     */
    public BillPayInvoiceModel(Parcel in) {
        amount = in.readDouble();
        dueDate = in.readString();
        dueDateString = in.readString();
        id = in.readString();
        invoiceDate = in.readString();
        invoiceDateString = in.readString();
        invoiceDocName = in.readString();
        invoiceDocUrl = in.readString();
        invoiceNumber = in.readString();
    }

    public static final Creator<BillPayInvoiceModel> CREATOR = new Creator<BillPayInvoiceModel>() {
        @Override
        public BillPayInvoiceModel createFromParcel(Parcel in) {
            return new BillPayInvoiceModel(in);
        }

        @Override
        public BillPayInvoiceModel[] newArray(int size) {
            return new BillPayInvoiceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayValue() {
        // Returns null when no document name was set, since there is no fallback here.
        return invoiceDocName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(dueDate);
        dest.writeString(dueDateString);
        dest.writeString(id);
        dest.writeString(invoiceDate);
        dest.writeString(invoiceDateString);
        dest.writeString(invoiceDocName);
        dest.writeString(invoiceDocUrl);
        dest.writeString(invoiceNumber);
    }
}
