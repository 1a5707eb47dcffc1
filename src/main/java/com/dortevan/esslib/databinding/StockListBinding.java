/*
 * Binds a list layout whose root is a LinearLayout holding a FrameLayout, list_holder, and an edit
 * text, search_box. bind returns a binding only when both are found, checking list_holder first.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class StockListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; taken from the root by cast, not by lookup, so a root that is not a
   * LinearLayout fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final FrameLayout listHolder;

  @NonNull
  public final AppCompatEditText searchBox;

  private StockListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull FrameLayout listHolder, @NonNull AppCompatEditText searchBox) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.listHolder = listHolder;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_list, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.list_holder;
      FrameLayout listHolder = ViewBindings.findChildViewById(rootView, id);
      if (listHolder == null) {
        break missingId;
      }

      id = R.id.search_box;
      AppCompatEditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      return new StockListBinding((LinearLayout) rootView, LinearLayout1, listHolder, searchBox);
    }
    // If list_holder is present but search_box is not, id is R.id.search_box here and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
