/*
 * Wraps the custom_expandable_layout root, a CustomExpandableListView that is itself the only
 * bound view, so list and getRoot return the same object. No lookup by id happens: bind only
 * checks for null and casts.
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

/**
 * View binding for the views in custom_expandable_layout.xml.
 */
public final class CustomExpandableLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomExpandableListView rootView;

  @NonNull
  public final CustomExpandableListView list;

  private CustomExpandableLayoutBinding(@NonNull CustomExpandableListView rootView,
      @NonNull CustomExpandableListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public CustomExpandableListView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_expandable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the lookup-based bindings, a null root fails at once here with the message rootView,
   * rather than later in a cast or resource call.
   */
  @NonNull
  public static CustomExpandableLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list; a root of any other type throws ClassCastException.
    CustomExpandableListView list = (CustomExpandableListView) rootView;

    return new CustomExpandableLayoutBinding((CustomExpandableListView) rootView, list);
  }
}
