/*
 * Builds the concrete binding for setup_pair_tr_authenticator_fragment from a five-slot array:
 * slot 0 holds the root, slot 1 the included header binding, and slots 2 to 4 the views with ids.
 * It tracks one dirty-flag word alongside that header. Observed field 0 is the header, and its
 * whole-object changes set flag 0, while invalidateAll sets flag 1 and also invalidates the
 * header. A binding pass only clears the flags and runs the header's bindings.
 */
package com.dortevan.esslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevan.esslib.BR;

/**
 * Concrete binding with no layout variables of its own. Its only work is to drive the included
 * header binding.
 */
public class SetupPairTrAuthenticatorFragmentBindingImpl extends SetupPairTrAuthenticatorFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 5 to match the slot count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The root (slot 0) holds the setup_tr_mfa_header include, whose binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"setup_tr_mfa_header"},
            new int[] {1},
            new int[] {com.dortevan.esslib.R.layout.setup_tr_mfa_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortevan.esslib.R.id.instructions, 2);
        sViewsWithIds.put(com.dortevan.esslib.R.id.pair_button, 3);
        sViewsWithIds.put(com.dortevan.esslib.R.id.show_qr_code, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SetupPairTrAuthenticatorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 5 slots in one pass over root. The private constructor then casts
        // each slot to its field type, so a layout view of another class fails with
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SetupPairTrAuthenticatorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // trHeader, as local field id 0, is the only observed field.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.dortevan.esslib.databinding.SetupTrMfaHeaderBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the header before invalidateAll makes this binding its container, so the
        // header's later change callbacks arrive as local field 0.
        setContainedBinding(this.trHeader);
        setRootTag(root);
        // For example, the flags start as all ones from the field initialiser, become 0x2 here,
        // become 0x3 if the header then reports BR._all, and return to 0 after executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        trHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty header makes this return true even when this binding's own flags are 0.
        if (trHeader.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so its lifecycle-aware observation follows this
        // binding's owner.
        trHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTrHeader((com.dortevan.esslib.databinding.SetupTrMfaHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Other field ids return false and leave the flags unchanged. Returning true for BR._all asks
     * ViewDataBinding to request a rebind.
     */
    private boolean onChangeTrHeader(com.dortevan.esslib.databinding.SetupTrMfaHeaderBinding TrHeader, int fieldId) {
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
            mDirtyFlags = 0;
        }
        // Nothing of its own to bind, so only the header's bindings are executed.
        executeBindingsOn(trHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trHeader
        flag 1 (0x2L): variable _all
    flag mapping end*/
}
