/*
 * Wraps the nav_group_list layout, whose root is a FrameLayout with no looked-up children, so the
 * same view is exposed both as the private root and as navRoot.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;

public final class NavGroupListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout navRoot;

  private NavGroupListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout navRoot) {
    this.rootView = rootView;
    this.navRoot = navRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand afterwards, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.nav_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavGroupListBinding bind(@NonNull View rootView) {
    // Binding needs only the root, so this check and the FrameLayout cast below are the only
    // things that can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout navRoot = (FrameLayout) rootView;

    return new NavGroupListBinding((FrameLayout) rootView, navRoot);
  }
}
