/*
 * Binds the password_dialog_content layout, whose root RelativeLayout is exposed both as the
 * private root and as fingerprintContainer. bind checks four descendants in order: the password
 * field, its label, the section around them, and the TextInputLayout. It builds the instance only
 * when all four are present. The first absent id stops the scan and is named in the thrown
 * NullPointerException.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.dortevan.esslib.R;

public final class PasswordDialogContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, so getRoot and this field give the same view.
   */
  @NonNull
  public final RelativeLayout fingerprintContainer;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final AppCompatTextView passwordLabel;

  @NonNull
  public final RelativeLayout passwordSection;

  @NonNull
  public final TextInputLayout passwordTil;

  private PasswordDialogContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fingerprintContainer, @NonNull AppCompatEditText password,
      @NonNull AppCompatTextView passwordLabel, @NonNull RelativeLayout passwordSection,
      @NonNull TextInputLayout passwordTil) {
    this.rootView = rootView;
    this.fingerprintContainer = fingerprintContainer;
    this.password = password;
    this.passwordLabel = passwordLabel;
    this.passwordSection = passwordSection;
    this.passwordTil = passwordTil;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. It is added to explicitly below when
    // attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.password_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a RelativeLayout throws a
      // ClassCastException before any id is checked.
      RelativeLayout fingerprintContainer = (RelativeLayout) rootView;

      id = R.id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_label;
      AppCompatTextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.password_section;
      RelativeLayout passwordSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordSection == null) {
        break missingId;
      }

      // Example: if password, password_label and password_section are found but password_til is
      // not, id is R.id.password_til when the block is left, and the message names that resource.
      id = R.id.password_til;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      // The root is cast a second time here for the private field. This cast gives the same object
      // already held in fingerprintContainer.
      return new PasswordDialogContentBinding((RelativeLayout) rootView, fingerprintContainer,
          password, passwordLabel, passwordSection, passwordTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
