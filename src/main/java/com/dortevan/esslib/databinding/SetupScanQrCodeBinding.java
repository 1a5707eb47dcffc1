/*
 * Holds typed references to the QR code image, the code entry field and the go button of
 * setup_scan_qr_code. It offers static entry points that inflate that layout or wrap a view
 * already inflated from it. Every overload routes to a ViewDataBinding helper keyed by
 * R.layout.setup_scan_qr_code, and the concrete subclass that helper builds sets these final
 * fields once in its constructor.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

/**
 * Data binding for setup_scan_qr_code: the generated QR code and the code entry below it.
 */
public abstract class SetupScanQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText enterCodeEditText;

  @NonNull
  public final AppCompatButton goButton;

  @NonNull
  public final AppCompatImageView qrCodeImage;

  /**
   * The subclass passes 0 for _localFieldCount because it observes nothing, and it hands over
   * slots 2, 3 and 1 in this parameter order.
   */
  protected SetupScanQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText enterCodeEditText, AppCompatButton goButton,
      AppCompatImageView qrCodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterCodeEditText = enterCodeEditText;
    this.goButton = goButton;
    this.qrCodeImage = qrCodeImage;
  }

  @NonNull
  public static SetupScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component. With attachToRoot true, the new root is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupScanQrCodeBinding>inflateInternal(inflater, R.layout.setup_scan_qr_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached.
    return ViewDataBinding.<SetupScanQrCodeBinding>inflateInternal(inflater, R.layout.setup_scan_qr_code, null, false, component);
  }

  public static SetupScanQrCodeBinding bind(@NonNull View view) {
    // If the view already carries a binding, DataBindingUtil returns that one as is instead of
    // making a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupScanQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from setup_scan_qr_code, or the cast fails.
    return (SetupScanQrCodeBinding)bind(component, view, R.layout.setup_scan_qr_code);
  }
}
