/*
 * Binds the leave_balances screen layout, rooted at a RelativeLayout, including a nested
 * PeriodCheckHeaderBinding for the included header. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and call bind. bind first finds the header
 * view and binds it through the nested binding class, then resolves the remaining six ids in
 * order. Any missing id stops the process with a NullPointerException naming that id. Callers
 * reach the header's own views through headerbarRef and the other views through the public fields.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class LeaveBalancesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object instead of a View, so the header's inner views are reached as
   * headerbarRef followed by the field name.
   */
  @NonNull
  public final PeriodCheckHeaderBinding headerbarRef;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final FrameLayout linearLayout3;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final View spacer;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textViewTotal;

  private LeaveBalancesBinding(@NonNull RelativeLayout rootView,
      @NonNull PeriodCheckHeaderBinding headerbarRef, @NonNull LinearLayout linearLayout1,
      @NonNull FrameLayout linearLayout3, @NonNull RelativeLayout relativeLayout1,
      @NonNull View spacer, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textViewTotal) {
    this.rootView = rootView;
    this.headerbarRef = headerbarRef;
    this.linearLayout1 = linearLayout1;
    this.linearLayout3 = linearLayout3;
    this.relativeLayout1 = relativeLayout1;
    this.spacer = spacer;
    this.textView1 = textView1;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters at this step; attaching happens
    // afterwards so that bind receives this layout's root.
    View root = inflater.inflate(R.layout.leave_balances, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveBalancesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerbar_ref;
      // The header is located as a plain View and then handed to the nested binding, which
      // performs its own child lookups.
      View headerbarRef = ViewBindings.findChildViewById(rootView, id);
      if (headerbarRef == null) {
        break missingId;
      }
      // An exception thrown by the nested bind propagates directly, before the remaining ids here
      // are checked, so a broken header is reported even if later views are also absent.
      PeriodCheckHeaderBinding binding_headerbarRef = PeriodCheckHeaderBinding.bind(headerbarRef);

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      // The declared type is FrameLayout, so the view with this id must be a FrameLayout or a
      // subclass of it, or the assignment throws ClassCastException.
      FrameLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.spacer;
      // Typed as View, so any kind of view carrying this id is accepted.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      AppCompatTextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; everything passed here has already been checked
      // for null.
      return new LeaveBalancesBinding((RelativeLayout) rootView, binding_headerbarRef, linearLayout1,
          linearLayout3, relativeLayout1, spacer, textView1, textViewTotal);
    }
    // id names the first failing lookup, for example spacer when the header and the three layouts
    // were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
