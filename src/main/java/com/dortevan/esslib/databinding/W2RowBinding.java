/*
 * Binds the w2_row layout, pairing a LinearLayout root with an included print button, an inner
 * LinearLayout, and the textW2 and textYear views. Both inflate overloads call bind. bind searches
 * for the four children in a fixed order, wraps the include in a PrintButtonBinding, and either
 * constructs the binding or throws for the first child not found.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class W2RowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final PrintButtonBinding button1Ref;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final AppCompatTextView textW2;

    @NonNull
    public final AppCompatTextView textYear;


    /**
     * Private, so bind is the only source of instances and every field arrives already resolved
     * and non-null.
     */
    private W2RowBinding(@NonNull LinearLayout rootView, @NonNull PrintButtonBinding button1Ref, @NonNull LinearLayout linearLayout1, @NonNull AppCompatTextView textW2, @NonNull AppCompatTextView textYear) {
        this.rootView = rootView;
        this.button1Ref = button1Ref;
        this.linearLayout1 = linearLayout1;
        this.textW2 = textW2;
        this.textYear = textYear;
    }


    @NonNull

    public static W2RowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull

    public static W2RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true, the root is added to
        // parent on the next line instead.
        View root = inflater.inflate(R.layout.w2_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull

    public static W2RowBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The included print button is found as a plain View and then handed to
            // PrintButtonBinding.bind, which resolves the included layout's own children.
            id = R.id.button1_ref;
            View button1Ref = ViewBindings.findChildViewById(rootView, id);
            if (button1Ref == null) {
                break missingId;
            }
            PrintButtonBinding binding_button1Ref = PrintButtonBinding.bind(button1Ref);

            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.textW2;
            AppCompatTextView textW2 = ViewBindings.findChildViewById(rootView, id);
            if (textW2 == null) {
                break missingId;
            }

            id = R.id.textYear;
            AppCompatTextView textYear = ViewBindings.findChildViewById(rootView, id);
            if (textYear == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout assumes the layout's top-level element type; any
            // other root type fails here with ClassCastException.
            return new W2RowBinding((LinearLayout) rootView, binding_button1Ref, linearLayout1, textW2, textYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
