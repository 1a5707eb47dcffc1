package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

/**
 * Data binding for setup_tr_mfa_header, the three-step header (install or update, pair, confirm)
 * that the MFA setup dialogs include and colour by step.
 */
public abstract class SetupTrMfaHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView confirmIcon;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatImageView installUpdateIcon;

  @NonNull
  public final AppCompatTextView installUpdateText;

  @NonNull
  public final AppCompatImageView pairIcon;

  @NonNull
  public final AppCompatTextView pairText;

  protected SetupTrMfaHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView confirmIcon, AppCompatTextView confirmText,
      AppCompatImageView installUpdateIcon, AppCompatTextView installUpdateText,
      AppCompatImageView pairIcon, AppCompatTextView pairText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmIcon = confirmIcon;
    this.confirmText = confirmText;
    this.installUpdateIcon = installUpdateIcon;
    this.installUpdateText = installUpdateText;
    this.pairIcon = pairIcon;
    this.pairText = pairText;
  }

  @NonNull
  public static SetupTrMfaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupTrMfaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupTrMfaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupTrMfaHeaderBinding>inflateInternal(inflater, R.layout.setup_tr_mfa_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupTrMfaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetupTrMfaHeaderBinding>inflateInternal(inflater, R.layout.setup_tr_mfa_header, null, false, component);
  }

  public static SetupTrMfaHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupTrMfaHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from setup_tr_mfa_header, or the cast fails.
    return (SetupTrMfaHeaderBinding)bind(component, view, R.layout.setup_tr_mfa_header);
  }
}
