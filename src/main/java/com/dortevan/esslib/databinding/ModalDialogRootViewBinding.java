/*
 * Base binding type for the modal_dialog_root_view layout, holding a Toolbar and a FrameLayout
 * container. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The library picks the subclass from the tag on the
 * inflated root, either ModalDialogRootViewBindingImpl or ModalDialogRootViewBindingXlargeImpl,
 * and that subclass supplies both views. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public abstract class ModalDialogRootViewBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar filterToolbar;

  @NonNull
  public final FrameLayout modalDialogContainer;

  /**
   * Both subclasses pass 0 for _localFieldCount because neither observes any fields.
   */
  protected ModalDialogRootViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar filterToolbar, FrameLayout modalDialogContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterToolbar = filterToolbar;
    this.modalDialogContainer = modalDialogContainer;
  }

  @NonNull
  public static ModalDialogRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModalDialogRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalDialogRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed to the library's inflate path, which attaches the view to root itself
    // when true.
    return ViewDataBinding.<ModalDialogRootViewBinding>inflateInternal(inflater, R.layout.modal_dialog_root_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ModalDialogRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModalDialogRootViewBinding>inflateInternal(inflater, R.layout.modal_dialog_root_view, null, false, component);
  }

  public static ModalDialogRootViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModalDialogRootViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view's tag identifies one of this layout's variants, so the
    // library builds a subclass of this type.
    return (ModalDialogRootViewBinding)bind(component, view, R.layout.modal_dialog_root_view);
  }
}
