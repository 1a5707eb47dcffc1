package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

/**
 * Data binding for setup_tr_authenticator_fragment: install or update texts, the install button,
 * the store badge and the QR code link.
 */
public abstract class SetupTrAuthenticatorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView downloadTrTitle;

  @NonNull
  public final AppCompatButton installButton;

  @NonNull
  public final AppCompatTextView instructions;

  @NonNull
  public final AppCompatImageView playStoreBadge;

  @NonNull
  public final AppCompatTextView showQrCode;

  /**
   * Binding of the included setup_tr_mfa_header layout.
   */
  @NonNull
  public final SetupTrMfaHeaderBinding trHeader;

  protected SetupTrAuthenticatorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView downloadTrTitle, AppCompatButton installButton,
      AppCompatTextView instructions, AppCompatImageView playStoreBadge,
      AppCompatTextView showQrCode, SetupTrMfaHeaderBinding trHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadTrTitle = downloadTrTitle;
    this.installButton = installButton;
    this.instructions = instructions;
    this.playStoreBadge = playStoreBadge;
    this.showQrCode = showQrCode;
    this.trHeader = trHeader;
  }

  @NonNull
  public static SetupTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupTrAuthenticatorFragmentBinding>inflateInternal(inflater, R.layout.setup_tr_authenticator_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetupTrAuthenticatorFragmentBinding>inflateInternal(inflater, R.layout.setup_tr_authenticator_fragment, null, false, component);
  }

  public static SetupTrAuthenticatorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupTrAuthenticatorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from setup_tr_authenticator_fragment, or the cast fails.
    return (SetupTrAuthenticatorFragmentBinding)bind(component, view, R.layout.setup_tr_authenticator_fragment);
  }
}
