/*
 * Binds the ack layout, a ScrollView root holding a single text view, and exposes that text view
 * as a field. Bind needs only the one child lookup. When that child is absent it throws a
 * NullPointerException carrying the view's resource name.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class AckBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView textView1;

  private AckBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind receives this layout's ScrollView root and not the parent it
    // may be added to.
    View root = inflater.inflate(R.layout.ack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here once the text view has been
      // found.
      return new AckBinding((ScrollView) rootView, textView1);
    }
    // Reached only when textView1 was not found, so id here is always R.id.textView1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
