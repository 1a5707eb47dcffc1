/*
 * Holds typed references to the views of the stock_row layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by id in a fixed order and fails on the first one that is absent.
 * The private constructor then stores the results in final fields. The root is a RelativeLayout
 * kept as both rootView and RelativeLayout1, so those two fields point at the same object.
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

public final class StockRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final AppCompatTextView textViewStockChange;

  @NonNull
  public final AppCompatTextView textViewStockPercentChange;

  @NonNull
  public final AppCompatTextView textViewStockPrice;

  @NonNull
  public final AppCompatTextView textViewStockTitle;

  @NonNull
  public final AppCompatTextView textViewStockVolume;

  @NonNull
  public final LinearLayout titleWrapper;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null when
   * stored.
   */
  private StockRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout RelativeLayout1,
      @NonNull LinearLayout bottomWrapper, @NonNull AppCompatTextView textViewStockChange,
      @NonNull AppCompatTextView textViewStockPercentChange,
      @NonNull AppCompatTextView textViewStockPrice, @NonNull AppCompatTextView textViewStockTitle,
      @NonNull AppCompatTextView textViewStockVolume, @NonNull LinearLayout titleWrapper) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.bottomWrapper = bottomWrapper;
    this.textViewStockChange = textViewStockChange;
    this.textViewStockPercentChange = textViewStockPercentChange;
    this.textViewStockPrice = textViewStockPrice;
    this.textViewStockTitle = textViewStockTitle;
    this.textViewStockVolume = textViewStockVolume;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means the parent only supplies layout params
    // during inflation; when attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.stock_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockRowBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a RelativeLayout, before any child lookup
    // runs.
    RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;
    // id holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // Any break jumps past the return to the error path. For example, if bottom_wrapper and
    // textViewStockChange are found but textViewStockPercentChange is not, id is
    // R.id.textViewStockPercentChange at the break, and the exception names that resource.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }
      id = R.id.textViewStockChange;
      AppCompatTextView textViewStockChange = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockChange == null) {
        break missingId;
      }
      id = R.id.textViewStockPercentChange;
      AppCompatTextView textViewStockPercentChange = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockPercentChange == null) {
        break missingId;
      }
      id = R.id.textViewStockPrice;
      AppCompatTextView textViewStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockPrice == null) {
        break missingId;
      }
      id = R.id.textViewStockTitle;
      AppCompatTextView textViewStockTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockTitle == null) {
        break missingId;
      }
      id = R.id.textViewStockVolume;
      AppCompatTextView textViewStockVolume = ViewBindings.findChildViewById(rootView, id);
      if (textViewStockVolume == null) {
        break missingId;
      }
      id = R.id.title_wrapper;
      LinearLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }
      return new StockRowBinding((RelativeLayout) rootView, RelativeLayout1, bottomWrapper,
          textViewStockChange, textViewStockPercentChange, textViewStockPrice, textViewStockTitle,
          textViewStockVolume, titleWrapper);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
