/*
 * Declares the binding holder for the my_account layout, exposing three included selection-row
 * bindings, the LinearLayout that wraps them and the biometrics switch as final fields. Every
 * static factory ends in ViewDataBinding.inflateInternal or bind with R.layout.my_account, so the
 * subclass the library maps to that layout is what comes back. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public abstract class MyAccountBinding extends ViewDataBinding {
  @NonNull
  public final LeftAlignedSelectionRowBinding changePassword;

  @NonNull
  public final LinearLayout layoutWrapper;

  @NonNull
  public final LeftAlignedSelectionRowBinding manageProfile;

  @NonNull
  public final LeftAlignedSelectionRowBinding profile;

  @NonNull
  public final SwitchCompat useBiometrics;

  /**
   * The caller passes views it has already located; _localFieldCount tells ViewDataBinding how
   * many observable slots to allocate for change tracking.
   */
  protected MyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LeftAlignedSelectionRowBinding changePassword, LinearLayout layoutWrapper,
      LeftAlignedSelectionRowBinding manageProfile, LeftAlignedSelectionRowBinding profile,
      SwitchCompat useBiometrics) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePassword = changePassword;
    this.layoutWrapper = layoutWrapper;
    this.manageProfile = manageProfile;
    this.profile = profile;
    this.useBiometrics = useBiometrics;
  }

  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is only workable with attachToRoot false, because the inflater cannot attach the
    // layout to a missing parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyAccountBinding>inflateInternal(inflater, R.layout.my_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach inflate the layout detached, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<MyAccountBinding>inflateInternal(inflater, R.layout.my_account, null, false, component);
  }

  public static MyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.my_account resolving to a MyAccountBinding subclass.
    return (MyAccountBinding)bind(component, view, R.layout.my_account);
  }
}
