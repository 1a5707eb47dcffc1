/*
 * Binds one row of the file_folder_row layout: layout wrappers, an image, four text views for
 * badge, date, name and size, a spacer view, and a nested PrintButtonBinding for an included
 * button. bind walks eleven ids in a fixed order and builds the nested binding as soon as its root
 * view is found. It returns only when every view exists; otherwise it throws an exception naming
 * the first missing id. Both inflate forms delegate to bind, so they share the same checks.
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

public final class FileFolderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A typed binding for the included view found under button1_ref, so its children are reached
   * through this field instead of through a plain View.
   */
  @NonNull
  public final PrintButtonBinding button1Ref;

  /**
   * Typed only as View, so this field gives callers no widget-specific methods.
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
  public final RelativeLayout relativelayout;

  @NonNull
  public final AppCompatTextView textViewBadgeHolder;

  @NonNull
  public final AppCompatTextView textViewFileDate;

  @NonNull
  public final AppCompatTextView textViewFileName;

  @NonNull
  public final AppCompatTextView textViewFileSize;

  @NonNull
  public final RelativeLayout wrapper;

  private FileFolderRowBinding(@NonNull LinearLayout rootView, @NonNull PrintButtonBinding button1Ref,
      @NonNull View emptyspace, @NonNull LinearLayout horizontalWrapper,
      @NonNull LinearLayout horizontalWrapper2, @NonNull AppCompatImageView imageView2,
      @NonNull RelativeLayout relativelayout, @NonNull AppCompatTextView textViewBadgeHolder,
      @NonNull AppCompatTextView textViewFileDate, @NonNull AppCompatTextView textViewFileName,
      @NonNull AppCompatTextView textViewFileSize, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.button1Ref = button1Ref;
    this.emptyspace = emptyspace;
    this.horizontalWrapper = horizontalWrapper;
    this.horizontalWrapper2 = horizontalWrapper2;
    this.imageView2 = imageView2;
    this.relativelayout = relativelayout;
    this.textViewBadgeHolder = textViewBadgeHolder;
    this.textViewFileDate = textViewFileDate;
    this.textViewFileName = textViewFileName;
    this.textViewFileSize = textViewFileSize;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileFolderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no parent layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileFolderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, and the row is attached below only when
    // asked. A true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.file_folder_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileFolderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button1_ref;
      View button1Ref = ViewBindings.findChildViewById(rootView, id);
      if (button1Ref == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so any failure inside
      // PrintButtonBinding.bind surfaces before the later ids here are checked.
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
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.relativelayout;
      RelativeLayout relativelayout = ViewBindings.findChildViewById(rootView, id);
      if (relativelayout == null) {
        break missingId;
      }

      id = R.id.textViewBadgeHolder;
      AppCompatTextView textViewBadgeHolder = ViewBindings.findChildViewById(rootView, id);
      if (textViewBadgeHolder == null) {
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

      id = R.id.textViewFileSize;
      AppCompatTextView textViewFileSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileSize == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several of them share a type,
      // so swapping two text views would still compile but would bind the wrong widgets.
      return new FileFolderRowBinding((LinearLayout) rootView, binding_button1Ref, emptyspace,
          horizontalWrapper, horizontalWrapper2, imageView2, relativelayout, textViewBadgeHolder,
          textViewFileDate, textViewFileName, textViewFileSize, wrapper);
    }
    // Reached only through a break, when id holds the resource that findChildViewById returned
    // null for. For example, if textViewFileDate is absent, getResourceName turns that id into a
    // package:type/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
