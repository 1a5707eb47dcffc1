/*
 * Binds the custom_spinner_dropdown_item_clients layout: the LinearLayout root serves as both
 * getRoot and dropdownWrapper, and its AppCompatTextView is located by the platform id
 * android.R.id.text1. Either inflate overload ends in bind, which throws a NullPointerException
 * with the id's resource name if the text view is absent.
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
 * custom_spinner_dropdown_item_clients.xml.
 */
public final class CustomSpinnerDropdownItemClientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dropdownWrapper;

  @NonNull
  public final AppCompatTextView text1;

  private CustomSpinnerDropdownItemClientsBinding(@NonNull LinearLayout rootView,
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
  public static CustomSpinnerDropdownItemClientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerDropdownItemClientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; it is attached
    // only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_spinner_dropdown_item_clients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerDropdownItemClientsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view error.
      LinearLayout dropdownWrapper = (LinearLayout) rootView;
      id = android.R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new CustomSpinnerDropdownItemClientsBinding((LinearLayout) rootView, dropdownWrapper,
          text1);
    }
    // For this platform id, the message reads "Missing required view with ID: android:id/text1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
