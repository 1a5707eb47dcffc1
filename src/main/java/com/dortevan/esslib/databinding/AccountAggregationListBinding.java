/*
 * Binds the account aggregation list layout, exposing the frame that holds the list and the search
 * box as fields on a LinearLayout root. The static inflate methods build the view tree and pass it
 * to bind. Bind looks up both children by id and throws if either is absent, so an instance is
 * only created once every field has a view.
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

public final class AccountAggregationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout listviewHolder;

  @NonNull
  public final AppCompatEditText searchBox;

  private AccountAggregationListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout listviewHolder, @NonNull AppCompatEditText searchBox) {
    this.rootView = rootView;
    this.listviewHolder = listviewHolder;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAggregationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from any container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAggregationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed whatever the flag says, because inflating with attachment would return the
    // parent instead of this layout's root.
    View root = inflater.inflate(R.layout.account_aggregation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAggregationListBinding bind(@NonNull View rootView) {
    int id;
    // The holder is checked before the search box, so when both are absent the error names
    // listview_holder.
    missingId: {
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

      // The root cast happens only after both lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new AccountAggregationListBinding((LinearLayout) rootView, listviewHolder, searchBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
