/*
 * Wraps the inflated stock detail layout, whose root must be a RelativeLayout, and exposes its
 * child views as public final fields. Either inflate overload builds the view tree and hands it to
 * bind. Callers may also call bind directly on a tree they inflated themselves. bind looks up
 * every child by ID once and passes the results to the private constructor. Apart from the root,
 * every field may be null, because bind stores whatever each lookup returns and never checks for
 * absent views, so callers must null-check before use.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.SegmentedTextControlButton;
import com.viewpagerindicator.CirclePageIndicator;

public final class StockDetailBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; it is the same object as RelativeLayout1.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Differs from linearLayout1 only in the case of its first letter; the two are bound from
   * separate IDs, R.id.LinearLayout1 and R.id.linearLayout1, so changing one leaves the other
   * alone.
   */
  @Nullable
  public final LinearLayout LinearLayout1;

  /**
   * Marked non-null because bind sets it from the root itself rather than by a lookup, so it can
   * never be absent.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @Nullable
  public final RelativeLayout RelativeLayout2;

  @Nullable
  public final ViewFlipper chartFlipper;

  /**
   * Typed as the viewpagerindicator library's CirclePageIndicator, so the view under R.id.cpi must
   * be of that class for bind to succeed.
   */
  @Nullable
  public final CirclePageIndicator cpi;

  @Nullable
  public final LinearLayout horz;

  @Nullable
  public final LinearLayout linearLayout1;

  @Nullable
  public final SegmentedTextControlButton optionPrice;

  @Nullable
  public final SegmentedTextControlButton optionVolume;

  @Nullable
  public final LinearLayout priceWrapper;

  @Nullable
  public final RadioGroup radioPriceVolume;

  @Nullable
  public final LinearLayout rightsidewrapper;

  @Nullable
  public final RelativeLayout segSymWrap;

  @Nullable
  public final View spacer1;

  @Nullable
  public final View spacer2;

  @Nullable
  public final AppCompatTextView textStockDetailFullName;

  @Nullable
  public final AppCompatTextView textStockDetailHigh;

  @Nullable
  public final AppCompatTextView textStockDetailLow;

  @Nullable
  public final AppCompatTextView textStockDetailOpen;

  @Nullable
  public final AppCompatTextView textStockDetailPercentChange;

  @Nullable
  public final AppCompatTextView textStockDetailPrice;

  @Nullable
  public final AppCompatTextView textStockDetailPriceChange;

  @Nullable
  public final AppCompatTextView textStockDetailVolume;

  /**
   * This class binds textView1 and textView4 through textView7, with no fields for the numbers in
   * between.
   */
  @Nullable
  public final AppCompatTextView textView1;

  @Nullable
  public final AppCompatTextView textView4;

  @Nullable
  public final AppCompatTextView textView5;

  @Nullable
  public final AppCompatTextView textView6;

  @Nullable
  public final AppCompatTextView textView7;

  @Nullable
  public final AppCompatTextView textViewSymbol;

  @Nullable
  public final LinearLayout volumeWrapper;

  @Nullable
  public final LinearLayout wrap;

  /**
   * Only stores the references; all lookup and casting happens in bind, its only caller.
   */
  private StockDetailBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout LinearLayout1, @NonNull RelativeLayout RelativeLayout1,
      @Nullable RelativeLayout RelativeLayout2, @Nullable ViewFlipper chartFlipper,
      @Nullable CirclePageIndicator cpi, @Nullable LinearLayout horz,
      @Nullable LinearLayout linearLayout1, @Nullable SegmentedTextControlButton optionPrice,
      @Nullable SegmentedTextControlButton optionVolume, @Nullable LinearLayout priceWrapper,
      @Nullable RadioGroup radioPriceVolume, @Nullable LinearLayout rightsidewrapper,
      @Nullable RelativeLayout segSymWrap, @Nullable View spacer1, @Nullable View spacer2,
      @Nullable AppCompatTextView textStockDetailFullName,
      @Nullable AppCompatTextView textStockDetailHigh,
      @Nullable AppCompatTextView textStockDetailLow,
      @Nullable AppCompatTextView textStockDetailOpen,
      @Nullable AppCompatTextView textStockDetailPercentChange,
      @Nullable AppCompatTextView textStockDetailPrice,
      @Nullable AppCompatTextView textStockDetailPriceChange,
      @Nullable AppCompatTextView textStockDetailVolume, @Nullable AppCompatTextView textView1,
      @Nullable AppCompatTextView textView4, @Nullable AppCompatTextView textView5,
      @Nullable AppCompatTextView textView6, @Nullable AppCompatTextView textView7,
      @Nullable AppCompatTextView textViewSymbol, @Nullable LinearLayout volumeWrapper,
      @Nullable LinearLayout wrap) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.RelativeLayout1 = RelativeLayout1;
    this.RelativeLayout2 = RelativeLayout2;
    this.chartFlipper = chartFlipper;
    this.cpi = cpi;
    this.horz = horz;
    this.linearLayout1 = linearLayout1;
    this.optionPrice = optionPrice;
    this.optionVolume = optionVolume;
    this.priceWrapper = priceWrapper;
    this.radioPriceVolume = radioPriceVolume;
    this.rightsidewrapper = rightsidewrapper;
    this.segSymWrap = segSymWrap;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.textStockDetailFullName = textStockDetailFullName;
    this.textStockDetailHigh = textStockDetailHigh;
    this.textStockDetailLow = textStockDetailLow;
    this.textStockDetailOpen = textStockDetailOpen;
    this.textStockDetailPercentChange = textStockDetailPercentChange;
    this.textStockDetailPrice = textStockDetailPrice;
    this.textStockDetailPriceChange = textStockDetailPriceChange;
    this.textStockDetailVolume = textStockDetailVolume;
    this.textView1 = textView1;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textViewSymbol = textViewSymbol;
    this.volumeWrapper = volumeWrapper;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false here. Attaching is done below with addView, so the binding's root stays the
    // inflated view rather than the parent.
    View root = inflater.inflate(R.layout.stock_detail, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException; with false a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockDetailBinding bind(@NonNull View rootView) {
    // Child views are optional in this layout; any that are absent stay null.
    LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, R.id.LinearLayout1);

    // The root is reused as RelativeLayout1 instead of being searched for; a root that is not a
    // RelativeLayout makes this cast throw ClassCastException before any child is looked up.
    RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

    RelativeLayout RelativeLayout2 = ViewBindings.findChildViewById(rootView, R.id.RelativeLayout2);

    // findChildViewById returns null when no view under the root has the ID. A view that exists
    // but is of another class fails the cast on assignment with ClassCastException rather than
    // yielding null.
    ViewFlipper chartFlipper = ViewBindings.findChildViewById(rootView, R.id.chart_flipper);

    CirclePageIndicator cpi = ViewBindings.findChildViewById(rootView, R.id.cpi);

    LinearLayout horz = ViewBindings.findChildViewById(rootView, R.id.horz);

    LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linearLayout1);

    SegmentedTextControlButton optionPrice = ViewBindings.findChildViewById(rootView,
        R.id.optionPrice);

    SegmentedTextControlButton optionVolume = ViewBindings.findChildViewById(rootView,
        R.id.optionVolume);

    LinearLayout priceWrapper = ViewBindings.findChildViewById(rootView, R.id.price_wrapper);

    RadioGroup radioPriceVolume = ViewBindings.findChildViewById(rootView, R.id.radioPriceVolume);

    LinearLayout rightsidewrapper = ViewBindings.findChildViewById(rootView,
        R.id.rightsidewrapper);

    RelativeLayout segSymWrap = ViewBindings.findChildViewById(rootView, R.id.seg_sym_wrap);

    View spacer1 = ViewBindings.findChildViewById(rootView, R.id.spacer1);

    View spacer2 = ViewBindings.findChildViewById(rootView, R.id.spacer2);

    // The text view fields are fetched independently, so one missing text view leaves only its own
    // field null and does not stop the others being bound.
    AppCompatTextView textStockDetailFullName = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailFullName);

    AppCompatTextView textStockDetailHigh = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailHigh);

    AppCompatTextView textStockDetailLow = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailLow);

    AppCompatTextView textStockDetailOpen = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailOpen);

    AppCompatTextView textStockDetailPercentChange = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailPercentChange);

    AppCompatTextView textStockDetailPrice = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailPrice);

    AppCompatTextView textStockDetailPriceChange = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailPriceChange);

    AppCompatTextView textStockDetailVolume = ViewBindings.findChildViewById(rootView,
        R.id.textStockDetailVolume);

    AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1);

    AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, R.id.textView4);

    AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);

    AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);

    AppCompatTextView textView7 = ViewBindings.findChildViewById(rootView, R.id.textView7);

    AppCompatTextView textViewSymbol = ViewBindings.findChildViewById(rootView,
        R.id.textViewSymbol);

    LinearLayout volumeWrapper = ViewBindings.findChildViewById(rootView, R.id.volume_wrapper);

    LinearLayout wrap = ViewBindings.findChildViewById(rootView, R.id.wrap);

    // The root is cast again for the rootView field, so rootView and RelativeLayout1 refer to the
    // same view.
    return new StockDetailBinding((RelativeLayout) rootView, LinearLayout1, RelativeLayout1,
        RelativeLayout2, chartFlipper, cpi, horz, linearLayout1, optionPrice, optionVolume,
        priceWrapper, radioPriceVolume, rightsidewrapper, segSymWrap, spacer1, spacer2,
        textStockDetailFullName, textStockDetailHigh, textStockDetailLow, textStockDetailOpen,
        textStockDetailPercentChange, textStockDetailPrice, textStockDetailPriceChange,
        textStockDetailVolume, textView1, textView4, textView5, textView6, textView7,
        textViewSymbol, volumeWrapper, wrap);
  }
}
