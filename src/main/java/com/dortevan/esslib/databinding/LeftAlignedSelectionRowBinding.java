/*
 * Abstract data-binding base for the left_aligned_selection_row layout, exposing an image button
 * and a description text view. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding's inflateInternal or bind with this layout's id, and the data-binding
 * runtime chooses the concrete subclass that is returned.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public abstract class LeftAlignedSelectionRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton imageButton1;

  @NonNull
  public final AppCompatTextView textViewItemDescription;

  /**
   * The component, root and local field count go straight to ViewDataBinding; the subclass
   * supplies the two child views it extracted from the mapped view array.
   */
  protected LeftAlignedSelectionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton imageButton1, AppCompatTextView textViewItemDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton1 = imageButton1;
    this.textViewItemDescription = textViewItemDescription;
  }

  @NonNull
  public static LeftAlignedSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LeftAlignedSelectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LeftAlignedSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned binding's root stands alone
    // until the caller adds it to a view tree.
    return ViewDataBinding.<LeftAlignedSelectionRowBinding>inflateInternal(inflater, R.layout.left_aligned_selection_row, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LeftAlignedSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so adding the root to the parent is left to the
    // inflater.
    return ViewDataBinding.<LeftAlignedSelectionRowBinding>inflateInternal(inflater, R.layout.left_aligned_selection_row, root, attachToRoot, component);
  }

  public static LeftAlignedSelectionRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeftAlignedSelectionRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of left_aligned_selection_row, because the layout id tells the
    // runtime which binding class to build; the result is cast to this type.
    return (LeftAlignedSelectionRowBinding)bind(component, view, R.layout.left_aligned_selection_row);
  }
}
