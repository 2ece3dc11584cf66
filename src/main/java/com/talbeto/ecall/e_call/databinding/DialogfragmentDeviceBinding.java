/*
 * Wraps the dialogfragment_device layout in a typed holder whose one public field, rvDevices, is
 * its RecyclerView. Callers get an instance from inflate or bind. Each path ends in the
 * constructor, where the base class walks the view tree and puts each view into the array slot
 * that sViewsWithIds assigns. mDirtyFlags is guarded by the object's lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.talbeto.ecall.e_call.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbeto.ecall.e_call.R;

public class DialogfragmentDeviceBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_devices, 1);
    }
    /**
     * Starting at -1 sets every bit, so the object counts as pending from the moment it exists,
     * before the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvDevices;

    public DialogfragmentDeviceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 sizes the array for the root plus the one id-mapped view, so it has to stay
        // above the highest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout string from the root's tag once mapping has used it to find the root.
        this.mboundView0.setTag(null);
        // If the view under rv_devices is not a RecyclerView, this cast throws ClassCastException
        // during construction.
        this.rvDevices = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Called last, after every field is assigned, so hasPendingBindings returns true until the
        // first pass runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the same lock as invalidateAll means a concurrent
            // invalidate is either consumed here or lands after the clear and requests another
            // pass.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogfragmentDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogfragmentDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogfragmentDeviceBinding>inflate(inflater, com.talbeto.ecall.e_call.R.layout.dialogfragment_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogfragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogfragmentDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root's
        // layout tag is checked before construction.
        return bind(inflater.inflate(com.talbeto.ecall.e_call.R.layout.dialogfragment_device, null, false), bindingComponent);
    }
    @NonNull
    public static DialogfragmentDeviceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogfragmentDeviceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a view with no tag fails with a message ending in
        // null instead of throwing NullPointerException.
        if (!"layout/dialogfragment_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogfragmentDeviceBinding(bindingComponent, view);
    }
}
