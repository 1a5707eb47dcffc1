/*
 * Wraps the nav_item_row layout, a LinearLayout row holding an icon, a badge text view and a title
 * text view. bind looks each child up by id in a fixed order and stops at the first one not found,
 * reporting its resource name in a NullPointerException. The root itself doubles as
 * titleDateHeaderWrapper.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class NavItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatTextView textViewBadgeHolder;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final LinearLayout titleDateHeaderWrapper;

  private NavItemRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageView1,
      @NonNull AppCompatTextView textViewBadgeHolder, @NonNull AppCompatTextView textViewTitle,
      @NonNull LinearLayout titleDateHeaderWrapper) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.textViewBadgeHolder = textViewBadgeHolder;
    this.textViewTitle = textViewTitle;
    this.titleDateHeaderWrapper = titleDateHeaderWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only gets the view through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nav_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavItemRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Lookups run icon, then badge, then title. If both the badge and the title were absent, only
    // the badge id would be reported, because the block exits at the first null.
    missingId: {
      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textViewBadgeHolder;
      AppCompatTextView textViewBadgeHolder = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadgeHolder == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root view itself, cast to LinearLayout.
      LinearLayout titleDateHeaderWrapper = (LinearLayout) rootView;

      return new NavItemRowBinding((LinearLayout) rootView, imageView1, textViewBadgeHolder,
          textViewTitle, titleDateHeaderWrapper);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
