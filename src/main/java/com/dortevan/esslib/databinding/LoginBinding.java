/*
 * Declares typed handles for the views of the login layout and the static entry points that create
 * a binding for it. Every inflate overload funnels into inflateInternal with R.layout.login,
 * filling in the library's default component and a null, unattached parent where the caller gives
 * none, and both bind overloads reach the ViewDataBinding bind lookup for the same layout id. The
 * abstract class holds no logic beyond storing views: subclasses such as LoginBindingImpl and
 * LoginBindingSw600dpImpl locate the views and pass them to the constructor.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.KnowledgeTextView;

public abstract class LoginBinding extends ViewDataBinding {
  /**
   * Each of the 25 public fields is final and set once in the constructor, so callers read views
   * through them instead of searching the tree with findViewById.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatButton auth0ButtonLogin;

  @NonNull
  public final AppCompatTextView auth0FirmDescription;

  @NonNull
  public final AppCompatImageView auth0FirmLogo;

  @NonNull
  public final AppCompatTextView auth0FirmName;

  @NonNull
  public final AppCompatButton buttonLogin;

  @NonNull
  public final CardView cvAuth0Login;

  @NonNull
  public final AppCompatEditText editTextPassword;

  @NonNull
  public final AppCompatEditText editTextUserName;

  @NonNull
  public final RelativeLayout headerWrapper;

  @NonNull
  public final RelativeLayout headerWrapperMypay;

  @NonNull
  public final LinearLayout linearLayoutCredsPane;

  @NonNull
  public final AppCompatImageView mainBackgroundImage;

  @NonNull
  public final AppCompatTextView privacyPolicy;

  @NonNull
  public final AppCompatImageView regionButton;

  @NonNull
  public final View spacer;

  @NonNull
  public final AppCompatButton textViewForgotPasswordLink;

  @NonNull
  public final KnowledgeTextView textViewHeader;

  @NonNull
  public final KnowledgeTextView textViewHeaderMypay;

  @NonNull
  public final AppCompatButton textViewPrivacy;

  @NonNull
  public final KnowledgeTextView textViewSubHeader;

  @NonNull
  public final KnowledgeTextView textViewSubHeaderMypay;

  @NonNull
  public final AppCompatButton textViewSupport;

  @NonNull
  public final AppCompatTextView tvInfoForNonMigratedUsers;

  @NonNull
  public final SwitchCompat useBiometrics;

  /**
   * The parameter order fixes which view lands in which field, so a subclass must pass its
   * arguments in exactly this order; _localFieldCount tells ViewDataBinding how many observable
   * fields to watch, and both shown subclasses pass 0.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout RelativeLayout1, AppCompatButton auth0ButtonLogin,
      AppCompatTextView auth0FirmDescription, AppCompatImageView auth0FirmLogo,
      AppCompatTextView auth0FirmName, AppCompatButton buttonLogin, CardView cvAuth0Login,
      AppCompatEditText editTextPassword, AppCompatEditText editTextUserName,
      RelativeLayout headerWrapper, RelativeLayout headerWrapperMypay,
      LinearLayout linearLayoutCredsPane, AppCompatImageView mainBackgroundImage,
      AppCompatTextView privacyPolicy, AppCompatImageView regionButton, View spacer,
      AppCompatButton textViewForgotPasswordLink, KnowledgeTextView textViewHeader,
      KnowledgeTextView textViewHeaderMypay, AppCompatButton textViewPrivacy,
      KnowledgeTextView textViewSubHeader, KnowledgeTextView textViewSubHeaderMypay,
      AppCompatButton textViewSupport, AppCompatTextView tvInfoForNonMigratedUsers,
      SwitchCompat useBiometrics) {
    // The superclass constructor must run first; it records the component and root view and
    // prepares one listener slot per local field.
    super(_bindingComponent, _root, _localFieldCount);
    this.RelativeLayout1 = RelativeLayout1;
    this.auth0ButtonLogin = auth0ButtonLogin;
    this.auth0FirmDescription = auth0FirmDescription;
    this.auth0FirmLogo = auth0FirmLogo;
    this.auth0FirmName = auth0FirmName;
    this.buttonLogin = buttonLogin;
    this.cvAuth0Login = cvAuth0Login;
    this.editTextPassword = editTextPassword;
    this.editTextUserName = editTextUserName;
    this.headerWrapper = headerWrapper;
    this.headerWrapperMypay = headerWrapperMypay;
    this.linearLayoutCredsPane = linearLayoutCredsPane;
    this.mainBackgroundImage = mainBackgroundImage;
    this.privacyPolicy = privacyPolicy;
    this.regionButton = regionButton;
    this.spacer = spacer;
    this.textViewForgotPasswordLink = textViewForgotPasswordLink;
    this.textViewHeader = textViewHeader;
    this.textViewHeaderMypay = textViewHeaderMypay;
    this.textViewPrivacy = textViewPrivacy;
    this.textViewSubHeader = textViewSubHeader;
    this.textViewSubHeaderMypay = textViewSubHeaderMypay;
    this.textViewSupport = textViewSupport;
    this.tvInfoForNonMigratedUsers = tvInfoForNonMigratedUsers;
    this.useBiometrics = useBiometrics;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without a root, so layout attributes on its top view
    // have nothing to resolve against until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.login and returns the binding the library associates with
    // it, typed as LoginBinding; an explicit component parameter appears only on the deprecated
    // overloads.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument inflate with a null parent and attachToRoot false, except that
    // the caller chooses the component.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, null, false, component);
  }

  public static LoginBinding bind(@NonNull View view) {
    // The lookup is keyed by R.layout.login, so the view should be the root of that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for R.layout.login producing a LoginBinding subclass.
    return (LoginBinding)bind(component, view, R.layout.login);
  }
}
