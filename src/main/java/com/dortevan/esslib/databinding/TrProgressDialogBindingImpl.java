/*
 * Concrete binding for the tr_progress_dialog layout. It locates the root LinearLayout and the
 * three child views through ViewDataBinding.mapBindings, and keeps a dirty-flag word that drives
 * the library's rebind cycle. The layout declares no variables or observable fields, so a rebind
 * only clears the flag. The constructor marks the binding dirty through invalidateAll,
 * requestRebind schedules executeBindings, and executeBindings resets the flags to zero, after
 * which hasPendingBindings reports false.
 */
package com.dortevan.esslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.show.ProgressWheel;

public class TrProgressDialogBindingImpl extends TrProgressDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array that mapBindings returns; slot 0 is taken by the root,
        // which is why the size passed below is 4.
        sViewsWithIds.put(R.id.tr_progress_dialog_progress, 1);
        sViewsWithIds.put(R.id.tr_progress_dialog_message, 2);
        sViewsWithIds.put(R.id.tr_progress_dialog_sub_message, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public TrProgressDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TrProgressDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order: message is slot 2,
        // progress is slot 1, sub message is slot 3.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[2]
                , (ProgressWheel) bindings[1]
                , (AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
