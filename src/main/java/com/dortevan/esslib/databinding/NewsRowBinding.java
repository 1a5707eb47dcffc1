/*
 * Binds the news_row layout, whose root is a RelativeLayout holding a title, a creation date, a
 * synopsis and a header wrapper. inflate builds the tree and passes its root to bind. bind then
 * collects the four children by id in a fixed order and returns an instance that holds them and
 * the root. The thrown NullPointerException names the first id in that order that is not found,
 * even when later ids are also absent.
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

public final class NewsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: bind takes it from a cast of the root, not from an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatTextView textViewCreationDate;

  @NonNull
  public final AppCompatTextView textViewSynopsis;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final LinearLayout titleDateHeaderWrapper;

  private NewsRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout RelativeLayout1,
      @NonNull AppCompatTextView textViewCreationDate,
      @NonNull AppCompatTextView textViewSynopsis, @NonNull AppCompatTextView textViewTitle,
      @NonNull LinearLayout titleDateHeaderWrapper) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.textViewCreationDate = textViewCreationDate;
    this.textViewSynopsis = textViewSynopsis;
    this.textViewTitle = textViewTitle;
    this.titleDateHeaderWrapper = titleDateHeaderWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given with attach set to false so that it supplies layout params only. The
    // view is added to the parent below only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsRowBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id set to the view that failed. For example, if the creation date and
    // synopsis are found but textViewTitle is not, id equals R.id.textViewTitle and later lookups
    // are skipped.
    missingId: {
      // This cast runs before any lookup. A root of another type therefore throws a
      // ClassCastException before the missing-view check is reached.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.textViewCreationDate;
      AppCompatTextView textViewCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreationDate == null) {
        break missingId;
      }

      id = R.id.textViewSynopsis;
      AppCompatTextView textViewSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (textViewSynopsis == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.title_date_header_wrapper;
      LinearLayout titleDateHeaderWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleDateHeaderWrapper == null) {
        break missingId;
      }

      return new NewsRowBinding((RelativeLayout) rootView, RelativeLayout1, textViewCreationDate,
          textViewSynopsis, textViewTitle, titleDateHeaderWrapper);
    }
    // getResourceName returns the full package:type/name form of the id, so the message points at
    // the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
