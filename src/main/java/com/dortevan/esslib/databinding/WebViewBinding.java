/*
 * Binds the web_view layout to typed view references. inflate turns the layout resource into a
 * view tree, attaches it to a parent if asked, and passes the tree to bind. bind finds the
 * required child and wraps it together with the root. The same root view is both the private
 * rootView returned by getRoot and the public root field. If the required child is absent, binding
 * throws a NullPointerException that names the resource.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText fileExchangeFolderName;

  @NonNull
  public final LinearLayout root;

  private WebViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText fileExchangeFolderName, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.fileExchangeFolderName = fileExchangeFolderName;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so the returned view is
    // the layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the missing-view check jump to the single error path below, which
    // reports whichever id was assigned when the break happened.
    missingId: {
      id = R.id.fileExchangeFolderName;
      AppCompatEditText fileExchangeFolderName = ViewBindings.findChildViewById(rootView, id);
      if (fileExchangeFolderName == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout; any other root type fails with a
      // ClassCastException instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new WebViewBinding((LinearLayout) rootView, fileExchangeFolderName, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
