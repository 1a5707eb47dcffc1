/*
 * Binds the custom_action_item_text layout, whose CustomActionItemLayout root holds one
 * CustomActionItemTextView with the id text. inflate loads the layout and calls bind, which throws
 * a NullPointerException naming that id if the child is absent.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;
import com.dortevan.esslib.utils.CustomActionItemLayout;
import com.dortevan.esslib.utils.CustomActionItemTextView;

/**
 * View binding for the views in custom_action_item_text.xml.
 */
public final class CustomActionItemTextBinding implements ViewBinding {
  @NonNull
  private final CustomActionItemLayout rootView;

  @NonNull
  public final CustomActionItemTextView text;

  private CustomActionItemTextBinding(@NonNull CustomActionItemLayout rootView,
      @NonNull CustomActionItemTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CustomActionItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent only supplies
    // layout params until addView attaches the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_action_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionItemTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the lookup below returns null, control leaves this block with id still set to the text id
    // for the error message.
    missingId: {
      id = R.id.text;
      CustomActionItemTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be a CustomActionItemLayout; otherwise a ClassCastException
      // is thrown even though the child was found.
      return new CustomActionItemTextBinding((CustomActionItemLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
