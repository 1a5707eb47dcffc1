/*
 * Binds the leave_balance_row layout, whose root is a LinearLayout, to typed fields for two nested
 * LinearLayouts and four text views. The inflate overloads inflate without attaching, optionally
 * add the root to the parent, and then call bind. bind resolves the six ids in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. The holder
 * keeps only references to the views, and callers read or update them directly.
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

public final class LeaveBalanceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppCompatTextView textBalanceHoursLeft;

  @NonNull
  public final AppCompatTextView textBalanceHoursUsed;

  @NonNull
  public final AppCompatTextView textBalanceItem;

  @NonNull
  public final AppCompatTextView textSpacer;

  private LeaveBalanceRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull AppCompatTextView textBalanceHoursLeft,
      @NonNull AppCompatTextView textBalanceHoursUsed,
      @NonNull AppCompatTextView textBalanceItem, @NonNull AppCompatTextView textSpacer) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.textBalanceHoursLeft = textBalanceHoursLeft;
    this.textBalanceHoursUsed = textBalanceHoursUsed;
    this.textBalanceItem = textBalanceItem;
    this.textSpacer = textSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveBalanceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveBalanceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that the returned view is the inflated row's root; with attaching
    // enabled, inflate would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.leave_balance_row, parent, false);
    // A null parent combined with attachToParent set to true makes addView fail with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveBalanceRowBinding bind(@NonNull View rootView) {
    int id;
    // The break target shares its name with the local string below; the label only marks the block
    // that every failed lookup leaves early.
    missingId: {
      id = R.id.linearLayout1;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when rootView is not a ViewGroup, which ends in the exception below.
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textBalanceHoursLeft;
      // Assigning the result to a typed variable casts it, so a view with this id that is not an
      // AppCompatTextView throws ClassCastException rather than being reported as missing.
      AppCompatTextView textBalanceHoursLeft = ViewBindings.findChildViewById(rootView, id);
      if (textBalanceHoursLeft == null) {
        break missingId;
      }

      id = R.id.textBalanceHoursUsed;
      AppCompatTextView textBalanceHoursUsed = ViewBindings.findChildViewById(rootView, id);
      if (textBalanceHoursUsed == null) {
        break missingId;
      }

      id = R.id.textBalanceItem;
      AppCompatTextView textBalanceItem = ViewBindings.findChildViewById(rootView, id);
      if (textBalanceItem == null) {
        break missingId;
      }

      id = R.id.textSpacer;
      AppCompatTextView textSpacer = ViewBindings.findChildViewById(rootView, id);
      if (textSpacer == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; the six children are already confirmed non-null at
      // this point.
      return new LeaveBalanceRowBinding((LinearLayout) rootView, linearLayout1, linearLayout2,
          textBalanceHoursLeft, textBalanceHoursUsed, textBalanceItem, textSpacer);
    }
    // id still holds the id whose lookup failed, for example textBalanceItem when the first four
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
