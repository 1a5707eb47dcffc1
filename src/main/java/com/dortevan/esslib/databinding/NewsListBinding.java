/*
 * Wraps the news_list layout, whose FrameLayout root is the only view the binding keeps, so
 * getRoot is its only instance accessor.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortevan.esslib.R;

public final class NewsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NewsListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request, so bind always gets the FrameLayout root.
    View root = inflater.inflate(R.layout.news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListBinding bind(@NonNull View rootView) {
    // No child views are looked up, so a null root here or a non-FrameLayout root at the cast
    // below are the only failures.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NewsListBinding((FrameLayout) rootView);
  }
}
