/*
 * Binds the link_group_row layout, whose root is itself the single AppCompatTextView exposed as
 * textViewGroup. The inflate overloads inflate without attaching and optionally add the root to
 * the parent; bind then casts the root, and no child lookups are made.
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

public final class LinkGroupRowBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final AppCompatTextView textViewGroup;

  private LinkGroupRowBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textViewGroup) {
    this.rootView = rootView;
    this.textViewGroup = textViewGroup;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.link_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkGroupRowBinding bind(@NonNull View rootView) {
    // An explicit check that throws NullPointerException with the message "rootView" when no view
    // is given, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    AppCompatTextView textViewGroup = (AppCompatTextView) rootView;

    return new LinkGroupRowBinding((AppCompatTextView) rootView, textViewGroup);
  }
}
