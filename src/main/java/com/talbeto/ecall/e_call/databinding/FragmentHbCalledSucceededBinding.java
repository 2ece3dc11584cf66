/*
 * Wraps the fragment_hb_called_succeeded layout in a holder whose public fields are its button,
 * two text views, two image views and four guidelines. Both inflate paths and bind lead to the
 * constructor. The base class gathers the views into an array indexed by sViewsWithIds, and the
 * constructor then copies each slot into its field. mDirtyFlags, locked on this, drives
 * hasPendingBindings, and because the class holds no variables or expressions, executeBindings
 * only clears it.
 */
package com.talbeto.ecall.e_call.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbeto.ecall.e_call.R;

public class FragmentHbCalledSucceededBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sdv_gif, 1);
        sViewsWithIds.put(R.id.guide_line_top, 2);
        sViewsWithIds.put(R.id.guide_line_bottom, 3);
        sViewsWithIds.put(R.id.guide_left, 4);
        sViewsWithIds.put(R.id.guide_right, 5);
        sViewsWithIds.put(R.id.HBsuccessPageStartFloor, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.HBsuccessPageTargetFloor, 8);
        sViewsWithIds.put(R.id.HBSuccessCancel, 9);
    }
    /**
     * Every bit is set at creation, so the binding is pending even before invalidateAll in the
     * constructor replaces this value with 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.Button HBSuccessCancel;
    @NonNull
    public final android.widget.TextView HBsuccessPageStartFloor;
    @NonNull
    public final android.widget.TextView HBsuccessPageTargetFloor;
    @NonNull
    public final android.support.constraint.Guideline guideLeft;
    @NonNull
    public final android.support.constraint.Guideline guideLineBottom;
    @NonNull
    public final android.support.constraint.Guideline guideLineTop;
    @NonNull
    public final android.support.constraint.Guideline guideRight;
    @NonNull
    public final android.widget.ImageView ivArrow;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView sdvGif;

    public FragmentHbCalledSucceededBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 is the root plus nine ids. For example, HB_success_Cancel is put at 9 above and read
        // from bindings[9] below, which is the last valid slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast must match the class of the view that carries that id in the layout, or
        // construction throws ClassCastException.
        this.HBSuccessCancel = (android.widget.Button) bindings[9];
        this.HBsuccessPageStartFloor = (android.widget.TextView) bindings[6];
        this.HBsuccessPageTargetFloor = (android.widget.TextView) bindings[8];
        this.guideLeft = (android.support.constraint.Guideline) bindings[4];
        this.guideLineBottom = (android.support.constraint.Guideline) bindings[3];
        this.guideLineTop = (android.support.constraint.Guideline) bindings[2];
        this.guideRight = (android.support.constraint.Guideline) bindings[5];
        this.ivArrow = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout string from the root's tag once mapping no longer needs it.
        this.mboundView0.setTag(null);
        this.sdvGif = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        // Runs after all fields are set, so a freshly built instance reports pending bindings
        // until a pass clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag this class uses, and any nonzero value counts as pending.
                // Repeated calls leave the same value but each one requests another pass.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is not held while the base class
        // schedules the pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock keeps this check consistent with writes from invalidateAll
            // and executeBindings on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while writing no field, since this class has no variables to
        // receive a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super means no fields are observed, so returning false never suppresses
        // a needed rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags is what makes hasPendingBindings return false after a pass. No
            // view is changed here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHbCalledSucceededBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil and delegates to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHbCalledSucceededBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root. With false, root still serves
        // as the parent whose layout params the inflater applies.
        return android.databinding.DataBindingUtil.<FragmentHbCalledSucceededBinding>inflate(inflater, com.talbeto.ecall.e_call.R.layout.fragment_hb_called_succeeded, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHbCalledSucceededBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHbCalledSucceededBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the caller must attach the returned root. bind
        // then verifies the layout tag.
        return bind(inflater.inflate(com.talbeto.ecall.e_call.R.layout.fragment_hb_called_succeeded, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHbCalledSucceededBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHbCalledSucceededBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Example: a view inflated from dialogfragment_device has the tag
        // layout/dialogfragment_device_0, so it fails this comparison and the exception message
        // names that tag.
        if (!"layout/fragment_hb_called_succeeded_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHbCalledSucceededBinding(bindingComponent, view);
    }
}
