/*
 * Binds the member-center layout to typed view fields plus one included toolbar binding. The
 * constructor maps the inflated tree into a 14-slot array and casts each slot to its field; every
 * static inflate and bind entry point ends in that constructor, reached through DataBindingUtil or
 * through bind's root tag check. A bitmask in mDirtyFlags tracks pending work, and invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to the toolbar
 * binding, while setVariable stores nothing.
 */
package com.talbeto.ecall.e_call.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;

public class ActivityMemberCenterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnPay;
    @NonNull
    public final ImageView ivDays;
    @NonNull
    public final LinearLayout llSpecification;
    @NonNull
    public final LinearLayout llUnionpay;
    @NonNull
    public final LinearLayout llWechat;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final RecyclerView rvPayment;
    @Nullable
    public final ToolbarGeneralBinding toolbarLayout;
    @NonNull
    public final TextView tvDays;
    @NonNull
    public final TextView tvDaysLeft;
    @NonNull
    public final TextView tvPayment;
    @NonNull
    public final TextView tvStatement;
    @NonNull
    public final View vDivider1;
    @NonNull
    public final View vDivider2;
    /**
     * Starts with all bits set so the binding counts as dirty until the constructor's
     * invalidateAll sets it to 2; bit value 1 marks a toolbar change and bit value 2 a full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"toolbar_general"}, new int[]{1}, new int[]{R.layout.toolbar_general});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_pay, 2);
        sViewsWithIds.put(R.id.iv_days, 3);
        sViewsWithIds.put(R.id.tv_days, 4);
        sViewsWithIds.put(R.id.tv_days_left, 5);
        sViewsWithIds.put(R.id.tv_statement, 6);
        sViewsWithIds.put(R.id.rv_payment, 7);
        sViewsWithIds.put(R.id.ll_specification, 8);
        sViewsWithIds.put(R.id.tv_payment, 9);
        sViewsWithIds.put(R.id.v_divider1, 10);
        sViewsWithIds.put(R.id.ll_wechat, 11);
        sViewsWithIds.put(R.id.v_divider2, 12);
        sViewsWithIds.put(R.id.ll_unionpay, 13);
    }

    public ActivityMemberCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed local field, which is the toolbar binding
        // handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Returns one object per slot; for example btn_pay is mapped to slot 2 above, so
        // bindings[2] becomes btnPay.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnPay = (Button) bindings[2];
        this.ivDays = (ImageView) bindings[3];
        this.llSpecification = (LinearLayout) bindings[8];
        this.llUnionpay = (LinearLayout) bindings[13];
        this.llWechat = (LinearLayout) bindings[11];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag, so a later bind on this same view fails the tag check.
        this.mboundView0.setTag(null);
        this.rvPayment = (RecyclerView) bindings[7];
        this.toolbarLayout = (ToolbarGeneralBinding) bindings[1];
        // Registers the toolbar binding as contained in this one.
        this.setContainedBinding(this.toolbarLayout);
        this.tvDays = (TextView) bindings[4];
        this.tvDaysLeft = (TextView) bindings[5];
        this.tvPayment = (TextView) bindings[9];
        this.tvStatement = (TextView) bindings[6];
        this.vDivider1 = (View) bindings[10];
        this.vDivider2 = (View) bindings[12];
        this.setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit and drops the toolbar bit; the toolbar is then invalidated
            // directly.
            this.mDirtyFlags = 2;
        }

        this.toolbarLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Right after construction the flags are 2, so this returns true until executeBindings
            // resets them to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing, so callers get true even for ids this
        // layout does not use.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes the same lifecycle owner.
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; other ids report no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbarLayout((ToolbarGeneralBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarLayout(ToolbarGeneralBinding ToolbarLayout, int fieldId) {
        // Only field id 0 marks this binding dirty (bit 1) and returns true; any other field id is
        // ignored.
        switch (fieldId) {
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
        // Reads and clears the flags under the lock, so a change flagged while binding runs stays
        // set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // All bound work here belongs to the toolbar, so executing bindings means running its
        // pending ones.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }


    @NonNull
    public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMemberCenterBinding>inflate(inflater, R.layout.activity_member_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the root tag check applies.
        return bind(inflater.inflate(R.layout.activity_member_center, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMemberCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMemberCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string; a view from any other layout throws
        // instead of being cast into the wrong fields.
        if (!"layout/activity_member_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMemberCenterBinding(bindingComponent, view);
        }
    }
}
