/*
 * Binds the add stock layout, whose LinearLayout root is the only view it exposes. Unlike the
 * other bindings, bind looks up no children. It only rejects a null root and casts it, so the root
 * field and linearLayout1 always refer to the same object.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;

public final class AddStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself under a second name, filled by the cast in bind.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  private AddStockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets this layout's root and not the parent; attaching, if
    // requested, follows by hand.
    View root = inflater.inflate(R.layout.add_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddStockBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard; a null root gets a NullPointerException
    // whose message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout linearLayout1 = (LinearLayout) rootView;
    return new AddStockBinding((LinearLayout) rootView, linearLayout1);
  }
}
