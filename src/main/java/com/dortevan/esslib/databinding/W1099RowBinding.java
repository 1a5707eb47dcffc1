/*
 * Binds the w1099_row layout: a LinearLayout root holding an included print button, an inner
 * LinearLayout and two text views. bind finds each child in order, and for the include it wraps
 * the found view in its own PrintButtonBinding, so callers reach the button's views through
 * button1Ref without searching again. A missing child stops binding and raises an exception that
 * names its resource.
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

public final class W1099RowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    /**
     * Nested binding for the included layout whose root carries the button1_ref ID.
     */
    @NonNull
    public final PrintButtonBinding button1Ref;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final AppCompatTextView textW2;

    @NonNull
    public final AppCompatTextView textYear;


    private W1099RowBinding(@NonNull LinearLayout rootView, @NonNull PrintButtonBinding button1Ref, @NonNull LinearLayout linearLayout1, @NonNull AppCompatTextView textW2, @NonNull AppCompatTextView textYear) {
        this.rootView = rootView;
        this.button1Ref = button1Ref;
        this.linearLayout1 = linearLayout1;
        this.textW2 = textW2;
        this.textYear = textYear;
    }


    @NonNull

    public static W1099RowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull

    public static W1099RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.w1099_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull

    public static W1099RowBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.button1_ref;
            // The include's root is fetched as a plain View because its type belongs to the
            // included layout; PrintButtonBinding.bind then resolves that layout's own children.
            View button1Ref = ViewBindings.findChildViewById(rootView, id);
            if (button1Ref == null) {
                break missingId;
            }
            // Bound before the remaining lookups run, so any work PrintButtonBinding.bind does
            // happens even if a later child turns out to be missing.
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

            return new W1099RowBinding((LinearLayout) rootView, binding_button1Ref, linearLayout1, textW2, textYear);
        }
        // id still holds the ID of the lookup that failed, for example R.id.textYear when only
        // that view is absent, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
