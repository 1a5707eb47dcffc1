/*
 * Wraps a layout that is one edit text and nothing else. bind casts the root and exposes it both
 * through getRoot() and as editTextAmount, so the two always refer to the same view. inflate
 * creates the layout and routes its root through bind.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;

public final class TimeEntryEditRowBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText editTextAmount;

  private TimeEntryEditRowBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText editTextAmount) {
    this.rootView = rootView;
    this.editTextAmount = editTextAmount;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeEntryEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeEntryEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the row is attached by addView
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.time_entry_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeEntryEditRowBinding bind(@NonNull View rootView) {
    // The explicit check matters because casting null does not throw, so without it the binding
    // would carry null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatEditText editTextAmount = (AppCompatEditText) rootView;

    return new TimeEntryEditRowBinding((AppCompatEditText) rootView, editTextAmount);
  }
}
