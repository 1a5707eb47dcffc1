/*
 * Binds the w4_header_layout, whose root LinearLayout also serves as linearLayoutW4Header and
 * contains a description text view. bind looks up only the description by ID. The header field is
 * the root itself, so rootView and linearLayoutW4Header always point to the same view.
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

public final class W4HeaderLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final LinearLayout linearLayoutW4Header;

    @NonNull
    public final AppCompatTextView textViewDescription;


    private W4HeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutW4Header, @NonNull AppCompatTextView textViewDescription) {
        this.rootView = rootView;
        this.linearLayoutW4Header = linearLayoutW4Header;
        this.textViewDescription = textViewDescription;
    }


    @NonNull

    public static W4HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull

    public static W4HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters during inflation, but the view is added to it only
        // by the addView below, and only if requested.
        View root = inflater.inflate(R.layout.w4_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull

    public static W4HeaderLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The header is the root view itself, cast directly rather than searched for; a root
            // of another type fails here with ClassCastException.
            LinearLayout linearLayoutW4Header = (LinearLayout) rootView;

            id = R.id.textViewDescription;
            AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            return new W4HeaderLayoutBinding((LinearLayout) rootView, linearLayoutW4Header, textViewDescription);
        }
        // Reached only when textViewDescription is absent, since that is the one lookup that can
        // break out; the message names its resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
