/*
 * View binding for the main_ess layout: a RelativeLayout root with a FontFitTextView header and a
 * LinearLayout holder. inflate creates the tree detached, attaches it on request, and passes it to
 * bind. bind resolves the two children by id in turn and throws with the name of the first id it
 * cannot find. homeRoot is not looked up; it is the root view itself.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;
import com.dortevan.esslib.utils.FontFitTextView;

public final class MainEssBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontFitTextView headerBarText;

  @NonNull
  public final LinearLayout holder;

  /**
   * Same object as rootView, exposed under its own field name.
   */
  @NonNull
  public final RelativeLayout homeRoot;

  private MainEssBinding(@NonNull RelativeLayout rootView, @NonNull FontFitTextView headerBarText,
      @NonNull LinearLayout holder, @NonNull RelativeLayout homeRoot) {
    this.rootView = rootView;
    this.headerBarText = headerBarText;
    this.holder = holder;
    this.homeRoot = homeRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEssBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainEssBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so the returned view is the layout root rather than parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.main_ess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainEssBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the message after the labelled block can name it;
    // a missing holder leaves id as R.id.holder.
    int id;
    missingId: {
      id = R.id.headerBarText;
      FontFitTextView headerBarText = ViewBindings.findChildViewById(rootView, id);
      if (headerBarText == null) {
        break missingId;
      }

      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it is never the reported missing
      // view.
      RelativeLayout homeRoot = (RelativeLayout) rootView;

      return new MainEssBinding((RelativeLayout) rootView, headerBarText, holder, homeRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
