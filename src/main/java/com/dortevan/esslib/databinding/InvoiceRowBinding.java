/*
 * Wraps the invoice_row layout, whose root is a RelativeLayout, and gives typed access to its four
 * text views. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each child view by id and then either builds the holder or throws, naming the first id it could
 * not find. Instances are created only through bind, so every public field is non-null once a
 * holder exists.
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

public final class InvoiceRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView textViewInvoiceAmount;

  @NonNull
  public final AppCompatTextView textViewInvoiceDate;

  @NonNull
  public final AppCompatTextView textViewInvoiceDueDate;

  @NonNull
  public final AppCompatTextView textViewInvoiceNumber;

  private InvoiceRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView textViewInvoiceAmount,
      @NonNull AppCompatTextView textViewInvoiceDate,
      @NonNull AppCompatTextView textViewInvoiceDueDate,
      @NonNull AppCompatTextView textViewInvoiceNumber) {
    this.rootView = rootView;
    this.textViewInvoiceAmount = textViewInvoiceAmount;
    this.textViewInvoiceDate = textViewInvoiceDate;
    this.textViewInvoiceDueDate = textViewInvoiceDueDate;
    this.textViewInvoiceNumber = textViewInvoiceNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so it returns the
    // layout's own root rather than the parent; the parent only supplies layout parameters, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.invoice_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labelled block leaves id
    // holding the first id that failed; lookups run in the order amount, date, due date, number.
    missingId: {
      id = R.id.textViewInvoiceAmount;
      AppCompatTextView textViewInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.textViewInvoiceDate;
      AppCompatTextView textViewInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvoiceDate == null) {
        break missingId;
      }

      id = R.id.textViewInvoiceDueDate;
      AppCompatTextView textViewInvoiceDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvoiceDueDate == null) {
        break missingId;
      }

      id = R.id.textViewInvoiceNumber;
      AppCompatTextView textViewInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvoiceNumber == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, otherwise a ClassCastException is
      // thrown after all four lookups have succeeded.
      return new InvoiceRowBinding((RelativeLayout) rootView, textViewInvoiceAmount,
          textViewInvoiceDate, textViewInvoiceDueDate, textViewInvoiceNumber);
    }
    // Reached only by a break; getResourceName turns the failing numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
