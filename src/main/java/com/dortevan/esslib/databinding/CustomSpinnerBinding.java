/*
 * Wraps the custom_spinner layout, whose root is a CustomSpinnerTextView also exposed as text1, so
 * both accessors yield one view. bind does no id lookup and fails only on a null or wrongly typed
 * root.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;
import com.dortevan.esslib.utils.CustomSpinnerTextView;

/**
 * View binding for the views in custom_spinner.xml.
 */
public final class CustomSpinnerBinding implements ViewBinding {
  @NonNull
  private final CustomSpinnerTextView rootView;

  /**
   * Same object as rootView; bind sets it from the cast root.
   */
  @NonNull
  public final CustomSpinnerTextView text1;

  private CustomSpinnerBinding(@NonNull CustomSpinnerTextView rootView,
      @NonNull CustomSpinnerTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CustomSpinnerTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is of another type.
    CustomSpinnerTextView text1 = (CustomSpinnerTextView) rootView;

    return new CustomSpinnerBinding((CustomSpinnerTextView) rootView, text1);
  }
}
