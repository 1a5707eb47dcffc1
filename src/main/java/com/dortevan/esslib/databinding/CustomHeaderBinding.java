/*
 * Wraps the custom_header layout, whose root is a single AppCompatTextView reached only through
 * getRoot; there are no child fields. Both inflate overloads end in bind, which null-checks and
 * casts the root.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;

/**
 * View binding for the views in custom_header.xml.
 */
public final class CustomHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private CustomHeaderBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted for layout params; the view is attached afterwards when
    // attachToParent asks for it, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatTextView.
    return new CustomHeaderBinding((AppCompatTextView) rootView);
  }
}
