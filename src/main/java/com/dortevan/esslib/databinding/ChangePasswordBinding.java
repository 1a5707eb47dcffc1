/*
 * Binds the change_password layout, whose root is a ScrollView holding a LinearLayout wrapper.
 * inflate builds the tree and hands its root to bind. bind finds layout_wrapper below the root and
 * returns a binding in which w4Root and the private root field are the same ScrollView object.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutWrapper;

  @NonNull
  public final ScrollView w4Root;

  private ChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutWrapper, @NonNull ScrollView w4Root) {
    this.rootView = rootView;
    this.layoutWrapper = layoutWrapper;
    this.w4Root = w4Root;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind
    // expects. parent only lends layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_wrapper;
      LinearLayout layoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrapper == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because ViewBindings.findChildViewById
      // searches only the root's children and their descendants, never the root itself. The cast
      // throws ClassCastException if the layout root is not a ScrollView.
      ScrollView w4Root = (ScrollView) rootView;

      return new ChangePasswordBinding((ScrollView) rootView, layoutWrapper, w4Root);
    }
    // Reached only when layout_wrapper is absent, since it is the sole id looked up here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
