/*
 * View binding for the message_row layout: a LinearLayout root holding an image view and a text
 * view. inflate builds the row detached, adds it to the parent only when asked, and returns what
 * bind produces. bind looks up imageView1 and then textViewMessage by id, throwing with the name
 * of the first one that is missing.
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

public final class MessageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatTextView textViewMessage;

  private MessageRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageView1,
      @NonNull AppCompatTextView textViewMessage) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the row unattached; attaching afterwards,
    // when asked, still returns the row rather than the parent.
    View root = inflater.inflate(R.layout.message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageRowBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; if imageView1 exists and textViewMessage does not, the
    // exception names textViewMessage.
    int id;
    missingId: {
      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      AppCompatTextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // The root is cast, so the row layout must have a LinearLayout at the top.
      return new MessageRowBinding((LinearLayout) rootView, imageView1, textViewMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
