/*
 * Binds the link_row layout, with a LinearLayout root that also serves as titleDateHeaderWrapper,
 * plus a description and a title text view. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and call bind. bind looks up the description and then the
 * title by id, throwing a NullPointerException that names the first missing one, and only then
 * casts the root.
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

public final class LinkRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textViewDescription;

  @NonNull
  public final AppCompatTextView textViewTitle;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final LinearLayout titleDateHeaderWrapper;

  private LinkRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textViewDescription, @NonNull AppCompatTextView textViewTitle,
      @NonNull LinearLayout titleDateHeaderWrapper) {
    this.rootView = rootView;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.titleDateHeaderWrapper = titleDateHeaderWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so it returns the row's root for bind; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.link_row, parent, false);
    // A null parent combined with attachToParent set to true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Description is checked first, so when both views are absent the exception names
      // textViewDescription.
      id = R.id.textViewDescription;
      AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a wrong root type surfaces as
      // ClassCastException only once both children are found.
      LinearLayout titleDateHeaderWrapper = (LinearLayout) rootView;

      return new LinkRowBinding((LinearLayout) rootView, textViewDescription, textViewTitle,
          titleDateHeaderWrapper);
    }
    // Reached only by a break, with id holding the text view id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
