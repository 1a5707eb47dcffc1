/*
 * Wraps the nav_group_row layout. bind treats the root RelativeLayout as RelativeLayout1 and finds
 * the group text view by id. inflate inflates detached, adds the view to the parent on request,
 * then binds it.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class NavGroupRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatTextView textViewGroup;

  private NavGroupRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull AppCompatTextView textViewGroup) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.textViewGroup = textViewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavGroupRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // The labelled block lets a failed lookup jump to the shared error path, with id still naming
    // the view that was missing.
    missingId: {
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.textViewGroup;
      // findChildViewById searches the root's descendants, not the root itself, and a null result
      // means the layout lacks textViewGroup.
      AppCompatTextView textViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroup == null) {
        break missingId;
      }

      return new NavGroupRowBinding((RelativeLayout) rootView, RelativeLayout1, textViewGroup);
    }
    // getResourceName turns the numeric id into its package-qualified name, such as one ending in
    // id/textViewGroup, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
