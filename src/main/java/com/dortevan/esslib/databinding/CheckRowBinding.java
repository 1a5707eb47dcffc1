/*
 * Binds one check_row: a LinearLayout row with check-number, check-date and year-to-date texts, an
 * inner LinearLayout, and an included print button bound as its own PrintButtonBinding. inflate
 * creates the tree and passes its root to bind. bind resolves each child in a fixed order and
 * throws on the first one that is absent. The nested button's views are reached through button1Ref
 * rather than through fields of this class.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class CheckRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by PrintButtonBinding.bind on the view with id button1_ref.
   */
  @NonNull
  public final PrintButtonBinding button1Ref;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final AppCompatTextView textCheckDate;

  @NonNull
  public final AppCompatTextView textCheckDateYTD;

  @NonNull
  public final AppCompatTextView textCheckNumber;

  private CheckRowBinding(@NonNull LinearLayout rootView, @NonNull PrintButtonBinding button1Ref,
      @NonNull LinearLayout linearLayout1, @NonNull AppCompatTextView textCheckDate,
      @NonNull AppCompatTextView textCheckDateYTD, @NonNull AppCompatTextView textCheckNumber) {
    this.rootView = rootView;
    this.button1Ref = button1Ref;
    this.linearLayout1 = linearLayout1;
    this.textCheckDate = textCheckDate;
    this.textCheckDateYTD = textCheckDateYTD;
    this.textCheckNumber = textCheckNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row itself. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.check_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the view that was absent.
    missingId: {
      id = R.id.button1_ref;
      // Held as a plain View because it only serves as the root handed to PrintButtonBinding.bind.
      // The nested binding is created before the remaining lookups, so its checks run first.
      View button1Ref = ViewBindings.findChildViewById(rootView, id);
      if (button1Ref == null) {
        break missingId;
      }
      PrintButtonBinding binding_button1Ref = PrintButtonBinding.bind(button1Ref);

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.textCheckDate;
      AppCompatTextView textCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (textCheckDate == null) {
        break missingId;
      }

      id = R.id.textCheckDateYTD;
      AppCompatTextView textCheckDateYTD = ViewBindings.findChildViewById(rootView, id);
      if (textCheckDateYTD == null) {
        break missingId;
      }

      id = R.id.textCheckNumber;
      AppCompatTextView textCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (textCheckNumber == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so every @NonNull argument is non-null. The
      // cast requires the layout root to be a LinearLayout.
      return new CheckRowBinding((LinearLayout) rootView, binding_button1Ref, linearLayout1,
          textCheckDate, textCheckDateYTD, textCheckNumber);
    }
    // The message uses the full resource name; for example, an absent textCheckNumber is reported
    // as package:id/textCheckNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
