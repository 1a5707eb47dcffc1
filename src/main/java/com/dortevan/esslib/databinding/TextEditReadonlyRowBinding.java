/*
 * Binds the text_edit_readonly_row layout: a RelativeLayout root holding an image button and two
 * text views, one for the item description and one for its selection. inflate builds the tree and
 * hands its root to bind. bind casts the root, looks up the button, description and selection in
 * that order, and throws at the first missing one. The root is stored as both rootView and
 * RelativeLayout1.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class TextEditReadonlyRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatImageButton imageButton1;

  @NonNull
  public final AppCompatTextView textViewItemDescription;

  @NonNull
  public final AppCompatTextView textViewSelection;

  private TextEditReadonlyRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull AppCompatImageButton imageButton1,
      @NonNull AppCompatTextView textViewItemDescription,
      @NonNull AppCompatTextView textViewSelection) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.imageButton1 = imageButton1;
    this.textViewItemDescription = textViewItemDescription;
    this.textViewSelection = textViewSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditReadonlyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditReadonlyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.text_edit_readonly_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditReadonlyRowBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before any missing-view check.
    RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;
    int id;
    missingId: {
      // Example: if imageButton1 exists but textViewItemDescription does not, the break happens
      // with id set to R.id.textViewItemDescription, and textViewSelection is never looked up.
      id = R.id.imageButton1;
      AppCompatImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }
      id = R.id.textViewItemDescription;
      AppCompatTextView textViewItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemDescription == null) {
        break missingId;
      }
      id = R.id.textViewSelection;
      AppCompatTextView textViewSelection = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelection == null) {
        break missingId;
      }
      return new TextEditReadonlyRowBinding((RelativeLayout) rootView, RelativeLayout1, imageButton1,
          textViewItemDescription, textViewSelection);
    }
    // getResourceName turns the numeric id kept in id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
