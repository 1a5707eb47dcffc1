/*
 * Binds one client_flow_file_row. Its LinearLayout root holds an included print button, a spacer
 * view, two horizontal LinearLayouts, an image with an overlay text, document-type, date and
 * file-name texts, and a RelativeLayout wrapper. inflate builds the tree and passes the root to
 * bind. bind resolves the ten children in a fixed order, binds the print button as its own
 * PrintButtonBinding, and throws a NullPointerException naming the first id it cannot find. All
 * fields are final and set once in the private constructor.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class ClientFlowFileRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the view with id button1_ref. Its views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final PrintButtonBinding button1Ref;

  /**
   * Held as a plain View, so any view type carrying the id emptyspace is accepted without a cast.
   */
  @NonNull
  public final View emptyspace;

  @NonNull
  public final LinearLayout horizontalWrapper;

  @NonNull
  public final LinearLayout horizontalWrapper2;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatTextView textOverlay;

  @NonNull
  public final AppCompatTextView textViewDocType;

  @NonNull
  public final AppCompatTextView textViewFileDate;

  @NonNull
  public final AppCompatTextView textViewFileName;

  @NonNull
  public final RelativeLayout wrapper;

  private ClientFlowFileRowBinding(@NonNull LinearLayout rootView,
      @NonNull PrintButtonBinding button1Ref, @NonNull View emptyspace,
      @NonNull LinearLayout horizontalWrapper, @NonNull LinearLayout horizontalWrapper2,
      @NonNull AppCompatImageView imageView2, @NonNull AppCompatTextView textOverlay,
      @NonNull AppCompatTextView textViewDocType, @NonNull AppCompatTextView textViewFileDate,
      @NonNull AppCompatTextView textViewFileName, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.button1Ref = button1Ref;
    this.emptyspace = emptyspace;
    this.horizontalWrapper = horizontalWrapper;
    this.horizontalWrapper2 = horizontalWrapper2;
    this.imageView2 = imageView2;
    this.textOverlay = textOverlay;
    this.textViewDocType = textViewDocType;
    this.textViewFileDate = textViewFileDate;
    this.textViewFileName = textViewFileName;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFlowFileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFlowFileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row root that bind needs. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.client_flow_file_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFlowFileRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of this block. After the block,
    // id identifies the first absent view.
    missingId: {
      id = R.id.button1_ref;
      // Looked up as a plain View and immediately bound by PrintButtonBinding.bind. The nested
      // layout is therefore checked before any other child of the row.
      View button1Ref = ViewBindings.findChildViewById(rootView, id);
      if (button1Ref == null) {
        break missingId;
      }
      PrintButtonBinding binding_button1Ref = PrintButtonBinding.bind(button1Ref);

      id = R.id.emptyspace;
      View emptyspace = ViewBindings.findChildViewById(rootView, id);
      if (emptyspace == null) {
        break missingId;
      }

      id = R.id.horizontal_wrapper;
      LinearLayout horizontalWrapper = ViewBindings.findChildViewById(rootView, id);
      if (horizontalWrapper == null) {
        break missingId;
      }

      id = R.id.horizontal_wrapper2;
      LinearLayout horizontalWrapper2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalWrapper2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      // Typed lookups like this cast at the assignment, so a wrong view type raises
      // ClassCastException rather than the missing-id exception.
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textOverlay;
      AppCompatTextView textOverlay = ViewBindings.findChildViewById(rootView, id);
      if (textOverlay == null) {
        break missingId;
      }

      id = R.id.textViewDocType;
      AppCompatTextView textViewDocType = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocType == null) {
        break missingId;
      }

      id = R.id.textViewFileDate;
      AppCompatTextView textViewFileDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileDate == null) {
        break missingId;
      }

      id = R.id.textViewFileName;
      AppCompatTextView textViewFileName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileName == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, every constructor argument is non-null,
      // matching the @NonNull annotations.
      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout, and binding_button1Ref becomes the
      // public button1Ref field.
      return new ClientFlowFileRowBinding((LinearLayout) rootView, binding_button1Ref, emptyspace,
          horizontalWrapper, horizontalWrapper2, imageView2, textOverlay, textViewDocType,
          textViewFileDate, textViewFileName, wrapper);
    }
    // For example, if textOverlay were absent, id would hold R.id.textOverlay and the message
    // would end with its package:id/textOverlay name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
