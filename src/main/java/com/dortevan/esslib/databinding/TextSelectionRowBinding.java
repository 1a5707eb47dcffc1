/*
 * Binds the views of one text-selection row to typed fields. A caller either uses inflate, which
 * builds the layout and passes its root to bind, or passes an already inflated row straight to
 * bind. bind finds the image button and both text views under the root and throws if any one is
 * absent, so a returned binding has every field set. The root must be a RelativeLayout and also
 * fills RelativeLayout1.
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

public final class TextSelectionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind fills both from the one cast of the root.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatImageButton imageButton1;

  @NonNull
  public final AppCompatTextView textViewItemDescription;

  @NonNull
  public final AppCompatTextView textViewSelection;

  private TextSelectionRowBinding(@NonNull RelativeLayout rootView,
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
  public static TextSelectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params from the
    // parent but still return the row itself rather than the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.text_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSelectionRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      // id is set before each lookup, so after a break it still holds the id of the missing view;
      // the first absent view in this order is the one reported.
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

      return new TextSelectionRowBinding((RelativeLayout) rootView, RelativeLayout1, imageButton1,
          textViewItemDescription, textViewSelection);
    }
    // Example: with no textViewSelection child, id holds R.id.textViewSelection and the message
    // ends with that resource's full name, of the form package:id/textViewSelection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
