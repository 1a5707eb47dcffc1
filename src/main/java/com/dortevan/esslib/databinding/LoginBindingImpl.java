/*
 * Binds the login layout whose root is a ConstraintLayout. A static id-to-index table lets
 * mapBindings collect the 25 views with ids plus the root in one walk of the tree, and the private
 * constructor hands them to LoginBinding in its parameter order. The layout has no variables or
 * observed fields, so the dirty flag only tracks whether the first pass has run: invalidateAll
 * marks it pending, and executeBindings clears it without touching any view.
 */
package com.dortevan.esslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.R;

public class LoginBindingImpl extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RelativeLayout1, 1);
        sViewsWithIds.put(R.id.header_wrapper, 2);
        sViewsWithIds.put(R.id.textViewHeader, 3);
        sViewsWithIds.put(R.id.spacer, 4);
        sViewsWithIds.put(R.id.textViewSubHeader, 5);
        sViewsWithIds.put(R.id.header_wrapper_mypay, 6);
        sViewsWithIds.put(R.id.textViewHeader_mypay, 7);
        sViewsWithIds.put(R.id.textViewSubHeader_mypay, 8);
        sViewsWithIds.put(R.id.linear_layout_creds_pane, 9);
        sViewsWithIds.put(R.id.editTextUserName, 10);
        sViewsWithIds.put(R.id.editTextPassword, 11);
        sViewsWithIds.put(R.id.use_biometrics, 12);
        sViewsWithIds.put(R.id.buttonLogin, 13);
        sViewsWithIds.put(R.id.textViewForgotPasswordLink, 14);
        sViewsWithIds.put(R.id.textViewPrivacy, 15);
        sViewsWithIds.put(R.id.textViewSupport, 16);
        sViewsWithIds.put(R.id.main_backgroundImage, 17);
        sViewsWithIds.put(R.id.cv_auth0_login, 18);
        sViewsWithIds.put(R.id.auth0_firm_logo, 19);
        sViewsWithIds.put(R.id.auth0_firm_name, 20);
        sViewsWithIds.put(R.id.auth0_firm_description, 21);
        sViewsWithIds.put(R.id.auth0_buttonLogin, 22);
        sViewsWithIds.put(R.id.tvInfoForNonMigratedUsers, 23);
        sViewsWithIds.put(R.id.privacy_policy, 24);
        sViewsWithIds.put(R.id.regionButton, 25);
    }
    /**
     * The root from slot 0, kept here because LoginBinding has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces this with 1 before
     * the constructor returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the slot count: the root at index 0 plus the 25 indices in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not taken in index order; for example, the second argument, auth0ButtonLogin,
        // comes from slot 22, matching the put for R.id.auth0_buttonLogin. Each cast must match
        // the view's class in the layout, or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (com.dortevan.esslib.ui.KnowledgeTextView) bindings[3]
            , (com.dortevan.esslib.ui.KnowledgeTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (com.dortevan.esslib.ui.KnowledgeTextView) bindings[5]
            , (com.dortevan.esslib.ui.KnowledgeTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the layout marker the library read while mapping;
        // setRootTag then stores this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the single flag this layout needs, meaning a full pass is pending.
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
        // The value is not stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever schedules a rebind, which matches the 0 local
        // fields passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no bound expressions, so clearing the flags under the lock is the whole
            // pass, and hasPendingBindings then reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
