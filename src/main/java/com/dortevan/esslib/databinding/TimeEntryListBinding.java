/*
 * Gives typed access to a time entry list screen: a settings button and its wrapper, department,
 * location, payroll item and total text views, a header included from another layout, and several
 * containers. bind walks twelve required ids under the root in declaration order; the first
 * missing one stops it and its name goes into the thrown exception. The included header is not
 * exposed as a raw view but wrapped in a PeriodCheckHeaderBinding built from the child found under
 * headerbar_ref. The root must be a RelativeLayout and is cast only when the binding is
 * constructed.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class TimeEntryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as a child with id RelativeLayout1, unlike relativeLayout1 below; the two ids differ
   * only in the case of the first letter and are separate ids.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  /**
   * Holds the nested binding for the included header, not the header view; the header's views are
   * reached through this object.
   */
  @NonNull
  public final PeriodCheckHeaderBinding headerbarRef;

  @NonNull
  public final AppCompatImageButton imageButtonSettings;

  @NonNull
  public final FrameLayout linearLayout3;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout settingsWrapper;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textViewDepartment;

  @NonNull
  public final AppCompatTextView textViewLocation;

  @NonNull
  public final AppCompatTextView textViewPayrollItem;

  @NonNull
  public final AppCompatTextView textViewTotal;

  private TimeEntryListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull PeriodCheckHeaderBinding headerbarRef,
      @NonNull AppCompatImageButton imageButtonSettings, @NonNull FrameLayout linearLayout3,
      @NonNull RelativeLayout relativeLayout1, @NonNull LinearLayout settingsWrapper,
      @NonNull View spacer, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textViewDepartment, @NonNull AppCompatTextView textViewLocation,
      @NonNull AppCompatTextView textViewPayrollItem, @NonNull AppCompatTextView textViewTotal) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.headerbarRef = headerbarRef;
    this.imageButtonSettings = imageButtonSettings;
    this.linearLayout3 = linearLayout3;
    this.relativeLayout1 = relativeLayout1;
    this.settingsWrapper = settingsWrapper;
    this.spacer = spacer;
    this.textView1 = textView1;
    this.textViewDepartment = textViewDepartment;
    this.textViewLocation = textViewLocation;
    this.textViewPayrollItem = textViewPayrollItem;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeEntryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeEntryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView, so root stays the
    // inflated layout, and attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.time_entry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeEntryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.RelativeLayout1;
      RelativeLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.headerbar_ref;
      View headerbarRef = ViewBindings.findChildViewById(rootView, id);
      if (headerbarRef == null) {
        break missingId;
      }
      // The header binding is built before the remaining lookups, so its bind runs even when a
      // later child is missing and this method then throws.
      PeriodCheckHeaderBinding binding_headerbarRef = PeriodCheckHeaderBinding.bind(headerbarRef);

      id = R.id.imageButtonSettings;
      AppCompatImageButton imageButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSettings == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      FrameLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.settings_wrapper;
      LinearLayout settingsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (settingsWrapper == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewDepartment;
      AppCompatTextView textViewDepartment = ViewBindings.findChildViewById(rootView, id);
      if (textViewDepartment == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      AppCompatTextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textViewPayrollItem;
      AppCompatTextView textViewPayrollItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayrollItem == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      AppCompatTextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails with
      // ClassCastException after all twelve lookups have succeeded.
      return new TimeEntryListBinding((RelativeLayout) rootView, RelativeLayout1,
          binding_headerbarRef, imageButtonSettings, linearLayout3, relativeLayout1,
          settingsWrapper, spacer, textView1, textViewDepartment, textViewLocation,
          textViewPayrollItem, textViewTotal);
    }
    // Example: with only textViewTotal absent, every earlier lookup passes, id ends as
    // R.id.textViewTotal, and the message ends with package:id/textViewTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
