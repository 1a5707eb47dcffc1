/*
 * Binds a TableLayout holding six rows, each of which is itself bound with StockDetailRowBinding.
 * bind finds each row by ID under the table, then hands that row view to
 * StockDetailRowBinding.bind. Each row's text views are therefore searched only within that row,
 * and identical IDs in different rows resolve to each row's own views. The result has every row
 * binding non-null, or bind throws.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class StockDetailTableBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * Same object as rootView, taken from the root by cast rather than by lookup.
   */
  @NonNull
  public final TableLayout TableLayout1;

  /**
   * Row bindings are kept rather than row views, so callers reach a row's text views as
   * detailRow1.textView1 and so on.
   */
  @NonNull
  public final StockDetailRowBinding detailRow1;

  @NonNull
  public final StockDetailRowBinding detailRow2;

  @NonNull
  public final StockDetailRowBinding detailRow3;

  @NonNull
  public final StockDetailRowBinding detailRow4;

  @NonNull
  public final StockDetailRowBinding detailRow5;

  @NonNull
  public final StockDetailRowBinding detailRow6;

  private StockDetailTableBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout TableLayout1, @NonNull StockDetailRowBinding detailRow1,
      @NonNull StockDetailRowBinding detailRow2, @NonNull StockDetailRowBinding detailRow3,
      @NonNull StockDetailRowBinding detailRow4, @NonNull StockDetailRowBinding detailRow5,
      @NonNull StockDetailRowBinding detailRow6) {
    this.rootView = rootView;
    this.TableLayout1 = TableLayout1;
    this.detailRow1 = detailRow1;
    this.detailRow2 = detailRow2;
    this.detailRow3 = detailRow3;
    this.detailRow4 = detailRow4;
    this.detailRow5 = detailRow5;
    this.detailRow6 = detailRow6;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockDetailTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockDetailTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_detail_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockDetailTableBinding bind(@NonNull View rootView) {
    // Each required row is looked up and bound in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      TableLayout TableLayout1 = (TableLayout) rootView;

      id = R.id.detailRow1;
      // The view under this ID must be a TableRow, since StockDetailRowBinding.bind casts its
      // argument to one.
      View detailRow1 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow1 == null) {
        break missingId;
      }
      // A row that is present but lacks one of its text views makes StockDetailRowBinding.bind
      // throw its own NullPointerException. That exception names the text view's ID, not
      // detailRow1, and the later rows are then never looked up.
      StockDetailRowBinding detailRow1Binding = StockDetailRowBinding.bind(detailRow1);

      id = R.id.detailRow2;
      View detailRow2 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow2 == null) {
        break missingId;
      }
      StockDetailRowBinding detailRow2Binding = StockDetailRowBinding.bind(detailRow2);

      id = R.id.detailRow3;
      View detailRow3 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow3 == null) {
        break missingId;
      }
      StockDetailRowBinding detailRow3Binding = StockDetailRowBinding.bind(detailRow3);

      id = R.id.detailRow4;
      View detailRow4 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow4 == null) {
        break missingId;
      }
      StockDetailRowBinding detailRow4Binding = StockDetailRowBinding.bind(detailRow4);

      id = R.id.detailRow5;
      View detailRow5 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow5 == null) {
        break missingId;
      }
      StockDetailRowBinding detailRow5Binding = StockDetailRowBinding.bind(detailRow5);

      id = R.id.detailRow6;
      View detailRow6 = ViewBindings.findChildViewById(rootView, id);
      if (detailRow6 == null) {
        break missingId;
      }
      StockDetailRowBinding detailRow6Binding = StockDetailRowBinding.bind(detailRow6);

      return new StockDetailTableBinding((TableLayout) rootView, TableLayout1, detailRow1Binding,
          detailRow2Binding, detailRow3Binding, detailRow4Binding, detailRow5Binding,
          detailRow6Binding);
    }
    // Reached only through a break, when a row itself is absent; id then holds that row's ID, for
    // example R.id.detailRow4 when rows 1 to 3 were found and bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
