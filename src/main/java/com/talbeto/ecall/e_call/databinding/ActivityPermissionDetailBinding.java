/*
 * Binds the permission-detail layout, with its zoomable image, device row and statement texts, to
 * typed fields plus an included toolbar binding. The constructor maps the inflated tree into a
 * 7-slot array and casts each slot; every static inflate and bind path ends in that constructor,
 * reached through DataBindingUtil or through bind's root tag check. mDirtyFlags is a bitmask of
 * pending work, and dirty checks, invalidation, lifecycle and binding execution are all forwarded
 * to the toolbar binding.
 */
package com.talbeto.ecall.e_call.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talbeto.ecall.e_call.R;

public class ActivityPermissionDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SubsamplingScaleImageView imageBig;
    @NonNull
    public final LinearLayout llDevice;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    public final ToolbarGeneralBinding toolbarGeneral;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceStatement;
    @NonNull
    public final TextView tvStatement;
    /**
     * Begins with all bits set; the constructor's invalidateAll replaces this with 2, the
     * full-rebind bit, while bit value 1 records a toolbar change.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar_general"}, new int[]{1}, new int[]{R.layout.toolbar_general});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_statement, 2);
        sViewsWithIds.put(R.id.tv_device_statement, 3);
        sViewsWithIds.put(R.id.ll_device, 4);
        sViewsWithIds.put(R.id.tv_device_name, 5);
        sViewsWithIds.put(R.id.image_big, 6);
    }

    public ActivityPermissionDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, the toolbar binding, matched by id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // For example tv_statement is mapped to slot 2, so bindings[2] is cast to tvStatement.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageBig = (SubsamplingScaleImageView) bindings[6];
        this.llDevice = (LinearLayout) bindings[4];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root tag means calling bind again on this view fails the tag check.
        this.mboundView0.setTag(null);
        this.toolbarGeneral = (ToolbarGeneralBinding) bindings[1];
        // Registers the toolbar binding as contained in this one.
        this.setContainedBinding(this.toolbarGeneral);
        this.tvDeviceName = (TextView) bindings[5];
        this.tvDeviceStatement = (TextView) bindings[3];
        this.tvStatement = (TextView) bindings[2];
        this.setRootTag(root);
        // Sets the initial dirty state and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit; the toolbar is invalidated
            // separately next.
            this.mDirtyFlags = 2;
        }

        this.toolbarGeneral.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, or pending work in the toolbar, means a rebind is still due.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.toolbarGeneral.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included toolbar on the same lifecycle owner.
        this.toolbarGeneral.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; changes to other ids are not tracked.
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbarGeneral((ToolbarGeneralBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarGeneral(ToolbarGeneralBinding ToolbarGeneral, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 1 and returns true so a rebind is scheduled; other field ids
            // change nothing.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock so a change flagged during binding is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // The toolbar's pending bindings are the only bound work here.
        ViewDataBinding.executeBindingsOn(this.toolbarGeneral);
    }


    @NonNull
    public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPermissionDetailBinding>inflate(inflater, R.layout.activity_permission_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_permission_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPermissionDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPermissionDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag string throws, so views from other layouts
        // never reach the casts in the constructor.
        if (!"layout/activity_permission_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityPermissionDetailBinding(bindingComponent, view);
        }
    }
}
