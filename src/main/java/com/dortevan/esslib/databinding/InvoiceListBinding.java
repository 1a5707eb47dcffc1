/*
 * Binds the invoice_list layout: a LinearLayout root with a FrameLayout list holder, a RadioGroup,
 * and two SegmentedTextControlButton options for open and paid. bind resolves the four views by id
 * in the order holder, open, paid, group. The first one not found aborts with an exception naming
 * its id, so a partly built binding is never returned. Both inflate forms end in bind, so an
 * inflated layout passes the same checks as one bound from an existing view.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.SegmentedTextControlButton;

public final class InvoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout listHolder;

  /**
   * The options are typed with the library's own button class. The views at these ids must be of
   * that class, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final SegmentedTextControlButton optionOpen;

  @NonNull
  public final SegmentedTextControlButton optionPaid;

  @NonNull
  public final RadioGroup radioOpenPaidInvoices;

  private InvoiceListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout listHolder,
      @NonNull SegmentedTextControlButton optionOpen,
      @NonNull SegmentedTextControlButton optionPaid,
      @NonNull RadioGroup radioOpenPaidInvoices) {
    this.rootView = rootView;
    this.listHolder = listHolder;
    this.optionOpen = optionOpen;
    this.optionPaid = optionPaid;
    this.radioOpenPaidInvoices = radioOpenPaidInvoices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attachment happens below only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.invoice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceListBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns null rather than throwing when an id is absent, which is why each
    // result is tested and a break is used.
    missingId: {
      id = R.id.list_holder;
      FrameLayout listHolder = ViewBindings.findChildViewById(rootView, id);
      if (listHolder == null) {
        break missingId;
      }

      id = R.id.optionOpen;
      SegmentedTextControlButton optionOpen = ViewBindings.findChildViewById(rootView, id);
      if (optionOpen == null) {
        break missingId;
      }

      id = R.id.optionPaid;
      SegmentedTextControlButton optionPaid = ViewBindings.findChildViewById(rootView, id);
      if (optionPaid == null) {
        break missingId;
      }

      id = R.id.radioOpenPaidInvoices;
      RadioGroup radioOpenPaidInvoices = ViewBindings.findChildViewById(rootView, id);
      if (radioOpenPaidInvoices == null) {
        break missingId;
      }

      return new InvoiceListBinding((LinearLayout) rootView, listHolder, optionOpen, optionPaid,
          radioOpenPaidInvoices);
    }
    // For example, if optionPaid is absent, list_holder and optionOpen are found, id stays at
    // optionPaid's value, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
