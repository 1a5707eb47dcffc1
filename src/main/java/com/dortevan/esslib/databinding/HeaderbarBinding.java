/*
 * Binds the headerbar layout, which is inflated directly into a caller-supplied parent that then
 * serves as the binding's root. bind expects a FontFitTextView and a LinearLayout with these ids
 * inside that root, and throws naming the first one it cannot find.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;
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
    // @NonNull is not checked at run time, so null is rejected here with the parameter name as the
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.headerbar, parent);
    // The parent, not the inflated view, is passed on, so getRoot returns the parent and the
    // lookups search all of it.
    return bind(parent);
  }

  @NonNull
  public static HeaderbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBarText;
      // The lookup result is typed as FontFitTextView. If the view with this id is of another
      // class, the assignment throws ClassCastException instead of taking the missing-id path.
      FontFitTextView headerBarText = ViewBindings.findChildViewById(rootView, id);
      if (headerBarText == null) {
        break missingId;
      }

      id = R.id.headerbar;
      LinearLayout headerbar = ViewBindings.findChildViewById(rootView, id);
      if (headerbar == null) {
        break missingId;
      }

      return new HeaderbarBinding(rootView, headerBarText, headerbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
