/*
 * Binds one holding_row: a LinearLayout root, a RelativeLayout wrapper, and three text views for
 * account name, amount and units. linearLayout1 is the root view itself, taken straight from the
 * view passed to bind rather than found by a search. The other four views are looked up by id in
 * order, and the first one missing ends binding with an exception naming it. The inflate forms
 * create the row, optionally attach it, and then call bind.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class HoldingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object that getRoot returns, exposed a second time as a public field.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout relWrap;

  @NonNull
  public final AppCompatTextView textAccountAmount;

  @NonNull
  public final AppCompatTextView textAccountName;

  @NonNull
  public final AppCompatTextView textUnits;

  private HoldingRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull RelativeLayout relWrap, @NonNull AppCompatTextView textAccountAmount,
      @NonNull AppCompatTextView textAccountName, @NonNull AppCompatTextView textUnits) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.relWrap = relWrap;
    this.textAccountAmount = textAccountAmount;
    this.textAccountName = textAccountName;
    this.textUnits = textUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater. With attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.holding_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldingRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup or null check here: the passed view is cast directly, so a root that is not a
      // LinearLayout throws ClassCastException before any missing-id handling.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      // This is the first assignment to id, so the error path after the block only ever reports
      // one of the four searched ids.
      id = R.id.rel_wrap;
      RelativeLayout relWrap = ViewBindings.findChildViewById(rootView, id);
      if (relWrap == null) {
        break missingId;
      }

      id = R.id.textAccountAmount;
      AppCompatTextView textAccountAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAccountAmount == null) {
        break missingId;
      }

      id = R.id.textAccountName;
      AppCompatTextView textAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textAccountName == null) {
        break missingId;
      }

      id = R.id.textUnits;
      AppCompatTextView textUnits = ViewBindings.findChildViewById(rootView, id);
      if (textUnits == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; both casts yield the same object as
      // linearLayout1.
      return new HoldingRowBinding((LinearLayout) rootView, linearLayout1, relWrap,
          textAccountAmount, textAccountName, textUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
