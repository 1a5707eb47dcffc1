/*
 * Binds one time entry row: date, hours, total hours and spacer text views, held in two nested
 * linear layouts under a LinearLayout root. Either inflate creates the row and passes its root on,
 * or an existing row view goes straight to bind. bind finds all six children under the root and
 * builds the binding only if every one is present. A missing child ends the lookup at once and
 * becomes a NullPointerException naming that child's resource.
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

public final class TimeEntryRowBinding implements ViewBinding {
  /**
   * Unlike linearLayout1 and linearLayout2, this is not looked up; it is the view passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textHours;

  @NonNull
  public final AppCompatTextView textHoursTotal;

  @NonNull
  public final AppCompatTextView textSpacer;

  private TimeEntryRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView textDate,
      @NonNull AppCompatTextView textHours, @NonNull AppCompatTextView textHoursTotal,
      @NonNull AppCompatTextView textSpacer) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.textDate = textDate;
    this.textHours = textHours;
    this.textHoursTotal = textHoursTotal;
    this.textSpacer = textSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeEntryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeEntryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps root pointing at the row, not the parent;
    // when attachToParent is true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.time_entry_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeEntryRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the current lookup, so the failure path after the block knows which view was
      // absent.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textDate;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textHours;
      AppCompatTextView textHours = ViewBindings.findChildViewById(rootView, id);
      if (textHours == null) {
        break missingId;
      }

      id = R.id.textHoursTotal;
      AppCompatTextView textHoursTotal = ViewBindings.findChildViewById(rootView, id);
      if (textHoursTotal == null) {
        break missingId;
      }

      id = R.id.textSpacer;
      AppCompatTextView textSpacer = ViewBindings.findChildViewById(rootView, id);
      if (textSpacer == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type passes all six lookups and then
      // fails here with ClassCastException.
      return new TimeEntryRowBinding((LinearLayout) rootView, linearLayout1, linearLayout2,
          textDate, textHours, textHoursTotal, textSpacer);
    }
    // Example: a row lacking only textSpacer leaves id at R.id.textSpacer, so the message ends
    // with package:id/textSpacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
