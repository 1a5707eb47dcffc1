/*
 * Looks up the search box and the list holder inside the transaction_list layout and holds them
 * together with its LinearLayout root. inflate builds the view tree and then calls bind. bind
 * checks each required child in turn and either returns a binding or throws an exception naming
 * the first absent ID.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class TransactionListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final FrameLayout listviewHolder;

    @NonNull
    public final AppCompatEditText searchBox;


    private TransactionListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout listviewHolder, @NonNull AppCompatEditText searchBox) {
        this.rootView = rootView;
        this.listviewHolder = listviewHolder;
        this.searchBox = searchBox;
    }


    @NonNull

    public static TransactionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull

    public static TransactionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout parameters; when attaching is requested, addView on the next lines does
        // it.
        View root = inflater.inflate(R.layout.transaction_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull

    public static TransactionListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return while id still holds the
        // ID being searched. For example, if listview_holder is found but search_box is not, id is
        // R.id.search_box and the error names that resource.
        missingId:
        {
            id = R.id.listview_holder;
            FrameLayout listviewHolder = ViewBindings.findChildViewById(rootView, id);
            if (listviewHolder == null) {
                break missingId;
            }

            id = R.id.search_box;
            AppCompatEditText searchBox = ViewBindings.findChildViewById(rootView, id);
            if (searchBox == null) {
                break missingId;
            }

            return new TransactionListBinding((LinearLayout) rootView, listviewHolder, searchBox);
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
