/*
 * Binds the earnings layout to typed fields. inflate inflates it without attaching, optionally
 * adds it to the parent, and passes the root to bind. bind treats the root as earningsLayout and
 * then finds the table, the two SegmentedTextControlButton options, the RadioGroup and the
 * scroller, in that order. It stops at the first missing one with a NullPointerException that
 * carries its resource name. earningsLayout and getRoot return the same LinearLayout.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.SegmentedTextControlButton;

public final class EarningsBinding implements ViewBinding {
  /**
   * Same instance as earningsLayout; both come from the root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout earningsLayout;

  @NonNull
  public final TableLayout earningsTable;

  @NonNull
  public final SegmentedTextControlButton optionCurrent;

  @NonNull
  public final SegmentedTextControlButton optionYearToDate;

  @NonNull
  public final RadioGroup radioCurrentOrYTD;

  @NonNull
  public final ScrollView scroller;

  private EarningsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout earningsLayout,
      @NonNull TableLayout earningsTable, @NonNull SegmentedTextControlButton optionCurrent,
      @NonNull SegmentedTextControlButton optionYearToDate, @NonNull RadioGroup radioCurrentOrYTD,
      @NonNull ScrollView scroller) {
    this.rootView = rootView;
    this.earningsLayout = earningsLayout;
    this.earningsTable = earningsTable;
    this.optionCurrent = optionCurrent;
    this.optionYearToDate = optionYearToDate;
    this.radioCurrentOrYTD = radioCurrentOrYTD;
    this.scroller = scroller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarningsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      // The root doubles as earningsLayout, so a root that is not a LinearLayout fails this cast
      // with ClassCastException before any lookup.
      LinearLayout earningsLayout = (LinearLayout) rootView;

      id = R.id.earningsTable;
      TableLayout earningsTable = ViewBindings.findChildViewById(rootView, id);
      if (earningsTable == null) {
        break missingId;
      }

      id = R.id.optionCurrent;
      SegmentedTextControlButton optionCurrent = ViewBindings.findChildViewById(rootView, id);
      if (optionCurrent == null) {
        break missingId;
      }

      id = R.id.optionYearToDate;
      SegmentedTextControlButton optionYearToDate = ViewBindings.findChildViewById(rootView, id);
      if (optionYearToDate == null) {
        break missingId;
      }

      id = R.id.radioCurrentOrYTD;
      RadioGroup radioCurrentOrYTD = ViewBindings.findChildViewById(rootView, id);
      if (radioCurrentOrYTD == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      return new EarningsBinding((LinearLayout) rootView, earningsLayout, earningsTable,
          optionCurrent, optionYearToDate, radioCurrentOrYTD, scroller);
    }
    // For a layout lacking only the scroller, id still equals R.id.scroller here, so the message
    // ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
