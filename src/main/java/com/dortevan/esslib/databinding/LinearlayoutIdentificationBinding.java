/*
 * Binds the linearlayout_identification layout, whose LinearLayout root doubles as the
 * linearLayoutIdentification field, together with one child text view. The inflate overloads
 * inflate without attaching, optionally add the root to the parent, and call bind. bind casts the
 * root, looks up textView1, and throws a NullPointerException naming the id if that view is
 * absent.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class LinearlayoutIdentificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot() and this field can be used
   * interchangeably.
   */
  @NonNull
  public final LinearLayout linearLayoutIdentification;

  @NonNull
  public final AppCompatTextView textView1;

  private LinearlayoutIdentificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutIdentification, @NonNull AppCompatTextView textView1) {
    this.rootView = rootView;
    this.linearLayoutIdentification = linearLayoutIdentification;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearlayoutIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearlayoutIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that the view passed to bind is this layout's root and
    // not the parent.
    View root = inflater.inflate(R.layout.linearlayout_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearlayoutIdentificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of a missing-id error.
      LinearLayout linearLayoutIdentification = (LinearLayout) rootView;

      id = R.id.textView1;
      // Only descendants of the root are searched, and the view found must be an
      // AppCompatTextView.
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new LinearlayoutIdentificationBinding((LinearLayout) rootView,
          linearLayoutIdentification, textView1);
    }
    // textView1 is the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
