/*
 * Inflates or wraps a list row whose root is a LinearLayout holding one AppCompatTextView, and
 * exposes that text view as a field; both inflate overloads end in bind, which does the lookup and
 * reports a missing view by name.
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

public final class ListItemEnvironmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView environmentText;

    private ListItemEnvironmentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView environmentText) {
        this.rootView = rootView;
        this.environmentText = environmentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the parent only supplies layout parameters;
        // the explicit addView below does the attaching and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_environment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemEnvironmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is an early exit: a found view returns from inside it, and breaking
        // out falls through to the error path with id still holding the missing view's id.
        missingId: {
            id = R.id.environment_text;
            AppCompatTextView environmentText = ViewBindings.findChildViewById(rootView, id);
            if (environmentText == null) {
                break missingId;
            }

            // The cast expects the root to be a LinearLayout; any other view type throws
            // ClassCastException here.
            return new ListItemEnvironmentBinding((LinearLayout) rootView, environmentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
