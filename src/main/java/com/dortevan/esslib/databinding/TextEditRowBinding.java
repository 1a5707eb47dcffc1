/*
 * Binds the text_edit_row layout, a LinearLayout root with a discard image view and an item
 * description text. inflate builds the view tree and passes its root to bind. bind looks up the
 * image first and the text second, and throws a NullPointerException naming the first one missing.
 * Otherwise the private constructor keeps the root and both views.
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

public final class TextEditRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewDiscard;

  @NonNull
  public final AppCompatTextView textViewItemDescription;

  private TextEditRowBinding(@NonNull LinearLayout rootView,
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
  public static TextEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.text_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditRowBinding bind(@NonNull View rootView) {
    int id;
    // When both views are absent the message names imageViewDiscard, since its lookup runs first.
    missingId: {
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
      // The LinearLayout cast comes last, so a root of another ViewGroup type holding both
      // children fails here with ClassCastException.
      return new TextEditRowBinding((LinearLayout) rootView, imageViewDiscard,
          textViewItemDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
