/*
 * Binds the client_flow_file_list screen. Its LinearLayout root holds three LinearLayouts for
 * sorting by date, description and file type, matching direction images, a search box and a
 * FrameLayout list holder. inflate creates the tree and sends its root to bind. bind collects the
 * eight child views in a fixed order and throws on the first one it cannot find. The LinearLayout1
 * field and the private root are the same object, so either serves wherever the whole layout is
 * needed.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class ClientFlowFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by a cast in bind rather than by lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final LinearLayout buttonSortDate;

  @NonNull
  public final LinearLayout buttonSortDescripton;

  @NonNull
  public final LinearLayout buttonSortFileType;

  @NonNull
  public final AppCompatImageView imgDateDirection;

  @NonNull
  public final AppCompatImageView imgDescDirection;

  @NonNull
  public final AppCompatImageView imgFileTypeDirection;

  @NonNull
  public final FrameLayout listHolder;

  @NonNull
  public final AppCompatEditText searchBox;

  private ClientFlowFileListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull LinearLayout buttonSortDate,
      @NonNull LinearLayout buttonSortDescripton, @NonNull LinearLayout buttonSortFileType,
      @NonNull AppCompatImageView imgDateDirection, @NonNull AppCompatImageView imgDescDirection,
      @NonNull AppCompatImageView imgFileTypeDirection, @NonNull FrameLayout listHolder,
      @NonNull AppCompatEditText searchBox) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.buttonSortDate = buttonSortDate;
    this.buttonSortDescripton = buttonSortDescripton;
    this.buttonSortFileType = buttonSortFileType;
    this.imgDateDirection = imgDateDirection;
    this.imgDescDirection = imgDescDirection;
    this.imgFileTypeDirection = imgFileTypeDirection;
    this.listHolder = listHolder;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFlowFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFlowFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. When attaching, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.client_flow_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFlowFileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView and never matches the root itself. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // From here each id is assigned before its lookup, so a break leaves id naming the missing
      // view. Of the eight lookups, only the first one missing in this order is reported.
      id = R.id.buttonSortDate;
      LinearLayout buttonSortDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSortDate == null) {
        break missingId;
      }

      id = R.id.buttonSortDescripton;
      LinearLayout buttonSortDescripton = ViewBindings.findChildViewById(rootView, id);
      if (buttonSortDescripton == null) {
        break missingId;
      }

      id = R.id.buttonSortFileType;
      LinearLayout buttonSortFileType = ViewBindings.findChildViewById(rootView, id);
      if (buttonSortFileType == null) {
        break missingId;
      }

      id = R.id.imgDateDirection;
      // A view found under this id but of another type fails with ClassCastException at this
      // assignment, not through the missing-id path.
      AppCompatImageView imgDateDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgDateDirection == null) {
        break missingId;
      }

      id = R.id.imgDescDirection;
      AppCompatImageView imgDescDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgDescDirection == null) {
        break missingId;
      }

      id = R.id.imgFileTypeDirection;
      AppCompatImageView imgFileTypeDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgFileTypeDirection == null) {
        break missingId;
      }

      id = R.id.list_holder;
      FrameLayout listHolder = ViewBindings.findChildViewById(rootView, id);
      if (listHolder == null) {
        break missingId;
      }

      id = R.id.search_box;
      AppCompatEditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // LinearLayout1 and the first argument are both rootView, so the same LinearLayout is stored
      // twice.
      return new ClientFlowFileListBinding((LinearLayout) rootView, LinearLayout1, buttonSortDate,
          buttonSortDescripton, buttonSortFileType, imgDateDirection, imgDescDirection,
          imgFileTypeDirection, listHolder, searchBox);
    }
    // Converts the failing id into its package:id/name form, so the exception names the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
