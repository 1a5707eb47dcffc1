/*
 * Declares typed fields for the views of the enter-code screen, plus static factories that create
 * or attach a data binding for the enter_code_fragment layout. The class is abstract;
 * EnterCodeFragmentBindingImpl below extends it, maps the inflated views into the constructor's
 * arguments and tracks pending bindings. The inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads likewise forward to
 * ViewDataBinding.bind with the same layout id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

/**
 * Provide views of every view element in enter_code_fragment.xml
 */
public abstract class EnterCodeFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView codeInfo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatButton enterCodeButton;

  @NonNull
  public final AppCompatEditText enterCodeEditText;

  @NonNull
  public final ConstraintLayout enterCodeLayout;

  @NonNull
  public final AppCompatTextView inlineDiv;

  @NonNull
  public final AppCompatTextView resendNotificationLink;

  @NonNull
  public final AppCompatTextView sendingRequestTitle;

  @NonNull
  public final AppCompatImageView thirdPartyChallengeIcon;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  @NonNull
  public final AppCompatTextView thirdPartyTitle;

  @NonNull
  public final ConstraintLayout trChallenge;

  @NonNull
  public final AppCompatImageView trChallengeIcon;

  @NonNull
  public final AppCompatTextView trChallengeOpenAuthenticator;

  /**
   * Fields are assigned in parameter order, so a subclass must pass the views in exactly this
   * sequence for each field to get the right view. _localFieldCount goes to the ViewDataBinding
   * constructor unchanged.
   */
  protected EnterCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView codeInfo, ConstraintLayout constraintLayout, AppCompatButton enterCodeButton,
      AppCompatEditText enterCodeEditText, ConstraintLayout enterCodeLayout,
      AppCompatTextView inlineDiv, AppCompatTextView resendNotificationLink,
      AppCompatTextView sendingRequestTitle, AppCompatImageView thirdPartyChallengeIcon,
      ConstraintLayout thirdPartyLayout, AppCompatTextView thirdPartyTitle,
      ConstraintLayout trChallenge, AppCompatImageView trChallengeIcon,
      AppCompatTextView trChallengeOpenAuthenticator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInfo = codeInfo;
    this.constraintLayout = constraintLayout;
    this.enterCodeButton = enterCodeButton;
    this.enterCodeEditText = enterCodeEditText;
    this.enterCodeLayout = enterCodeLayout;
    this.inlineDiv = inlineDiv;
    this.resendNotificationLink = resendNotificationLink;
    this.sendingRequestTitle = sendingRequestTitle;
    this.thirdPartyChallengeIcon = thirdPartyChallengeIcon;
    this.thirdPartyLayout = thirdPartyLayout;
    this.thirdPartyTitle = thirdPartyTitle;
    this.trChallenge = trChallenge;
    this.trChallengeIcon = trChallengeIcon;
    this.trChallengeOpenAuthenticator = trChallengeOpenAuthenticator;
  }

  /**
   * When attachToRoot is true the new view is added to root; when it is false, root only shapes
   * the layout params.
   */
  @NonNull
  public static EnterCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives LayoutInflater to return instance of EnterCodeFragmentBinding
   * using the default binding component
   */
  @NonNull
  public static EnterCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnterCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EnterCodeFragmentBinding>inflateInternal(inflater, R.layout.enter_code_fragment, root, attachToRoot, component);
  }

  /**
   * This method receives LayoutInflater and binding component to return instance of
   * EnterCodeFragmentBinding
   */
  @Deprecated
  @NonNull
  public static EnterCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and no attaching, so the inflated root
    // gets no layout params from a parent.
    return ViewDataBinding.<EnterCodeFragmentBinding>inflateInternal(inflater, R.layout.enter_code_fragment, null, false, component);
  }

  /**
   * Forwards to the two-argument overload with DataBindingUtil's default component, as the
   * one-argument inflate does.
   */
  public static EnterCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives View and binding component
   */
  @Deprecated
  public static EnterCodeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this class, so the call relies on the layout
    // id mapping to a subclass such as EnterCodeFragmentBindingImpl.
    return (EnterCodeFragmentBinding)bind(component, view, R.layout.enter_code_fragment);
  }
}
