/*
 * Binds the footerbar layout, which is inflated straight into a caller-supplied parent; that
 * parent becomes the binding's root. For that reason there is no parent-less inflate form. bind
 * searches the root for the two text views and the footerbar container, and throws with the first
 * missing id's name.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class FooterbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView footerBarTextLeft;

  @NonNull
  public final AppCompatTextView footerBarTextRight;

  @NonNull
  public final RelativeLayout footerbar;

  private FooterbarBinding(@NonNull View rootView, @NonNull AppCompatTextView footerBarTextLeft,
      @NonNull AppCompatTextView footerBarTextRight, @NonNull RelativeLayout footerbar) {
    this.rootView = rootView;
    this.footerBarTextLeft = footerBarTextLeft;
    this.footerBarTextRight = footerBarTextRight;
    this.footerbar = footerbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before inflation,
    // with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind then receives parent
    // rather than the inflated view and searches from there.
    inflater.inflate(R.layout.footerbar, parent);
    return bind(parent);
  }

  @NonNull
  public static FooterbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footerBarTextLeft;
      AppCompatTextView footerBarTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (footerBarTextLeft == null) {
        break missingId;
      }

      id = R.id.footerBarTextRight;
      AppCompatTextView footerBarTextRight = ViewBindings.findChildViewById(rootView, id);
      if (footerBarTextRight == null) {
        break missingId;
      }

      id = R.id.footerbar;
      RelativeLayout footerbar = ViewBindings.findChildViewById(rootView, id);
      if (footerbar == null) {
        break missingId;
      }

      // rootView stays a plain View because the root is whatever parent was passed to inflate, or
      // any view given to bind.
      return new FooterbarBinding(rootView, footerBarTextLeft, footerBarTextRight, footerbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
