/*
 * Gives typed access to the views of a news row: a headline text view, a date text view, a linear
 * layout wrapping them, and the RelativeLayout root, which is also exposed as RelativeLayout1.
 * inflate builds the layout and hands its root to bind. bind looks up each required child under
 * the root and either returns a fully populated binding or throws, naming the first child it could
 * not find.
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

public final class ThomsonOneNewsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatTextView textViewDate;

  @NonNull
  public final AppCompatTextView textViewHeadline;

  @NonNull
  public final LinearLayout titleDateHeaderWrapper;

  private ThomsonOneNewsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull AppCompatTextView textViewDate,
      @NonNull AppCompatTextView textViewHeadline, @NonNull LinearLayout titleDateHeaderWrapper) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.textViewDate = textViewDate;
    this.textViewHeadline = textViewHeadline;
    this.titleDateHeaderWrapper = titleDateHeaderWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThomsonOneNewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThomsonOneNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the row is added by hand below, so root stays
    // the row itself even when attaching. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.thomson_one_news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThomsonOneNewsRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Unchecked cast: a root that is not a RelativeLayout raises ClassCastException before any
      // lookup is made.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.textViewDate;
      AppCompatTextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewHeadline;
      AppCompatTextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      id = R.id.title_date_header_wrapper;
      LinearLayout titleDateHeaderWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleDateHeaderWrapper == null) {
        break missingId;
      }

      return new ThomsonOneNewsRowBinding((RelativeLayout) rootView, RelativeLayout1, textViewDate,
          textViewHeadline, titleDateHeaderWrapper);
    }
    // Reached only through a break, with id holding the last id tried, for example
    // R.id.title_date_header_wrapper when only the wrapper is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
