/*
 * Concrete binding for enter_code_fragment. Its public constructor lets
 * ViewDataBinding.mapBindings collect the layout's views into a 14-slot array, using sViewsWithIds
 * to place each view that has an id. The private constructor then passes those slots to the parent
 * in the parent's field order. The layout declares no variables, so the rebind cycle only clears a
 * dirty flag: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings resets it to zero, all under a lock on this.
 */
package com.dortevan.esslib.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevan.esslib.R;

public class EnterCodeFragmentBindingImpl extends EnterCodeFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each id maps to its slot in the bindings array; slot 0 is left out of this table and is
    // passed on as constraintLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tr_challenge, 1);
    sViewsWithIds.put(R.id.sending_request_title, 2);
    sViewsWithIds.put(R.id.tr_challenge_icon, 3);
    sViewsWithIds.put(R.id.resend_notification_link, 4);
    sViewsWithIds.put(R.id.inline_div, 5);
    sViewsWithIds.put(R.id.tr_challenge_open_authenticator, 6);
    sViewsWithIds.put(R.id.third_party_layout, 7);
    sViewsWithIds.put(R.id.third_party_title, 8);
    sViewsWithIds.put(R.id.third_party_challenge_icon, 9);
    sViewsWithIds.put(R.id.enter_code_layout, 10);
    sViewsWithIds.put(R.id.code_info, 11);
    sViewsWithIds.put(R.id.enter_code_edit_text, 12);
    sViewsWithIds.put(R.id.enter_code_button, 13);
  }

  /**
   * Starts with every bit set, so hasPendingBindings returns true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public EnterCodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private EnterCodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // Slots are reordered to match the parent's parameters; for example, codeInfo takes
    // bindings[11] because code_info was given slot 11 above. The 0 before them declares no
    // observed local fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatButton) bindings[13]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    this.constraintLayout.setTag(null);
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
    // Returns true for any variableId and stores nothing.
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
