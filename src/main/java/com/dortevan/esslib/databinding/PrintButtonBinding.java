/*
 * Binds the print_button layout, a LinearLayout whose root is exposed as
 * fileExchangeFolderAddButton, with an image view inside it. inflate builds the tree and calls
 * bind. bind checks the one child id and returns an instance holding the root and that image view.
 * If the image view is missing, bind throws a NullPointerException that names its id.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class PrintButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from a cast of the root, not from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout fileExchangeFolderAddButton;

  @NonNull
  public final AppCompatImageView printButtonImageView;

  private PrintButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileExchangeFolderAddButton,
      @NonNull AppCompatImageView printButtonImageView) {
    this.rootView = rootView;
    this.fileExchangeFolderAddButton = fileExchangeFolderAddButton;
    this.printButtonImageView = printButtonImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. The view is attached below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.print_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintButtonBinding bind(@NonNull View rootView) {
    // Unlike the lookup, this cast sits outside the labeled block. A root that is not a
    // LinearLayout throws a ClassCastException before printButtonImageView is looked up.
    LinearLayout fileExchangeFolderAddButton = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.printButtonImageView;
      AppCompatImageView printButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (printButtonImageView == null) {
        break missingId;
      }

      return new PrintButtonBinding((LinearLayout) rootView, fileExchangeFolderAddButton,
          printButtonImageView);
    }
    // The only id that can reach this point is R.id.printButtonImageView, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
