/*
 * Binds the views of a time entry details screen: a header bar with left and right image views
 * around a date text, a pager container, and the RelativeLayout root. Callers either inflate
 * through inflate or pass an existing root to bind. bind finds each required child under the root
 * in a fixed order and throws on the first one missing. The root is exposed twice, through
 * getRoot() and as linearWrapper, so both refer to one view.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class TimeEntryDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView buttonLeft;

  @NonNull
  public final AppCompatImageView buttonRight;

  @NonNull
  public final RelativeLayout headerbar;

  @NonNull
  public final LinearLayout linearLayoutPager;

  /**
   * Not a child lookup: bind fills this field with the root itself.
   */
  @NonNull
  public final RelativeLayout linearWrapper;

  @NonNull
  public final AppCompatTextView textViewDate;

  private TimeEntryDetailsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView buttonLeft, @NonNull AppCompatImageView buttonRight,
      @NonNull RelativeLayout headerbar, @NonNull LinearLayout linearLayoutPager,
      @NonNull RelativeLayout linearWrapper, @NonNull AppCompatTextView textViewDate) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.headerbar = headerbar;
    this.linearLayoutPager = linearLayoutPager;
    this.linearWrapper = linearWrapper;
    this.textViewDate = textViewDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeEntryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeEntryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached by the inflater, so root is the
    // inflated RelativeLayout; addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.time_entry_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeEntryDetailsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id assignment comes before its lookup so the failure path can name the view; if both
      // buttons are missing, only buttonLeft is reported.
      id = R.id.buttonLeft;
      AppCompatImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      AppCompatImageView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.headerbar;
      RelativeLayout headerbar = ViewBindings.findChildViewById(rootView, id);
      if (headerbar == null) {
        break missingId;
      }

      id = R.id.linearLayoutPager;
      LinearLayout linearLayoutPager = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPager == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing child among the first four is reported before
      // a wrong root type can fail here with ClassCastException.
      RelativeLayout linearWrapper = (RelativeLayout) rootView;

      id = R.id.textViewDate;
      AppCompatTextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      return new TimeEntryDetailsFragmentBinding((RelativeLayout) rootView, buttonLeft, buttonRight,
          headerbar, linearLayoutPager, linearWrapper, textViewDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
