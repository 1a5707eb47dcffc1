/*
 * Binds the period_check_header layout: a RelativeLayout header bar with text views for the period
 * and the check date. bind finds the two text views by id, then takes the root itself as
 * headerbar, so the root and headerbar fields hold one object. When a lookup finds nothing, bind
 * throws a NullPointerException that names that id.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class PeriodCheckHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView headerBarTextCheckDate;

  @NonNull
  public final AppCompatTextView headerBarTextPeriod;

  /**
   * This is the same view as rootView; it comes from a cast of the root, not from a lookup by id.
   */
  @NonNull
  public final RelativeLayout headerbar;

  private PeriodCheckHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView headerBarTextCheckDate,
      @NonNull AppCompatTextView headerBarTextPeriod, @NonNull RelativeLayout headerbar) {
    this.rootView = rootView;
    this.headerBarTextCheckDate = headerBarTextCheckDate;
    this.headerBarTextPeriod = headerBarTextPeriod;
    this.headerbar = headerbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodCheckHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodCheckHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater takes layout params from it
    // but does not add the view. The explicit addView follows only when attachToParent is true,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.period_check_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodCheckHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and carries id to the error path. If
    // headerBarTextCheckDate is missing, headerBarTextPeriod is never looked up.
    missingId: {
      id = R.id.headerBarTextCheckDate;
      AppCompatTextView headerBarTextCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (headerBarTextCheckDate == null) {
        break missingId;
      }

      id = R.id.headerBarTextPeriod;
      AppCompatTextView headerBarTextPeriod = ViewBindings.findChildViewById(rootView, id);
      if (headerBarTextPeriod == null) {
        break missingId;
      }

      // The cast comes after both lookups. If the root is of the wrong type, a missing text view
      // is still reported first.
      RelativeLayout headerbar = (RelativeLayout) rootView;

      return new PeriodCheckHeaderBinding((RelativeLayout) rootView, headerBarTextCheckDate,
          headerBarTextPeriod, headerbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
