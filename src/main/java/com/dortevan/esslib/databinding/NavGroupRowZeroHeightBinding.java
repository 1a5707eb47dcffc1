/*
 * Wraps the nav_group_row_zero_height layout as a bare RelativeLayout with no child lookups, so
 * RelativeLayout1 and the private root are the same view.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;

public final class NavGroupRowZeroHeightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  private NavGroupRowZeroHeightBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavGroupRowZeroHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavGroupRowZeroHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; addView then attaches it
    // when asked.
    View root = inflater.inflate(R.layout.nav_group_row_zero_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavGroupRowZeroHeightBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are the only ways binding
    // can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

    return new NavGroupRowZeroHeightBinding((RelativeLayout) rootView, RelativeLayout1);
  }
}
