/*
 * Binds the custom_spinner_dropdown_item layout: a LinearLayout root, also exposed as
 * dropdownWrapper, holding an AppCompatTextView found by the platform id android.R.id.text1.
 * inflate loads the layout and passes the root to bind, which throws a NullPointerException naming
 * that id when the text view is missing.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

/**
 * View binding for the views in
 * custom_spinner_dropdown_item.xml.
 */
public final class CustomSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up; bind assigns the cast root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout dropdownWrapper;

  @NonNull
  public final AppCompatTextView text1;

  private CustomSpinnerDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dropdownWrapper, @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.dropdownWrapper = dropdownWrapper;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      LinearLayout dropdownWrapper = (LinearLayout) rootView;
      // The id comes from the platform's resources, not this library's R, so a failure message
      // would end in android:id/text1.
      id = android.R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Reached only when the text view was found below the root.
      return new CustomSpinnerDropdownItemBinding((LinearLayout) rootView, dropdownWrapper, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
