/*
 * Binds a layout with a ConstraintLayout root, an AppCompatButton and two RecyclerViews through
 * the data-binding base class, with no variables or observed fields. The static table maps three
 * view ids to slots 1 to 3 of the array that mapBindings fills, and slot 0 is the root. The
 * constructor casts those slots into the superclass fields and then marks the binding dirty, which
 * requests a rebind. executeBindings does nothing except clear the dirty flag, so
 * hasPendingBindings turns false after the first pass.
 */
package com.dortevan.esslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevan.esslib.R;

public class EnvironmentSelectionActivityBindingImpl extends EnvironmentSelectionActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number after each id is its index in the bindings array. The private constructor
        // casts those same indexes, so a change here must be made there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.regionList, 1);
        sViewsWithIds.put(R.id.loginTypeList, 2);
        sViewsWithIds.put(R.id.environment_selection_button_save, 3);
    }

    public EnvironmentSelectionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length: the root at index 0 plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EnvironmentSelectionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (AppCompatButton) bindings[3]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        // Clears the tag on the root container after mapping; setRootTag then records this binding
        // on the root view.
        this.environmentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. Setting it replaces the all-ones
                // starting value, so hasPendingBindings reports true until executeBindings clears
                // it.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
