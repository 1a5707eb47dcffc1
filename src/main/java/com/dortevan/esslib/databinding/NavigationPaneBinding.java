/*
 * Wraps the navigation_pane layout. The root RelativeLayout is exposed as homeRoot, and bind finds
 * an image holder, a LinearLayout and a CustomRelativeLayout slider by id, in that order. A
 * missing child aborts binding with a NullPointerException naming its resource; otherwise all four
 * views are kept as final fields.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;
import com.dortevan.esslib.utils.CustomRelativeLayout;

public final class NavigationPaneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout homeRoot;

  @NonNull
  public final AppCompatImageView imageHolder;

  @NonNull
  public final LinearLayout linearLayoutNav;

  /**
   * Typed as the app's own CustomRelativeLayout, so the view with id slider_layout must be of that
   * class or the assignment from the generic lookup fails with a ClassCastException.
   */
  @NonNull
  public final CustomRelativeLayout sliderLayout;

  private NavigationPaneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout homeRoot, @NonNull AppCompatImageView imageHolder,
      @NonNull LinearLayout linearLayoutNav, @NonNull CustomRelativeLayout sliderLayout) {
    this.rootView = rootView;
    this.homeRoot = homeRoot;
    this.imageHolder = imageHolder;
    this.linearLayoutNav = linearLayoutNav;
    this.sliderLayout = sliderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationPaneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout homeRoot = (RelativeLayout) rootView;

      id = R.id.imageHolder;
      AppCompatImageView imageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.linearLayoutNav;
      LinearLayout linearLayoutNav = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNav == null) {
        break missingId;
      }

      // The resource id is slider_layout while the field is sliderLayout, so a search for the
      // field name will not find the id.
      id = R.id.slider_layout;
      CustomRelativeLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      return new NavigationPaneBinding((RelativeLayout) rootView, homeRoot, imageHolder,
          linearLayoutNav, sliderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
