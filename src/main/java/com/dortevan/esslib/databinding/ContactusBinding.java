/*
 * Binds the views of the contactus layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload loads the layout and passes the resulting root to
 * bind. bind looks up ten required text views by id in a fixed order and stops at the first one
 * absent, throwing with that id's resource name. The root is exposed twice, through getRoot and
 * the RelativeLayout1 field, and every field is final, so a binding reflects the view tree only as
 * it was when bind ran.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

/**
 * View binding for the views in contactus.xml.
 */
public final class ContactusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns it the cast root, so it and rootView always hold one object.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final AppCompatTextView textView02;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textViewSalesEmail;

  @NonNull
  public final AppCompatTextView textViewSalesPhoneNumber;

  @NonNull
  public final AppCompatTextView textViewSupportEmail;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ContactusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull AppCompatTextView textView02,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView5, @NonNull AppCompatTextView textView6,
      @NonNull AppCompatTextView textViewSalesEmail,
      @NonNull AppCompatTextView textViewSalesPhoneNumber,
      @NonNull AppCompatTextView textViewSupportEmail) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.textView02 = textView02;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textViewSalesEmail = textViewSalesEmail;
    this.textViewSalesPhoneNumber = textViewSalesPhoneNumber;
    this.textViewSupportEmail = textViewSupportEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent; the
    // parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.contactus, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a RelativeLayout, before any lookup
      // runs.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;
      // findChildViewById searches below the root, not the root itself; id is set before each
      // lookup so that after a break it still names the view that was missing.
      id = R.id.textView02;
      AppCompatTextView textView02 = ViewBindings.findChildViewById(rootView, id);
      if (textView02 == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textViewSalesEmail;
      AppCompatTextView textViewSalesEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewSalesEmail == null) {
        break missingId;
      }

      id = R.id.textViewSalesPhoneNumber;
      AppCompatTextView textViewSalesPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewSalesPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textViewSupportEmail;
      AppCompatTextView textViewSupportEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewSupportEmail == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their views.
      return new ContactusBinding((RelativeLayout) rootView, RelativeLayout1, textView02, textView1,
          textView2, textView3, textView4, textView5, textView6, textViewSalesEmail,
          textViewSalesPhoneNumber, textViewSupportEmail);
    }
    // Turns the numeric id into its resource name for a readable message; for example, if
    // textView3 is absent the message names package:id/textView3, and textView4 onward are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
