/*
 * Holds typed references to the info text and the confirm button of setup_success_fragment, plus
 * the binding of its included header. It also offers static inflate and bind entry points for that
 * layout. Every overload routes to a ViewDataBinding helper keyed by
 * R.layout.setup_success_fragment, and the concrete subclass built there fills the final fields
 * once. trHeader gives access to the views inside the included layout.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

/**
 * Data binding for setup_success_fragment: the paired-device text and the confirm button.
 */
public abstract class SetupSuccessFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView info;

  /**
   * Binding of the included setup_tr_mfa_header layout.
   */
  @NonNull
  public final SetupTrMfaHeaderBinding trHeader;

  /**
   * The subclass passes 1 for _localFieldCount, since the header is its one observed field, and it
   * supplies slots 3, 2 and 1 in this parameter order.
   */
  protected SetupSuccessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton confirmButton, AppCompatTextView info, SetupTrMfaHeaderBinding trHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.info = info;
    this.trHeader = trHeader;
  }

  @NonNull
  public static SetupSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot true, the new root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupSuccessFragmentBinding>inflateInternal(inflater, R.layout.setup_success_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the root detached, with no parent to resolve its layout params against.
    return ViewDataBinding.<SetupSuccessFragmentBinding>inflateInternal(inflater, R.layout.setup_success_fragment, null, false, component);
  }

  public static SetupSuccessFragmentBinding bind(@NonNull View view) {
    // If the view already carries a binding, DataBindingUtil returns that one instead of creating
    // another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupSuccessFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from setup_success_fragment, or the cast fails.
    return (SetupSuccessFragmentBinding)bind(component, view, R.layout.setup_success_fragment);
  }
}
