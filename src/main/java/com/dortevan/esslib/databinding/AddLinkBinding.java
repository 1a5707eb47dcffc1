/*
 * Binds the add link form: a ScrollView root with three edit texts, a spinner, a linear layout and
 * four text views, each exposed as a field. Inflation builds the tree and hands it to bind, which
 * looks up nine children by id in a fixed order and stops at the first miss. Because each failed
 * check leaves the block with id still pointing at that view, the thrown message names exactly one
 * missing view even when several are absent.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class AddLinkBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final AppCompatEditText editTextDescription;

  @NonNull
  public final AppCompatEditText editTextLocation;

  @NonNull
  public final AppCompatEditText editTextName;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Spinner spinnerModules;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * was found.
   */
  private AddLinkBinding(@NonNull ScrollView rootView, @NonNull ScrollView ScrollView1,
      @NonNull AppCompatEditText editTextDescription, @NonNull AppCompatEditText editTextLocation,
      @NonNull AppCompatEditText editTextName, @NonNull LinearLayout linearLayout1,
      @NonNull Spinner spinnerModules, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.editTextDescription = editTextDescription;
    this.editTextLocation = editTextLocation;
    this.editTextName = editTextName;
    this.linearLayout1 = linearLayout1;
    this.spinnerModules = spinnerModules;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the form root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed here so that the inflater returns the form's own root; attaching is
    // done by hand below when requested.
    View root = inflater.inflate(R.layout.add_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the root is not a ScrollView this cast throws ClassCastException before any child is
      // checked.
      ScrollView ScrollView1 = (ScrollView) rootView;

      // Lookups run description, location, name, linear layout, spinner, then the four text views;
      // if editTextName and textView2 are both absent, the search stops at editTextName and only
      // that id is reported.
      id = R.id.editTextDescription;
      AppCompatEditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.editTextLocation;
      AppCompatEditText editTextLocation = ViewBindings.findChildViewById(rootView, id);
      if (editTextLocation == null) {
        break missingId;
      }

      id = R.id.editTextName;
      AppCompatEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.spinnerModules;
      Spinner spinnerModules = ViewBindings.findChildViewById(rootView, id);
      if (spinnerModules == null) {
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

      // Reached only after all nine lookups returned a view, so no field of the new instance is
      // null.
      return new AddLinkBinding((ScrollView) rootView, ScrollView1, editTextDescription,
          editTextLocation, editTextName, linearLayout1, spinnerModules, textView1, textView2,
          textView3, textView4);
    }
    // With the example above, id holds R.id.editTextName, and its resource name of the form
    // package:id/editTextName is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
