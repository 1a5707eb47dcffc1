/*
 * Concrete binding for success_third_party_fragment. The static tables tell mapBindings where each
 * view goes in a six-slot array: slot 0 is the ConstraintLayout root, slot 1 the header, slot 2
 * the included header binding, and slots 3 to 5 the views found by id. The private constructor
 * hands those slots to the superclass. A dirty bit mask records pending work: invalidateAll and
 * changes of the included header set bits. executeBindings clears them and forwards the rebind to
 * setupHeader, as it binds no values of its own.
 */
package com.dortevan.esslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dortevan.esslib.BR;
import com.dortevan.esslib.R;

public class SuccessThirdPartyFragmentBindingImpl extends SuccessThirdPartyFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots match the entries the constructor reads, bindings[0] to bindings[5].
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The view at index 1, the header LinearLayout, holds the include of setup_tr_mfa_header,
        // whose binding goes to index 2.
        sIncludes.setIncludes(1, 
            new String[] {"setup_tr_mfa_header"},
            new int[] {2},
            new int[] {com.dortevan.esslib.R.layout.setup_tr_mfa_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortevan.esslib.R.id.success_third_party_title, 3);
        sViewsWithIds.put(com.dortevan.esslib.R.id.success_third_party_info, 4);
        sViewsWithIds.put(com.dortevan.esslib.R.id.finish_button, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SuccessThirdPartyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SuccessThirdPartyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable field, setupHeader, at local field id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.dortevan.esslib.databinding.SetupTrMfaHeaderBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.header.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child, so its changes come back through
        // onFieldChange.
        setContainedBinding(this.setupHeader);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        setupHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any bit is set here or the included binding still has its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (setupHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every variableId is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow the same lifecycle.
        setupHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSetupHeader((com.dortevan.esslib.databinding.SetupTrMfaHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetupHeader(com.dortevan.esslib.databinding.SetupTrMfaHeaderBinding SetupHeader, int fieldId) {
        // Only a whole-binding change of the header (BR._all) sets bit 0x1; any other field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset under the lock before the child runs, so changes arriving during
            // execution set fresh bits.
            mDirtyFlags = 0;
        }
        executeBindingsOn(setupHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header.setupHeader
        flag 1 (0x2L): variable _all
    flag mapping end*/
}
