/*
 * Exposes typed references to the views of setup_pair_third_party, such as the code text, the QR
 * option, the image and the code entry row, plus the binding of its included header. It also
 * supplies static inflate and bind entry points for that layout. Each overload routes to a
 * ViewDataBinding helper keyed by R.layout.setup_pair_third_party, and the concrete subclass that
 * helper builds sets the final fields in its constructor. The setupHeader field gives callers
 * access to the views inside the included layout.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

/**
 * Data binding for setup_pair_third_party: the secret to copy, the QR code option and the code
 * entry of third-party pairing.
 */
public abstract class SetupPairThirdPartyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton enterCodeButton;

  @NonNull
  public final AppCompatEditText enterCodeEditText;

  @NonNull
  public final LinearLayout enterCodeLayout;

  @NonNull
  public final AppCompatTextView pairCode;

  @NonNull
  public final AppCompatTextView pairQrCode;

  @NonNull
  public final AppCompatTextView pairThirdPartySubtitle;

  @NonNull
  public final AppCompatImageView qrCodeImage;

  /**
   * Binding of the included setup_tr_mfa_header layout.
   */
  @NonNull
  public final SetupTrMfaHeaderBinding setupHeader;

  /**
   * Arguments arrive in the order declared here, not in the layout's slot order. The subclass
   * passes slot 8 as enterCodeButton and slot 1 as setupHeader, for example, so reordering these
   * parameters means updating that call too.
   */
  protected SetupPairThirdPartyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton enterCodeButton, AppCompatEditText enterCodeEditText,
      LinearLayout enterCodeLayout, AppCompatTextView pairCode, AppCompatTextView pairQrCode,
      AppCompatTextView pairThirdPartySubtitle, AppCompatImageView qrCodeImage,
      SetupTrMfaHeaderBinding setupHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterCodeButton = enterCodeButton;
    this.enterCodeEditText = enterCodeEditText;
    this.enterCodeLayout = enterCodeLayout;
    this.pairCode = pairCode;
    this.pairQrCode = pairQrCode;
    this.pairThirdPartySubtitle = pairThirdPartySubtitle;
    this.qrCodeImage = qrCodeImage;
    this.setupHeader = setupHeader;
  }

  @NonNull
  public static SetupPairThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot true, the inflated root
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupPairThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupPairThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupPairThirdPartyBinding>inflateInternal(inflater, R.layout.setup_pair_third_party, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupPairThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view is left detached, and layout params written
    // on its root in XML are not resolved against a container.
    return ViewDataBinding.<SetupPairThirdPartyBinding>inflateInternal(inflater, R.layout.setup_pair_third_party, null, false, component);
  }

  public static SetupPairThirdPartyBinding bind(@NonNull View view) {
    // If the view already carries a binding, DataBindingUtil returns that one instead of mapping
    // the views again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupPairThirdPartyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from setup_pair_third_party, or the cast fails.
    return (SetupPairThirdPartyBinding)bind(component, view, R.layout.setup_pair_third_party);
  }
}
