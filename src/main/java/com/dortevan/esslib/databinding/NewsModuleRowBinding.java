/*
 * Binds the views of the news_module_row layout so callers can reach them as fields instead of by
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds the article-count and module-name text views by id and wraps them, together with the root,
 * in a new instance. bind can also be called on a row that was inflated some other way. If a view
 * is missing, bind throws a NullPointerException that names that resource, rather than returning a
 * partly filled binding.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class NewsModuleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textViewNewsArticleCount;

  @NonNull
  public final AppCompatTextView textViewNewsModuleName;

  private NewsModuleRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textViewNewsArticleCount,
      @NonNull AppCompatTextView textViewNewsModuleName) {
    this.rootView = rootView;
    this.textViewNewsArticleCount = textViewNewsArticleCount;
    this.textViewNewsModuleName = textViewNewsModuleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsModuleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsModuleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with attach set to false, so the inflater can build
    // layout params from the parent without adding the view. The view is added to the parent on
    // the next line only when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.news_module_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsModuleRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. For example, if textViewNewsArticleCount is found but textViewNewsModuleName is
    // not, id equals R.id.textViewNewsModuleName when the exception is built.
    missingId: {
      id = R.id.textViewNewsArticleCount;
      AppCompatTextView textViewNewsArticleCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsArticleCount == null) {
        break missingId;
      }

      id = R.id.textViewNewsModuleName;
      AppCompatTextView textViewNewsModuleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsModuleName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a LinearLayout
      // therefore fails here with a ClassCastException, not with the missing-view message.
      return new NewsModuleRowBinding((LinearLayout) rootView, textViewNewsArticleCount,
          textViewNewsModuleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
