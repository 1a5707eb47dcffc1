/*
 * Exposes typed references to the instructions text, the pair button and the QR link of
 * setup_pair_tr_authenticator_fragment, plus the binding of its included header. It also provides
 * static inflate and bind entry points for that layout. Each overload routes to a ViewDataBinding
 * helper keyed by R.layout.setup_pair_tr_authenticator_fragment, and the concrete subclass that
 * helper builds fills these final fields from its slot array.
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
 * Data binding for setup_pair_tr_authenticator_fragment: instructions, the pair button and the
 * QR code link of authenticator pairing.
 */
public abstract class SetupPairTrAuthenticatorFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView instructions;

  @NonNull
  public final AppCompatButton pairButton;

  @NonNull
  public final AppCompatTextView showQrCode;

  /**
   * Binding of the included setup_tr_mfa_header layout.
   */
  @NonNull
  public final SetupTrMfaHeaderBinding trHeader;

  /**
   * The subclass passes slots 2, 3, 4 and 1 in this parameter order, so the order here must stay
   * aligned with that call. It also passes 1 for _localFieldCount, because the header is the only
   * field it observes.
   */
  protected SetupPairTrAuthenticatorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView instructions, AppCompatButton pairButton, AppCompatTextView showQrCode,
      SetupTrMfaHeaderBinding trHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructions = instructions;
    this.pairButton = pairButton;
    this.showQrCode = showQrCode;
    this.trHeader = trHeader;
  }

  @NonNull
  public static SetupPairTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. With attachToRoot true, the inflated
    // root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupPairTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupPairTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupPairTrAuthenticatorFragmentBinding>inflateInternal(inflater, R.layout.setup_pair_tr_authenticator_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupPairTrAuthenticatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the root detached, and with no parent given, its layout params are not resolved
    // against a container.
    return ViewDataBinding.<SetupPairTrAuthenticatorFragmentBinding>inflateInternal(inflater, R.layout.setup_pair_tr_authenticator_fragment, null, false, component);
  }

  public static SetupPairTrAuthenticatorFragmentBinding bind(@NonNull View view) {
    // If the view already carries a binding, DataBindingUtil hands back that existing one instead
    // of mapping the views again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupPairTrAuthenticatorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from setup_pair_tr_authenticator_fragment, or the cast fails.
    return (SetupPairTrAuthenticatorFragmentBinding)bind(component, view, R.layout.setup_pair_tr_authenticator_fragment);
  }
}
