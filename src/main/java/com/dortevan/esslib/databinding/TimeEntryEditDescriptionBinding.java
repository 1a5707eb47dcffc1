/*
 * Wraps a layout whose root is a single text view, so bind makes no child lookups. It casts the
 * given view and uses it both as the root and as textViewItemDescription. inflate builds the
 * layout and passes its root to bind.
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

public final class TimeEntryEditDescriptionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textViewItemDescription;

  private TimeEntryEditDescriptionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textViewItemDescription) {
    this.rootView = rootView;
    this.textViewItemDescription = textViewItemDescription;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeEntryEditDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeEntryEditDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_entry_edit_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeEntryEditDescriptionBinding bind(@NonNull View rootView) {
    // Needed because a cast of null succeeds; without this check a null root would give a binding
    // with null fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView fails here with ClassCastException.
    AppCompatTextView textViewItemDescription = (AppCompatTextView) rootView;

    return new TimeEntryEditDescriptionBinding((AppCompatTextView) rootView,
        textViewItemDescription);
  }
}
