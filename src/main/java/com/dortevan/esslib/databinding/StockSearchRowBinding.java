/*
 * Binds the stock_search_row layout, exposing its symbol and description text views. inflate
 * creates the view tree and passes it to bind. bind looks up the description first and the symbol
 * second, and throws as soon as one is missing. The root is kept only as rootView, with no second
 * field for it.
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

public final class StockSearchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textViewStockDescription;

  @NonNull
  public final AppCompatTextView textViewStockSymbol;

  private StockSearchRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textViewStockDescription,
      @NonNull AppCompatTextView textViewStockSymbol) {
    this.rootView = rootView;
    this.textViewStockDescription = textViewStockDescription;
    this.textViewStockSymbol = textViewStockSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockSearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockSearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params during inflation and must be non-null when attachToParent is
    // true, because addView is called on it afterwards.
    View root = inflater.inflate(R.layout.stock_search_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockSearchRowBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, the exception names textViewStockDescription, because that lookup
    // runs first and breaks before the symbol is tried.
    missingId: {
      id = R.id.textViewStockDescription;
      AppCompatTextView textViewStockDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockDescription == null) {
        break missingId;
      }
      id = R.id.textViewStockSymbol;
      AppCompatTextView textViewStockSymbol = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockSymbol == null) {
        break missingId;
      }
      // The cast comes after both lookups, so a root of another ViewGroup type that has both
      // children fails here with ClassCastException rather than with the missing-view message.
      return new StockSearchRowBinding((LinearLayout) rootView, textViewStockDescription,
          textViewStockSymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
