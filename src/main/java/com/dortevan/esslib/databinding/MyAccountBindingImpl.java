/*
 * Concrete binding for my_account that maps the inflated tree into a six-slot array and registers
 * three nested selection-row bindings as children. It tracks rebinding through the mDirtyFlags
 * bitmask: onFieldChange sets a child's bit when that row reports a change, invalidateAll sets the
 * layout's own bit and cascades to the rows, and executeBindings clears the mask and binds each
 * row. The layout binds no variables of its own, so all binding work is done by the included rows.
 */
package com.dortevan.esslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.BR;

public class MyAccountBindingImpl extends MyAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the wrapper LinearLayout, hosts three left_aligned_selection_row includes whose
        // bindings land in slots 2, 3 and 4. Slot 5 is the switch and slot 0 is the root, giving
        // the size of 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"left_aligned_selection_row", "left_aligned_selection_row", "left_aligned_selection_row"},
            new int[] {2, 3, 4},
            new int[] {com.dortevan.esslib.R.layout.left_aligned_selection_row,
                com.dortevan.esslib.R.layout.left_aligned_selection_row,
                com.dortevan.esslib.R.layout.left_aligned_selection_row});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortevan.esslib.R.id.use_biometrics, 5);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public MyAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array indexed by the slot numbers set up in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is one observable field per included row, matching the cases in onFieldChange.
        // bindings[3] becomes changePassword and bindings[2] becomes profile, so changing the
        // include slot order changes which row each field holds.
        super(bindingComponent, root, 3
            , (com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding) bindings[4]
            , (com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            );
        // Registering each row as a contained binding ties it to this one, so its changes reach
        // onFieldChange.
        setContainedBinding(this.changePassword);
        this.layoutWrapper.setTag(null);
        setContainedBinding(this.manageProfile);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.profile);
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the layout's own flag. Assigning instead of OR-ing also drops any
                // pending row bits, since the rows are invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        profile.invalidateAll();
        changePassword.invalidateAll();
        manageProfile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here or in any included row counts as pending for the whole screen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profile.hasPendingBindings()) {
            return true;
        }
        if (changePassword.hasPendingBindings()) {
            return true;
        }
        if (manageProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each included row so observed data in those layouts follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        profile.setLifecycleOwner(lifecycleOwner);
        changePassword.setLifecycleOwner(lifecycleOwner);
        manageProfile.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId maps to one row: 0 profile, 1 manageProfile, 2 changePassword. Any
        // other id is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProfile((com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding) object, fieldId);
            case 1 :
                return onChangeManageProfile((com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding) object, fieldId);
            case 2 :
                return onChangeChangePassword((com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfile(com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding ProfileObj, int fieldId) {
        // Only a whole-binding change (BR._all) marks the row dirty, and returning true asks the
        // base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeManageProfile(com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding ManageProfileObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChangePassword(com.dortevan.esslib.databinding.LeftAlignedSelectionRowBinding ChangePasswordObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the rows run, so a change raised while binding sets a
            // fresh bit for another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(profile);
        executeBindingsOn(changePassword);
        executeBindingsOn(manageProfile);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the mask to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): manageProfile
        flag 2 (0x4L): changePassword
        flag 3 (0x8L): null
    flag mapping end*/
}
