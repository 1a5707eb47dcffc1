/*
 * View binding for the login_reauth_dialog layout, exposing its password field and the
 * TextInputLayout around it. inflate builds the view tree without attaching it, adds it to the
 * parent only on request, then hands it to bind. bind looks both children up by id and fails with
 * the name of the first one it cannot find. The binding keeps no state beyond the three views it
 * was built with.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.dortevan.esslib.R;

public final class LoginReauthDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final TextInputLayout passwordTil;

  private LoginReauthDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText password, @NonNull TextInputLayout passwordTil) {
    this.rootView = rootView;
    this.password = password;
    this.passwordTil = passwordTil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginReauthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginReauthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while false keeps the root unattached; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.login_reauth_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginReauthDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labelled block it names the view
    // that was missing; if password is found but password_til is not, the exception names
    // password_til.
    int id;
    missingId: {
      id = R.id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_til;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's top view has to be a LinearLayout.
      return new LoginReauthDialogBinding((LinearLayout) rootView, password, passwordTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
