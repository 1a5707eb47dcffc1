/*
 * View binding for the headerbar layout. inflate adds the layout's views directly under the given
 * parent, then bind looks up the two required children by id under that parent and wraps them. The
 * parent itself becomes the binding's root view.
 */
package com.dortevan.clientess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.clientess.R;
import com.dortevan.esslib.utils.FontFitTextView;

public final class HeaderbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FontFitTextView headerBarText;

  @NonNull
  public final LinearLayout headerbar;

  private HeaderbarBinding(@NonNull View rootView, @NonNull FontFitTextView headerBarText,
      @NonNull LinearLayout headerbar) {
    this.rootView = rootView;
    this.headerBarText = headerBarText;
    this.headerbar = headerbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent is both the inflation target and the root passed to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the views to parent, so there is no
    // separate inflated view to bind.
    inflater.inflate(R.layout.headerbar, parent);
    return bind(parent);
  }

  @NonNull
  public static HeaderbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // The labeled block exits on the first failed lookup, leaving id set to that view's id.
    missingId: {
      id = R.id.headerBarText;
      FontFitTextView headerBarText = (FontFitTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerBarText == null) {
        break missingId;
      }

      id = R.id.headerbar;
      LinearLayout headerbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerbar == null) {
        break missingId;
      }

      return new HeaderbarBinding(rootView, headerBarText, headerbar);
    }
    // Example: if headerBarText is found but headerbar is not, id is R.id.headerbar, and
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
