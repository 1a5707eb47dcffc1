/*
 * Binds the background layout's views to typed fields. Both inflate overloads build the tree from
 * R.layout.background and pass its root to bind. bind looks up the image view and the firm-name
 * text view and wraps them, with the LinearLayout root, in one immutable object. All lookups
 * happen in bind, so every way of creating a binding shares its failure behaviour.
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

public final class BackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatTextView textFirmName;

  private BackgroundBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageView1,
      @NonNull AppCompatTextView textFirmName) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.textFirmName = textFirmName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
    // rather than the layout root when it attaches, and bind needs the layout root. parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching and breaks out of this block on null. The
    // code after the block therefore knows which id failed. Lookups run in order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.imageView1;
      // The result is cast to the declared type at this assignment, so a view with the right id
      // but another type throws ClassCastException instead of being reported as missing.
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textFirmName;
      AppCompatTextView textFirmName = ViewBindings.findChildViewById(rootView, id);
      if (textFirmName == null) {
        break missingId;
      }

      return new BackgroundBinding((LinearLayout) rootView, imageView1, textFirmName);
    }
    // getResourceName turns the failing int id into its full package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
