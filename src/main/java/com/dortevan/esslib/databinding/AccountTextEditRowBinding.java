/*
 * Binds a row layout holding a discard image and an item description text view on a LinearLayout
 * root. A caller gets an instance from inflate, which builds the tree and calls bind, or from bind
 * applied to an existing row view. Bind requires both children and throws a NullPointerException
 * naming the first missing one.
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

public final class AccountTextEditRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required child: bind refuses to build an instance if no view with this id is found under the
   * root.
   */
  @NonNull
  public final AppCompatImageView imageViewDiscard;

  @NonNull
  public final AppCompatTextView textViewItemDescription;

  private AccountTextEditRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewDiscard,
      @NonNull AppCompatTextView textViewItemDescription) {
    this.rootView = rootView;
    this.imageViewDiscard = imageViewDiscard;
    this.textViewItemDescription = textViewItemDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTextEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTextEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_text_edit_row, parent, false);
    // Attaching is done here rather than by the inflater, so the returned binding wraps the row
    // itself even when it is added to a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTextEditRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the description view, so with both missing the message names
      // imageViewDiscard.
      id = R.id.imageViewDiscard;
      AppCompatImageView imageViewDiscard = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDiscard == null) {
        break missingId;
      }

      id = R.id.textViewItemDescription;
      AppCompatTextView textViewItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemDescription == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root other than a LinearLayout throws
      // ClassCastException after both lookups have passed.
      return new AccountTextEditRowBinding((LinearLayout) rootView, imageViewDiscard,
          textViewItemDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
