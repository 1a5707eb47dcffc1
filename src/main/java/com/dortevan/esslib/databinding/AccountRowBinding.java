/*
 * Binds one account row layout, giving typed access to its amount and name text views under a
 * LinearLayout root. Inflate builds the tree and calls bind, and bind finds each child by id. Bind
 * either returns an instance with both fields filled or throws a NullPointerException that names
 * the missing view.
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

public final class AccountRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textAccountAmount;

  @NonNull
  public final AppCompatTextView textAccountName;

  private AccountRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textAccountAmount, @NonNull AppCompatTextView textAccountName) {
    this.rootView = rootView;
    this.textAccountAmount = textAccountAmount;
    this.textAccountName = textAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching, if asked for, happens by hand on the next lines so that
    // bind still gets the row root.
    View root = inflater.inflate(R.layout.account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw after it can still read which lookup
    // failed.
    int id;
    missingId: {
      // The amount view is looked up first; if it is absent the name view is never searched and
      // the message names textAccountAmount.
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

      return new AccountRowBinding((LinearLayout) rootView, textAccountAmount, textAccountName);
    }
    // getResourceName turns the numeric id into its readable name, of the form package:id/entry,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
