/*
 * Holds typed references to the three option layouts of setup_mfa_fragment and offers static entry
 * points that either inflate that layout or wrap a view already inflated from it. Every inflate
 * and bind overload ends in a ViewDataBinding helper keyed by R.layout.setup_mfa_fragment. The
 * object that helper returns is a concrete subclass whose constructor fills the final fields once.
 * The overloads without a component argument pass the default component registered in
 * DataBindingUtil.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

/**
 * Data binding for setup_mfa_fragment: the three tappable choices of an MFA method.
 */
public abstract class SetupMfaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mfaDeviceLayout;

  @NonNull
  public final LinearLayout thirdPartyLayout;

  @NonNull
  public final LinearLayout trAuthLayout;

  /**
   * The fields are final and set only here, so they keep pointing at the views found when the
   * layout was inflated or bound. _localFieldCount goes straight to ViewDataBinding, and the
   * subclass passes 0 because it observes nothing.
   */
  protected SetupMfaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mfaDeviceLayout, LinearLayout thirdPartyLayout, LinearLayout trAuthLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mfaDeviceLayout = mfaDeviceLayout;
    this.thirdPartyLayout = thirdPartyLayout;
    this.trAuthLayout = trAuthLayout;
  }

  @NonNull
  public static SetupMfaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component. With
    // attachToRoot true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupMfaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupMfaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupMfaFragmentBinding>inflateInternal(inflater, R.layout.setup_mfa_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupMfaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached, and its XML layout
    // params are not resolved against a container.
    return ViewDataBinding.<SetupMfaFragmentBinding>inflateInternal(inflater, R.layout.setup_mfa_fragment, null, false, component);
  }

  public static SetupMfaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupMfaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from setup_mfa_fragment, or the cast fails.
    return (SetupMfaFragmentBinding)bind(component, view, R.layout.setup_mfa_fragment);
  }
}
