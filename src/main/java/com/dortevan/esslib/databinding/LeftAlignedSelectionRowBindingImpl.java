/*
 * Concrete binding for left_aligned_selection_row, with no variables or expressions. The
 * constructor maps the inflated tree into a three-slot array and passes slots 2 and 1 to the base
 * fields. It then marks the binding dirty and requests a rebind. executeBindings only clears the
 * dirty flags, so after the first pass hasPendingBindings returns false until invalidateAll is
 * called again.
 */
package com.dortevan.esslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public class LeftAlignedSelectionRowBindingImpl extends LeftAlignedSelectionRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indexes into the bindings array: 0 is the root, 1 is the description text view and
        // 2 is the image button.
        sViewsWithIds.put(R.id.textViewItemDescription, 1);
        sViewsWithIds.put(R.id.imageButton1, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public LeftAlignedSelectionRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two views listed in sViewsWithIds; sIncludes is null
        // because the layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LeftAlignedSelectionRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AppCompatImageButton) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag and then records this binding on the root through setRootTag, so
        // later lookups of the binding for that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs inside the constructor after the field initializer, so the all-bits value
                // is replaced by a single dirty bit before the first rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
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
            // There are no bound expressions to evaluate, so the binding pass consists only of
            // marking everything clean.
            mDirtyFlags = 0;
        }
    }
    // All bits set: every binding starts out dirty
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
