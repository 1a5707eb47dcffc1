/*
 * Binds the pick_item layout, a LinearLayout row with a CheckedTextView and a text view. inflate
 * builds the row and passes its root to bind. bind finds both children by id and returns them with
 * the root. If either child is missing, bind throws a NullPointerException naming its id.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class PickItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView checkMark;

  @NonNull
  public final AppCompatTextView textViewId;

  private PickItemBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView checkMark,
      @NonNull AppCompatTextView textViewId) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.textViewId = textViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach set to false the parent only shapes layout params. The row is added to the
    // parent below only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.pick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id set to the missing view's id. For example,
    // an absent checkMark stops the scan before textViewId is searched.
    missingId: {
      id = R.id.checkMark;
      CheckedTextView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.textViewId;
      AppCompatTextView textViewId = ViewBindings.findChildViewById(rootView, id);
      if (textViewId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new PickItemBinding((LinearLayout) rootView, checkMark, textViewId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
