/*
 * Wraps the about layout so that its root and three text views can be reached as typed fields
 * instead of repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or hand an existing view tree straight to bind. Bind resolves
 * each required child by id in a fixed order. If one is absent it throws a NullPointerException
 * naming the first missing id, so a constructed instance always holds a view in every field.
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

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it by casting the root rather than by
   * searching for it.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatTextView textViewAppInfo;

  @NonNull
  public final AppCompatTextView textViewCopyright;

  @NonNull
  public final AppCompatTextView textViewVersion;

  private AboutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout RelativeLayout1,
      @NonNull AppCompatTextView textViewAppInfo, @NonNull AppCompatTextView textViewCopyright,
      @NonNull AppCompatTextView textViewVersion) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.textViewAppInfo = textViewAppInfo;
    this.textViewCopyright = textViewCopyright;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false and attaches by hand below, so the parent only supplies layout
    // params and bind receives the inflated root rather than the parent; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for, so the code after the block reports that one id.
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException before any child is
      // checked.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.textViewAppInfo;
      AppCompatTextView textViewAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppInfo == null) {
        break missingId;
      }

      id = R.id.textViewCopyright;
      AppCompatTextView textViewCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textViewCopyright == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      AppCompatTextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      return new AboutBinding((RelativeLayout) rootView, RelativeLayout1, textViewAppInfo,
          textViewCopyright, textViewVersion);
    }
    // For example, with textViewCopyright absent, id is R.id.textViewCopyright, textViewVersion is
    // never looked up, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
