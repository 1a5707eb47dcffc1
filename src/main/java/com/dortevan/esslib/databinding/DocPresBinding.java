/*
 * Binds the doc_pres layout, whose root is a LinearLayout, to typed fields. inflate inflates the
 * layout and calls bind, which takes the root itself as LinearLayout1 and then requires the
 * list_holder and search_box children. bind throws a NullPointerException naming the first of
 * those it cannot find.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class DocPresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final FrameLayout listHolder;

  @NonNull
  public final AppCompatEditText searchBox;

  private DocPresBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull FrameLayout listHolder, @NonNull AppCompatEditText searchBox) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.listHolder = listHolder;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocPresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocPresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the layout params fit it; attachToParent true requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.doc_pres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocPresBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      // Not looked up: the root is reused, so it must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.list_holder;
      FrameLayout listHolder = ViewBindings.findChildViewById(rootView, id);
      if (listHolder == null) {
        break missingId;
      }

      // Reached only after list_holder is found, so a layout missing both reports list_holder.
      id = R.id.search_box;
      AppCompatEditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      return new DocPresBinding((LinearLayout) rootView, LinearLayout1, listHolder, searchBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
