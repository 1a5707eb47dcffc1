/*
 * Binds the webactivity layout, exposing its holder child and its LinearLayout root, which is also
 * returned by getRoot. The inflate overloads inflate the layout without attaching it, add it to
 * the parent only when requested, and then call bind. bind requires the holder view and throws a
 * NullPointerException naming the id when it is missing.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class WebactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final LinearLayout homeRoot;

  private WebactivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout holder,
      @NonNull LinearLayout homeRoot) {
    this.rootView = rootView;
    this.holder = holder;
    this.homeRoot = homeRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view. A null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.webactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebactivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      // homeRoot and rootView are the same object. Casting a view that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout homeRoot = (LinearLayout) rootView;

      return new WebactivityBinding((LinearLayout) rootView, holder, homeRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
