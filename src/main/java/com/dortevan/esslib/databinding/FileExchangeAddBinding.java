/*
 * Holds direct references to the views of the file_exchange_add layout: two buttons, an edit text
 * and a text view under a LinearLayout root. Callers either inflate the layout, optionally adding
 * it to a parent, or pass an inflated root to bind. bind looks up each child by id once and throws
 * if any of them is absent. The fields are final and set only by the private constructor, so every
 * instance holds all four views.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class FileExchangeAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fileExchangeAddImageButton;

  @NonNull
  public final Button fileExchangeFolderAddButton;

  @NonNull
  public final AppCompatEditText fileExchangeFolderName;

  @NonNull
  public final AppCompatTextView textView1;

  private FileExchangeAddBinding(@NonNull LinearLayout rootView,
      @NonNull Button fileExchangeAddImageButton, @NonNull Button fileExchangeFolderAddButton,
      @NonNull AppCompatEditText fileExchangeFolderName, @NonNull AppCompatTextView textView1) {
    this.rootView = rootView;
    this.fileExchangeAddImageButton = fileExchangeAddImageButton;
    this.fileExchangeFolderAddButton = fileExchangeFolderAddButton;
    this.fileExchangeFolderName = fileExchangeFolderName;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileExchangeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileExchangeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params and the view
    // is added below when asked. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.file_exchange_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileExchangeAddBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was null, for the
    // message after the block. Views are checked in order, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.fileExchangeAddImageButton;
      Button fileExchangeAddImageButton = ViewBindings.findChildViewById(rootView, id);
      if (fileExchangeAddImageButton == null) {
        break missingId;
      }

      id = R.id.fileExchangeFolderAddButton;
      Button fileExchangeFolderAddButton = ViewBindings.findChildViewById(rootView, id);
      if (fileExchangeFolderAddButton == null) {
        break missingId;
      }

      id = R.id.fileExchangeFolderName;
      AppCompatEditText fileExchangeFolderName = ViewBindings.findChildViewById(rootView, id);
      if (fileExchangeFolderName == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FileExchangeAddBinding((LinearLayout) rootView, fileExchangeAddImageButton,
          fileExchangeFolderAddButton, fileExchangeFolderName, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
