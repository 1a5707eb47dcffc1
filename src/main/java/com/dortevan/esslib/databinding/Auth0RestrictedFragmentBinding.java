/*
 * Binds a restricted-access fragment layout with a RelativeLayout root and exposes its images,
 * card view, container, error texts and header texts as typed fields. Both inflate methods build
 * the view tree and pass it to bind. Bind first casts the root, then resolves eight children by id
 * in a fixed order. The first one not found ends the search and is named in a
 * NullPointerException, so a returned instance always has every field set.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class Auth0RestrictedFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatImageView accessTypeLogo;

  @NonNull
  public final CardView cvAuth0Login;

  @NonNull
  public final AppCompatTextView errorDescription;

  @NonNull
  public final AppCompatTextView errorTitle;

  /**
   * Required like every other field; bind throws if no view with login_container is found.
   */
  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final AppCompatImageView mainBackgroundImage;

  @NonNull
  public final AppCompatTextView myPayHeader;

  @NonNull
  public final AppCompatTextView returnToSignIn;

  /**
   * Private so that instances only come from bind, after every view has been found.
   */
  private Auth0RestrictedFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull AppCompatImageView accessTypeLogo,
      @NonNull CardView cvAuth0Login, @NonNull AppCompatTextView errorDescription,
      @NonNull AppCompatTextView errorTitle, @NonNull ConstraintLayout loginContainer,
      @NonNull AppCompatImageView mainBackgroundImage, @NonNull AppCompatTextView myPayHeader,
      @NonNull AppCompatTextView returnToSignIn) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.accessTypeLogo = accessTypeLogo;
    this.cvAuth0Login = cvAuth0Login;
    this.errorDescription = errorDescription;
    this.errorTitle = errorTitle;
    this.loginContainer = loginContainer;
    this.mainBackgroundImage = mainBackgroundImage;
    this.myPayHeader = myPayHeader;
    this.returnToSignIn = returnToSignIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Auth0RestrictedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Auth0RestrictedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false so that the inflater returns this layout's root; a true
    // flag with a null parent would fail at addView below.
    View root = inflater.inflate(R.layout.auth0_restricted_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Auth0RestrictedFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Id keeps the last id looked up, so breaking out of this block reports the view whose lookup
    // just failed.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child is
      // checked.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      // Lookup order is logo, card, error description, error title, container, background image,
      // header, return text; if the error title and the header are both absent, only error_title
      // is reported.
      id = R.id.access_type_logo;
      AppCompatImageView accessTypeLogo = ViewBindings.findChildViewById(rootView, id);
      if (accessTypeLogo == null) {
        break missingId;
      }

      id = R.id.cv_auth0_login;
      CardView cvAuth0Login = ViewBindings.findChildViewById(rootView, id);
      if (cvAuth0Login == null) {
        break missingId;
      }

      id = R.id.error_description;
      AppCompatTextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.login_container;
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.main_backgroundImage;
      AppCompatImageView mainBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBackgroundImage == null) {
        break missingId;
      }

      id = R.id.myPayHeader;
      AppCompatTextView myPayHeader = ViewBindings.findChildViewById(rootView, id);
      if (myPayHeader == null) {
        break missingId;
      }

      id = R.id.return_to_sign_in;
      AppCompatTextView returnToSignIn = ViewBindings.findChildViewById(rootView, id);
      if (returnToSignIn == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new Auth0RestrictedFragmentBinding((RelativeLayout) rootView, RelativeLayout1,
          accessTypeLogo, cvAuth0Login, errorDescription, errorTitle, loginContainer,
          mainBackgroundImage, myPayHeader, returnToSignIn);
    }
    // For the example above, id holds R.id.error_title, and its resource name of the form
    // package:id/error_title ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
