/*
 * View binding for the message_detail layout: a RelativeLayout root holding three pairs of text
 * views (subject, sender and sent, each with a label), two plain View children and a LinearLayout
 * container. inflate builds the tree detached, optionally adds it to a parent, and calls bind.
 * bind fetches each child by id in a fixed order, stopping at the first absent one and throwing a
 * NullPointerException that carries that id's resource name. The root is reachable both through
 * getRoot and through the root field.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortevan.esslib.R;

public final class MessageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * View1 and View2 are typed as plain View, so any widget class carrying those ids satisfies
   * bind.
   */
  @NonNull
  public final View View1;

  @NonNull
  public final View View2;

  /**
   * Same instance as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatTextView textViewSender;

  @NonNull
  public final AppCompatTextView textViewSenderLabel;

  @NonNull
  public final AppCompatTextView textViewSent;

  @NonNull
  public final AppCompatTextView textViewSentLabel;

  @NonNull
  public final AppCompatTextView textViewSubject;

  @NonNull
  public final AppCompatTextView textViewSubjectLabel;

  @NonNull
  public final LinearLayout webViewWrapper;

  private MessageDetailBinding(@NonNull RelativeLayout rootView, @NonNull View View1,
      @NonNull View View2, @NonNull RelativeLayout root, @NonNull AppCompatTextView textViewSender,
      @NonNull AppCompatTextView textViewSenderLabel, @NonNull AppCompatTextView textViewSent,
      @NonNull AppCompatTextView textViewSentLabel, @NonNull AppCompatTextView textViewSubject,
      @NonNull AppCompatTextView textViewSubjectLabel, @NonNull LinearLayout webViewWrapper) {
    this.rootView = rootView;
    this.View1 = View1;
    this.View2 = View2;
    this.root = root;
    this.textViewSender = textViewSender;
    this.textViewSenderLabel = textViewSenderLabel;
    this.textViewSent = textViewSent;
    this.textViewSentLabel = textViewSentLabel;
    this.textViewSubject = textViewSubject;
    this.textViewSubjectLabel = textViewSubjectLabel;
    this.webViewWrapper = webViewWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the message view unattached so it, not parent, is what bind receives; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailBinding bind(@NonNull View rootView) {
    // Lookups run in the order below and id always holds the one being tried, so only the first
    // missing view is reported; with both textViewSent and web_view_wrapper absent, the message
    // names textViewSent.
    int id;
    missingId: {
      id = R.id.View1;
      View View1 = ViewBindings.findChildViewById(rootView, id);
      if (View1 == null) {
        break missingId;
      }

      id = R.id.View2;
      View View2 = ViewBindings.findChildViewById(rootView, id);
      if (View2 == null) {
        break missingId;
      }

      // Not a lookup, so this step can never end the block early.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textViewSender;
      AppCompatTextView textViewSender = ViewBindings.findChildViewById(rootView, id);
      if (textViewSender == null) {
        break missingId;
      }

      id = R.id.textViewSenderLabel;
      AppCompatTextView textViewSenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSenderLabel == null) {
        break missingId;
      }

      id = R.id.textViewSent;
      AppCompatTextView textViewSent = ViewBindings.findChildViewById(rootView, id);
      if (textViewSent == null) {
        break missingId;
      }

      id = R.id.textViewSentLabel;
      AppCompatTextView textViewSentLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSentLabel == null) {
        break missingId;
      }

      id = R.id.textViewSubject;
      AppCompatTextView textViewSubject = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubject == null) {
        break missingId;
      }

      id = R.id.textViewSubjectLabel;
      AppCompatTextView textViewSubjectLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubjectLabel == null) {
        break missingId;
      }

      // The field is called webViewWrapper, but the resource id web_view_wrapper is what the
      // layout must contain.
      id = R.id.web_view_wrapper;
      LinearLayout webViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (webViewWrapper == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast requires the layout's top view
      // to be a RelativeLayout.
      return new MessageDetailBinding((RelativeLayout) rootView, View1, View2, root,
          textViewSender, textViewSenderLabel, textViewSent, textViewSentLabel, textViewSubject,
          textViewSubjectLabel, webViewWrapper);
    }
    // getResourceName turns the numeric id held in id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
