/*
 * Declares the data-binding type for the webview_dialog layout and exposes its WebView. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the webview_dialog resource, and
 * every bind overload ends in ViewDataBinding.bind. Overloads without a component argument
 * substitute DataBindingUtil.getDefaultComponent(). The class is abstract;
 * WebviewDialogBindingImpl supplies the dirty-flag and binding behaviour.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public abstract class WebviewDialogBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount tells the base class how many observable fields the binding tracks;
   * WebviewDialogBindingImpl passes zero.
   */
  protected WebviewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case attachToRoot has no parent to attach to.
    return ViewDataBinding.<WebviewDialogBinding>inflateInternal(inflater, R.layout.webview_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebviewDialogBinding>inflateInternal(inflater, R.layout.webview_dialog, null, false, component);
  }

  public static WebviewDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so this cast assumes the view was laid out
    // from webview_dialog.
    return (WebviewDialogBinding)bind(component, view, R.layout.webview_dialog);
  }
}
