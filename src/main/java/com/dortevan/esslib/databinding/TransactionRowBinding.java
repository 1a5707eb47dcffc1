/*
 * Binds the transaction_row layout, exposing two RelativeLayout wrappers and four text views
 * beneath a LinearLayout root. Both inflate overloads end in bind, which resolves the six children
 * by ID in a fixed order and builds the binding only when every one is present. The first absent
 * child stops the search and becomes the subject of the thrown exception, so the later IDs are not
 * checked.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class TransactionRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final RelativeLayout relWrap;

    @NonNull
    public final RelativeLayout relWrapTop;

    @NonNull
    public final AppCompatTextView textAccountAmount;

    @NonNull
    public final AppCompatTextView textAccountName;

    @NonNull
    public final AppCompatTextView textTransDate;

    @NonNull
    public final AppCompatTextView textUnits;


    /**
     * Receives views already resolved by bind; the constructor is private, so bind is the only way
     * to get an instance and every field is non-null.
     */
    private TransactionRowBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout relWrap, @NonNull RelativeLayout relWrapTop, @NonNull AppCompatTextView textAccountAmount, @NonNull AppCompatTextView textAccountName, @NonNull AppCompatTextView textTransDate, @NonNull AppCompatTextView textUnits) {
        this.rootView = rootView;
        this.relWrap = relWrap;
        this.relWrapTop = relWrapTop;
        this.textAccountAmount = textAccountAmount;
        this.textAccountName = textAccountName;
        this.textTransDate = textTransDate;
        this.textUnits = textUnits;
    }


    @NonNull

    public static TransactionRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull

    public static TransactionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the row take layout parameters suited to the
        // parent's type without being added to it; the optional addView follows.
        View root = inflater.inflate(R.layout.transaction_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull

    public static TransactionRowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order rel_wrap, rel_wrap_top, textAccountAmount, textAccountName,
        // textTransDate, textUnits. id is reassigned before each one so that, after a break, it
        // names the lookup that failed.
        missingId:
        {
            id = R.id.rel_wrap;
            RelativeLayout relWrap = ViewBindings.findChildViewById(rootView, id);
            if (relWrap == null) {
                break missingId;
            }

            id = R.id.rel_wrap_top;
            RelativeLayout relWrapTop = ViewBindings.findChildViewById(rootView, id);
            if (relWrapTop == null) {
                break missingId;
            }

            id = R.id.textAccountAmount;
            AppCompatTextView textAccountAmount = ViewBindings.findChildViewById(rootView, id);
            if (textAccountAmount == null) {
                break missingId;
            }

            id = R.id.textAccountName;
            AppCompatTextView textAccountName = ViewBindings.findChildViewById(rootView, id);
            if (textAccountName == null) {
                break missingId;
            }

            id = R.id.textTransDate;
            AppCompatTextView textTransDate = ViewBindings.findChildViewById(rootView, id);
            if (textTransDate == null) {
                break missingId;
            }

            id = R.id.textUnits;
            AppCompatTextView textUnits = ViewBindings.findChildViewById(rootView, id);
            if (textUnits == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a row whose top-level view has another type
            // fails here with ClassCastException.
            return new TransactionRowBinding((LinearLayout) rootView, relWrap, relWrapTop, textAccountAmount, textAccountName, textTransDate, textUnits);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; for
        // example, a layout missing textUnits produces a message ending with that ID's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
