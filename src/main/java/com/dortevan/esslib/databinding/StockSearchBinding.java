/*
 * Binds the stock_search layout, a LinearLayout root holding one required edit box with id
 * search_box. inflate builds the tree and passes its root to bind. bind throws a
 * NullPointerException naming search_box when that view is absent. Otherwise it stores the root
 * twice, as rootView and LinearLayout1.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class StockSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final AppCompatEditText searchBox;

  private StockSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull AppCompatEditText searchBox) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; with attachToParent true it must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.stock_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockSearchBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the view is not a LinearLayout, before search_box is looked
    // up.
    LinearLayout LinearLayout1 = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.search_box;
      AppCompatEditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      return new StockSearchBinding((LinearLayout) rootView, LinearLayout1, searchBox);
    }
    // id still holds R.id.search_box, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
