/*
 * Binds the pick_list layout, a LinearLayout root containing a ScrollView and an inner
 * LinearLayout, both found by id. bind looks up expanablelistlayout, then takes the root as
 * pickList, then looks up scrollView1, so pickList and the root are one object. The thrown
 * NullPointerException names the first id in that order that finds nothing.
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

public final class PickListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expanablelistlayout;

  /**
   * This is the same object as rootView; bind sets it from a cast of the root.
   */
  @NonNull
  public final LinearLayout pickList;

  @NonNull
  public final ScrollView scrollView1;

  private PickListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expanablelistlayout, @NonNull LinearLayout pickList,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.expanablelistlayout = expanablelistlayout;
    this.pickList = pickList;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params at inflation but is not attached to here. It is attached
    // below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pick_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps id pointing at the lookup in progress, so a break reports that exact
    // view.
    missingId: {
      id = R.id.expanablelistlayout;
      LinearLayout expanablelistlayout = ViewBindings.findChildViewById(rootView, id);
      if (expanablelistlayout == null) {
        break missingId;
      }

      // This cast runs only after expanablelistlayout is found. A missing expanablelistlayout is
      // therefore reported before a wrong root type would be detected.
      LinearLayout pickList = (LinearLayout) rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      return new PickListBinding((LinearLayout) rootView, expanablelistlayout, pickList,
          scrollView1);
    }
    // The id of the failed lookup is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
