/*
 * Abstract data-binding base for the success_third_party_fragment layout. It exposes the layout's
 * button, header container and two text views, plus the nested binding of the included header
 * layout. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and
 * both bind overloads end in ViewDataBinding.bind. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). SuccessThirdPartyFragmentBindingImpl fills the fields
 * through the protected constructor.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public abstract class SuccessThirdPartyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton finishButton;

  @NonNull
  public final LinearLayout header;

  /**
   * Binding of the included header layout; the subclass forwards lifecycle, invalidation and
   * rebinds to it.
   */
  @NonNull
  public final SetupTrMfaHeaderBinding setupHeader;

  @NonNull
  public final AppCompatTextView successThirdPartyInfo;

  @NonNull
  public final AppCompatTextView successThirdPartyTitle;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * SuccessThirdPartyFragmentBindingImpl passes 1, for setupHeader.
   */
  protected SuccessThirdPartyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton finishButton, LinearLayout header, SetupTrMfaHeaderBinding setupHeader,
      AppCompatTextView successThirdPartyInfo, AppCompatTextView successThirdPartyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishButton = finishButton;
    this.header = header;
    this.setupHeader = setupHeader;
    this.successThirdPartyInfo = successThirdPartyInfo;
    this.successThirdPartyTitle = successThirdPartyTitle;
  }

  @NonNull
  public static SuccessThirdPartyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SuccessThirdPartyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handed to inflateInternal unchanged, together with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuccessThirdPartyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SuccessThirdPartyFragmentBinding>inflateInternal(inflater, R.layout.success_third_party_fragment, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static SuccessThirdPartyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SuccessThirdPartyFragmentBinding>inflateInternal(inflater, R.layout.success_third_party_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view, using the default component registered with DataBindingUtil.
   */
  public static SuccessThirdPartyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuccessThirdPartyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the base bind returns for this layout id to this class.
    return (SuccessThirdPartyFragmentBinding)bind(component, view, R.layout.success_third_party_fragment);
  }
}
