/*
 * Describes one day's payroll entry: regular, OT and DT hours, an amount, benefit hours, plus
 * date, day, id and a key. It turns these into a display line, a total and a non-zero check, and
 * parcels every field including the benefits. The Parcel constructor reads in the order
 * writeToParcel writes, with amountFound stored as an int and benefits last.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortevan.esslib.utils.DateFormattingUtils;
import com.dortevan.esslib.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayrollItemDetailModel extends Model implements Parcelable {

    public static final Creator<PayrollItemDetailModel> CREATOR = new Creator<PayrollItemDetailModel>() {
        @Override
        public PayrollItemDetailModel createFromParcel(final Parcel in) {
            return new PayrollItemDetailModel(in);
        }

        @Override
        public PayrollItemDetailModel[] newArray(final int size) {
            return new PayrollItemDetailModel[size];
        }
    };

    /**
     * -1 is the value until a key is assigned.
     */
    public int itemKey = -1;
    /**
     * Only carried through the Parcel; none of the display or total methods read it.
     */
    public boolean amountFound = false;

    public String date;
    public String day;
    public double dt;
    public String id;
    public double ot;
    public double regular;
    public double amount;

    public final List<PayrollItemDetailBenefitModel> benefits = new ArrayList<>();

    public PayrollItemDetailModel(final Parcel in) {
        this();
        itemKey = in.readInt();
        date = in.readString();
        day = in.readString();
        dt = in.readDouble();
        id = in.readString();
        ot = in.readDouble();
        regular = in.readDouble();
        amount = in.readDouble();
        amountFound = in.readInt() == 1;
        in.readTypedList(benefits, PayrollItemDetailBenefitModel.CREATOR);
    }

    public PayrollItemDetailModel() { }

    public CharSequence getFormattedDate() {
        return DateFormattingUtils.getShortDate(date);
    }

    /**
     * Appends a labelled part for each positive value in the order Reg, OT, DT, Amount, then each
     * benefit by name. Each number is first formatted with at most four decimals and then passed
     * to fix; regular 8 and ot 1.5 give "8" and "1.5" before fix.
     */
    public String getHoursDisplayText() {
        StringBuilder builder = new StringBuilder(64);
        DecimalFormat decimalFormat = new DecimalFormat("#.####");

        // Only strictly positive values get a label, so zero or negative values add nothing.
        if (regular > 0) {
            String hoursStr = decimalFormat.format(regular);
            builder.append(String.format("Reg: %s ", fix(hoursStr)));
        }
        if (ot > 0) {
            String hoursStr = decimalFormat.format(ot);
            builder.append(String.format("OT: %s ", fix(hoursStr)));
        }
        if (dt > 0) {
            String hoursStr = decimalFormat.format(dt);
            builder.append(String.format("DT: %s ", fix(hoursStr)));
        }
        if (amount > 0) {
            String amountStr = decimalFormat.format(amount);
            builder.append(String.format("Amount: %s ", fix(amountStr)));
        }

        for (PayrollItemDetailBenefitModel model : benefits) {
            if (model.hours > 0) {
                String hoursStr = decimalFormat.format(model.hours);
                builder.append(String.format("%s: %s ", model.name, fix(hoursStr)));
            }
        }

        // trim drops the trailing space each part adds; if no part was added the result is "(Not
        // Entered)".
        String result = builder.toString().trim();
        if (TextUtils.isEmpty(result)) {
            result = "(Not Entered)";
        }

        return result;
    }

    private String fix(final String input) {
        return UIUtils.fixHoursDisplayFormatTo2DecimalPlaces(input);
    }

    /**
     * Counts amount in the sum like the hour fields, and negatives are not skipped; regular 8, ot
     * 2, amount 10 and one 4-hour benefit give 24.
     */
    public double getTotalHours() {
        double hours = 0;
        hours += dt + ot + regular + amount;
        for (PayrollItemDetailBenefitModel model : benefits) {
            hours += model.hours;
        }
        return hours;
    }

    /**
     * Tests != 0 rather than > 0, so a negative value counts here although getHoursDisplayText
     * would show "(Not Entered)" for it.
     */
    public boolean hasNonZeroHours() {
        if (dt != 0) {
            return true;
        }
        if (ot != 0) {
            return true;
        }
        if (regular != 0) {
            return true;
        }
        if (amount != 0) {
            return true;
        }
        for (PayrollItemDetailBenefitModel model : benefits) {
            if (model.hours != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(itemKey);
        dest.writeString(date);
        dest.writeString(day);
        dest.writeDouble(dt);
        dest.writeString(id);
        dest.writeDouble(ot);
        dest.writeDouble(regular);
        dest.writeDouble(amount);
        // Written as an int, not a byte, so the constructor reads it with readInt.
        dest.writeInt((amountFound ? 1 : 0));

        dest.writeTypedList(benefits);
    }
}
