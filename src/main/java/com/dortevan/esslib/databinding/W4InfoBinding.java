/*
 * Binds the w4_info layout, a ScrollView root wrapping a LinearLayout. bind looks up
 * layout_wrapper by ID and reuses the root as w4Root, so rootView and w4Root are one object. If
 * the wrapper is missing, bind throws an exception naming that ID.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class W4InfoBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;


    @NonNull
    public final LinearLayout layoutWrapper;

    @NonNull
    public final ScrollView w4Root;


    private W4InfoBinding(@NonNull ScrollView rootView, @NonNull LinearLayout layoutWrapper, @NonNull ScrollView w4Root) {
        this.rootView = rootView;
        this.layoutWrapper = layoutWrapper;
        this.w4Root = w4Root;
    }


    @NonNull

    public static W4InfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull

    public static W4InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; addView below attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.w4_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull

    public static W4InfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.layout_wrapper;
            LinearLayout layoutWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutWrapper == null) {
                break missingId;
            }

            // The root is taken as w4Root by a cast rather than a search, because it is the scroll
            // view itself; a different root type fails with ClassCastException.
            ScrollView w4Root = (ScrollView) rootView;

            return new W4InfoBinding((ScrollView) rootView, layoutWrapper, w4Root);
        }
        // Only layout_wrapper can be missing here, so id always holds R.id.layout_wrapper at this
        // point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

}
