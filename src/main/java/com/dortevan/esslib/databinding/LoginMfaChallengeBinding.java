/*
 * Declares the binding type for R.layout.login_mfa_challenge, whose only typed handle is the root
 * ConstraintLayout. Its inflate and bind overloads delegate the same way as LoginBinding's: a
 * missing parent or component is filled with null, false or the library's default component before
 * inflateInternal or the ViewDataBinding bind lookup is reached.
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

public abstract class LoginMfaChallengeBinding extends ViewDataBinding {
  /**
   * This field is separate from the constructor parameter _root, which goes to the superclass; a
   * subclass supplies this one from its own view lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  protected LoginMfaChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is the only state the class adds to ViewDataBinding.
    this.root = root;
  }

  @NonNull
  public static LoginMfaChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginMfaChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginMfaChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which binding type the library produces.
    return ViewDataBinding.<LoginMfaChallengeBinding>inflateInternal(inflater, R.layout.login_mfa_challenge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoginMfaChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginMfaChallengeBinding>inflateInternal(inflater, R.layout.login_mfa_challenge, null, false, component);
  }

  public static LoginMfaChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginMfaChallengeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the lookup for this layout id to yield a LoginMfaChallengeBinding subclass.
    return (LoginMfaChallengeBinding)bind(component, view, R.layout.login_mfa_challenge);
  }
}
