/*
 * Gives typed access to the three views of the tr_progress_dialog layout and creates that binding
 * through the data binding library. Each inflate overload without a component argument fetches
 * DataBindingUtil's default component and forwards to its deprecated twin, which calls
 * ViewDataBinding.inflateInternal with R.layout.tr_progress_dialog. bind follows the same pattern
 * through ViewDataBinding.bind. The class is abstract, so the object returned is the subclass the
 * library maps to this layout, and that subclass's constructor fills the view fields once.
 */
package com.dortevan.esslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.show.ProgressWheel;

public abstract class TrProgressDialogBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView trProgressDialogMessage;

    @NonNull
    public final ProgressWheel trProgressDialogProgress;

    @NonNull
    public final AppCompatTextView trProgressDialogSubMessage;


    /**
     * Subclasses pass in the views they located in the inflated tree; the fields are final and set
     * only here, so they stay the same for the life of the binding.
     */
    protected TrProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView trProgressDialogMessage, ProgressWheel trProgressDialogProgress, AppCompatTextView trProgressDialogSubMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.trProgressDialogMessage = trProgressDialogMessage;
        this.trProgressDialogProgress = trProgressDialogProgress;
        this.trProgressDialogSubMessage = trProgressDialogSubMessage;
    }


    @NonNull
    public static TrProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static TrProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.tr_progress_dialog, root, attachToRoot, component);
    }


    @NonNull
    public static TrProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static TrProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the root comes back unattached and its
        // layout attributes are not resolved against any parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.tr_progress_dialog, null, false, component);
    }


    public static TrProgressDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TrProgressDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of ViewDataBinding.bind is cast to this type, so the view passed in must be
        // the root of a tr_progress_dialog layout.
        return (TrProgressDialogBinding) ViewDataBinding.bind(component, view, R.layout.tr_progress_dialog);
    }

}
