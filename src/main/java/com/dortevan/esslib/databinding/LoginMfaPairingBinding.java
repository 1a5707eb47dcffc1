/*
 * Base binding type for the login_mfa_pairing layout, whose only exposed view is its root
 * ConstraintLayout. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with that layout id. The data binding library then picks the concrete
 * subclass, such as LoginMfaPairingBindingImpl, which hands the root to the protected constructor.
 * Overloads without a component argument fill it in with DataBindingUtil.getDefaultComponent().
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public abstract class LoginMfaPairingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass shown
   * passes 0.
   */
  protected LoginMfaPairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  @NonNull
  public static LoginMfaPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginMfaPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginMfaPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight into the library's inflate path, which attaches the new view to
    // root itself when true.
    return ViewDataBinding.<LoginMfaPairingBinding>inflateInternal(inflater, R.layout.login_mfa_pairing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginMfaPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginMfaPairingBinding>inflateInternal(inflater, R.layout.login_mfa_pairing, null, false, component);
  }

  public static LoginMfaPairingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginMfaPairingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving the binding class from the layout id and the tag on
    // view.
    return (LoginMfaPairingBinding)bind(component, view, R.layout.login_mfa_pairing);
  }
}
