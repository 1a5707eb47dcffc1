/*
 * Wraps the transparent_custom_expandable_layout, whose only view is a CustomExpandableListView at
 * the root. bind does no child lookup: it casts the given root and uses that same object for both
 * rootView and list, so the two fields always refer to one view.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;
import com.dortevan.esslib.utils.CustomExpandableListView;

public final class TransparentCustomExpandableLayoutBinding implements ViewBinding {

    @NonNull
    private final CustomExpandableListView rootView;


    @NonNull
    public final CustomExpandableListView list;


    private TransparentCustomExpandableLayoutBinding(@NonNull CustomExpandableListView rootView, @NonNull CustomExpandableListView list) {
        this.rootView = rootView;
        this.list = list;
    }


    @NonNull

    public static TransparentCustomExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull

    public static TransparentCustomExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides layout parameters during inflation; addView attaches
        // the list afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.transparent_custom_expandable_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull

    public static TransparentCustomExpandableLayoutBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException with the message rootView before the
        // cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a CustomExpandableListView.
        CustomExpandableListView list = (CustomExpandableListView) rootView;

        return new TransparentCustomExpandableLayoutBinding((CustomExpandableListView) rootView, list);
    }

    @NonNull
    @Override
    public CustomExpandableListView getRoot() {
        return rootView;
    }

}
