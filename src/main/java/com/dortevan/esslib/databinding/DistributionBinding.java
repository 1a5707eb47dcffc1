/*
 * Holds typed references to the views of the distribution layout, whose root is a ScrollView. The
 * two inflate methods inflate that layout and hand its root to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only once all of them are found. If a lookup
 * returns null, bind stops at the first missing view and throws a NullPointerException naming that
 * view's resource. All fields are set once in the private constructor, so a binding never changes
 * which views it points at.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class DistributionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout distributionLayout;

  @NonNull
  public final ScrollView distributionScroller;

  @NonNull
  public final LinearLayout linearLayoutDepartment;

  @NonNull
  public final LinearLayout linearLayoutLocation;

  @NonNull
  public final LinearLayout linearLayoutPayPeriod;

  @NonNull
  public final LinearLayout linearLayoutPayrollItem;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  private DistributionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout distributionLayout, @NonNull ScrollView distributionScroller,
      @NonNull LinearLayout linearLayoutDepartment, @NonNull LinearLayout linearLayoutLocation,
      @NonNull LinearLayout linearLayoutPayPeriod, @NonNull LinearLayout linearLayoutPayrollItem,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4) {
    this.rootView = rootView;
    this.distributionLayout = distributionLayout;
    this.distributionScroller = distributionScroller;
    this.linearLayoutDepartment = linearLayoutDepartment;
    this.linearLayoutLocation = linearLayoutLocation;
    this.linearLayoutPayPeriod = linearLayoutPayPeriod;
    this.linearLayoutPayrollItem = linearLayoutPayrollItem;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params for the parent's
    // type without adding the view; attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.distribution, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id on the view
    // that was not found. For example, if linearLayoutDepartment is absent, the thrown message
    // names that id and the later views are never searched.
    missingId: {
      id = R.id.distributionLayout;
      LinearLayout distributionLayout = ViewBindings.findChildViewById(rootView, id);
      if (distributionLayout == null) {
        break missingId;
      }

      // The root itself is the scroller rather than a searched child, so this cast throws
      // ClassCastException if the layout root is not a ScrollView.
      ScrollView distributionScroller = (ScrollView) rootView;

      id = R.id.linearLayoutDepartment;
      LinearLayout linearLayoutDepartment = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDepartment == null) {
        break missingId;
      }

      id = R.id.linearLayoutLocation;
      LinearLayout linearLayoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLocation == null) {
        break missingId;
      }

      id = R.id.linearLayoutPayPeriod;
      LinearLayout linearLayoutPayPeriod = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPayPeriod == null) {
        break missingId;
      }

      id = R.id.linearLayoutPayrollItem;
      LinearLayout linearLayoutPayrollItem = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPayrollItem == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new DistributionBinding((ScrollView) rootView, distributionLayout,
          distributionScroller, linearLayoutDepartment, linearLayoutLocation, linearLayoutPayPeriod,
          linearLayoutPayrollItem, textView1, textView2, textView3, textView4);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
