/*
 * Declares typed fields for four views of the environment selection layout (a ConstraintLayout, a
 * save button and two RecyclerViews), plus static factories tied to the
 * environment_selection_activity layout. The inflate overloads that take no component add
 * DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal with this layout id. bind works the same way through
 * ViewDataBinding.bind and casts the result. The class is abstract, so instances come from
 * whatever subclass those calls return; its fields are final and do not change after construction.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevan.esslib.R;

/**
 * Provide views of every view element in environment_selection_activity.xml
 */
public abstract class EnvironmentSelectionActivityBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout environmentLayout;

  @NonNull
  public final AppCompatButton environmentSelectionButtonSave;

  @NonNull
  public final RecyclerView loginTypeList;

  @NonNull
  public final RecyclerView regionList;

  /**
   * Views are assigned in parameter order, so a subclass must pass them in this exact sequence for
   * each field to get the right view.
   */
  protected EnvironmentSelectionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout environmentLayout,
      AppCompatButton environmentSelectionButtonSave, RecyclerView loginTypeList,
      RecyclerView regionList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.environmentLayout = environmentLayout;
    this.environmentSelectionButtonSave = environmentSelectionButtonSave;
    this.loginTypeList = loginTypeList;
    this.regionList = regionList;
  }

  @NonNull
  public static EnvironmentSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // shapes the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives LayoutInflater to return instance of
   * EnvironmentSelectionActivityBinding using the default binding component
   */
  @NonNull
  public static EnvironmentSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnvironmentSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EnvironmentSelectionActivityBinding>inflateInternal(inflater, R.layout.environment_selection_activity, root, attachToRoot, component);
  }

  /**
   * This method receives LayoutInflater and binding component to return instance of
   * EnvironmentSelectionActivityBinding
   */
  @Deprecated
  @NonNull
  public static EnvironmentSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so nothing is attached and the layout root gets no
    // parent-derived layout params.
    return ViewDataBinding.<EnvironmentSelectionActivityBinding>inflateInternal(inflater, R.layout.environment_selection_activity, null, false, component);
  }

  public static EnvironmentSelectionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives View and binding component
   */
  @Deprecated
  public static EnvironmentSelectionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if the binding returned for this layout id is this class or a
    // subclass.
    return (EnvironmentSelectionActivityBinding)bind(component, view, R.layout.environment_selection_activity);
  }
}
