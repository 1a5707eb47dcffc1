/*
 * Concrete binding for the modal_dialog_root_view layout with no variables and no observed fields.
 * The constructor maps the view tree into a three-slot array using the static id table, hands the
 * toolbar and container to the base class, keeps the RelativeLayout root, and registers itself on
 * the root. invalidateAll, hasPendingBindings and executeBindings only set, test and clear the
 * dirty flag.
 */
package com.dortevan.esslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevan.esslib.R;

public class ModalDialogRootViewBindingImpl extends ModalDialogRootViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child's id to its slot in the bindings array: filter_toolbar to 1 and
        // modal_dialog_container to 2, leaving slot 0 for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filter_toolbar, 1);
        sViewsWithIds.put(R.id.modal_dialog_container, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1, so the
     * binding reports pending work from the start.
     */
    private long mDirtyFlags = -1L;
    public ModalDialogRootViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 3 covers the root at index 0 plus the two ids in sViewsWithIds; a smaller
        // count would leave no slot for index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ModalDialogRootViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker tag; setRootTag then stores this binding on root so the
        // library can find it again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
