package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

/**
 * The type Client flow folder row binding.
 */
public final class ClientFlowFolderRowBinding implements ViewBinding {
  /**
   * Root of the inflated row. getRoot returns it, and the public fields below are views found
   * inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout horizontalWrapper;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatTextView textViewClientId;

  @NonNull
  public final AppCompatTextView textViewFolderName;

  @NonNull
  public final RelativeLayout wrapper;

  private ClientFlowFolderRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout horizontalWrapper, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatTextView textViewClientId, @NonNull AppCompatTextView textViewFolderName,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.horizontalWrapper = horizontalWrapper;
    this.imageView2 = imageView2;
    this.textViewClientId = textViewClientId;
    this.textViewFolderName = textViewFolderName;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate client flow folder row binding.
   *
   * @param inflater the inflater
   * @return the client flow folder row binding
   */
  @NonNull
  public static ClientFlowFolderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate client flow folder row binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the client flow folder row binding
   */
  @NonNull
  public static ClientFlowFolderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.client_flow_folder_row, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind client flow folder row binding.
   *
   * @param rootView the root view
   * @return the client flow folder row binding
   */
  @NonNull
  public static ClientFlowFolderRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are looked up in this order, and id keeps the last one tried, so the exception names
    // only the first missing view.
    missingId: {
      id = R.id.horizontal_wrapper;
      // Searches the views under rootView. The root itself is not matched.
      LinearLayout horizontalWrapper = ViewBindings.findChildViewById(rootView, id);
      if (horizontalWrapper == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textViewClientId;
      AppCompatTextView textViewClientId = ViewBindings.findChildViewById(rootView, id);
      if (textViewClientId == null) {
        break missingId;
      }

      id = R.id.textViewFolderName;
      AppCompatTextView textViewFolderName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFolderName == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // This cast runs only after every child is found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ClientFlowFolderRowBinding((LinearLayout) rootView, horizontalWrapper, imageView2,
          textViewClientId, textViewFolderName, wrapper);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
