/*
 * Wraps the fragment_main_page layout in a holder with nineteen public view fields, including a
 * ViewPager with its CircleIndicator, a NumberProgressBar, toolbar images and a notification area.
 * Callers obtain it through inflate or bind, and every path ends in the constructor. There the
 * base class builds an array of views using sViewsWithIds, and each slot is cast into its field.
 * The only mutable state is mDirtyFlags, guarded by the object's lock: invalidateAll sets it,
 * executeBindings clears it, and no view is updated.
 */
package com.talbeto.ecall.e_call.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbeto.ecall.e_call.R;

public class FragmentMainPageBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_activity_start, 1);
        sViewsWithIds.put(R.id.fl_longpress_layout, 2);
        sViewsWithIds.put(R.id.fragment_home_gradient, 3);
        sViewsWithIds.put(R.id.fragmentPageLoading, 4);
        sViewsWithIds.put(R.id.fragmentPageDisable, 5);
        sViewsWithIds.put(R.id.ll_toolbar, 6);
        sViewsWithIds.put(R.id.fragment_settings_img, 7);
        sViewsWithIds.put(R.id.fragment_scan_img, 8);
        sViewsWithIds.put(R.id.fragment_indicator, 9);
        sViewsWithIds.put(R.id.fragment_view_pager, 10);
        sViewsWithIds.put(R.id.guide_line_top, 11);
        sViewsWithIds.put(R.id.guide_line_middle, 12);
        sViewsWithIds.put(R.id.iv_add_more_floor, 13);
        sViewsWithIds.put(R.id.iv_add_more_elevator, 14);
        sViewsWithIds.put(R.id.main_page_notification_layout, 15);
        sViewsWithIds.put(R.id.main_page_notification_words, 16);
        sViewsWithIds.put(R.id.iv_circle, 17);
        sViewsWithIds.put(R.id.iv_call_elevator_guide, 18);
        // 19 is the highest slot here, so the array passed to mapBindings needs at least 20
        // entries.
        sViewsWithIds.put(R.id.iv_call_elevator_background, 19);
    }
    /**
     * All bits are set at creation. invalidateAll replaces this with 0x1 before the constructor
     * returns.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout flLongpressLayout;
    @NonNull
    public final android.widget.Button fragmentActivityStart;
    @NonNull
    public final android.widget.ImageView fragmentHomeGradient;
    @NonNull
    public final me.relex.circleindicator.CircleIndicator fragmentIndicator;
    @NonNull
    public final android.widget.TextView fragmentPageDisable;
    @NonNull
    public final com.daimajia.numberprogressbar.NumberProgressBar fragmentPageLoading;
    @NonNull
    public final android.widget.ImageView fragmentScanImg;
    @NonNull
    public final android.widget.ImageView fragmentSettingsImg;
    @NonNull
    public final android.support.v4.view.ViewPager fragmentViewPager;
    @NonNull
    public final android.support.constraint.Guideline guideLineMiddle;
    @NonNull
    public final android.support.constraint.Guideline guideLineTop;
    @NonNull
    public final android.widget.ImageView ivAddMoreElevator;
    @NonNull
    public final android.widget.ImageView ivAddMoreFloor;
    @NonNull
    public final android.widget.ImageView ivCallElevatorBackground;
    @NonNull
    public final android.widget.ImageView ivCallElevatorGuide;
    @NonNull
    public final android.widget.ImageView ivCircle;
    @NonNull
    public final android.widget.LinearLayout llToolbar;
    @NonNull
    public final android.support.constraint.ConstraintLayout mainPageNotificationLayout;
    @NonNull
    public final android.widget.TextView mainPageNotificationWords;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentMainPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 20 covers slot 0 for the root plus the nineteen id entries. Any count below 20 would put
        // slot 19, ivCallElevatorBackground, outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.flLongpressLayout = (android.widget.FrameLayout) bindings[2];
        this.fragmentActivityStart = (android.widget.Button) bindings[1];
        this.fragmentHomeGradient = (android.widget.ImageView) bindings[3];
        // Casts to library view types such as CircleIndicator and NumberProgressBar throw
        // ClassCastException if the layout places a different class under those ids.
        this.fragmentIndicator = (me.relex.circleindicator.CircleIndicator) bindings[9];
        this.fragmentPageDisable = (android.widget.TextView) bindings[5];
        this.fragmentPageLoading = (com.daimajia.numberprogressbar.NumberProgressBar) bindings[4];
        this.fragmentScanImg = (android.widget.ImageView) bindings[8];
        this.fragmentSettingsImg = (android.widget.ImageView) bindings[7];
        this.fragmentViewPager = (android.support.v4.view.ViewPager) bindings[10];
        this.guideLineMiddle = (android.support.constraint.Guideline) bindings[12];
        this.guideLineTop = (android.support.constraint.Guideline) bindings[11];
        this.ivAddMoreElevator = (android.widget.ImageView) bindings[14];
        this.ivAddMoreFloor = (android.widget.ImageView) bindings[13];
        this.ivCallElevatorBackground = (android.widget.ImageView) bindings[19];
        this.ivCallElevatorGuide = (android.widget.ImageView) bindings[18];
        this.ivCircle = (android.widget.ImageView) bindings[17];
        this.llToolbar = (android.widget.LinearLayout) bindings[6];
        this.mainPageNotificationLayout = (android.support.constraint.ConstraintLayout) bindings[15];
        this.mainPageNotificationWords = (android.widget.TextView) bindings[16];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout string from the root's tag after mapping, which is also why bind
        // later rejects this same view.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Comes after every assignment so that no pass can be requested while a field is still
        // unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier flag state collapses to the one flag 0x1, and each call requests a
                // new pass.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so scheduling the pass never happens while this object
        // is locked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until the first executeBindings, and again after each
            // invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and keeps nothing, as the class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered for observation, so false leaves the base class with nothing
        // to rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen in one locked step, so an invalidateAll on another thread
            // either comes before and is consumed, or comes after and triggers its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding for the fragment_main_page layout id, and the type
        // argument must be the class registered for that layout.
        return android.databinding.DataBindingUtil.<FragmentMainPageBinding>inflate(inflater, com.talbeto.ecall.e_call.R.layout.fragment_main_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then bind checks the root's layout tag
        // before constructing.
        return bind(inflater.inflate(com.talbeto.ecall.e_call.R.layout.fragment_main_page, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMainPageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainPageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root inflated from another layout. It also rejects a view already passed
        // through the constructor, which removed this string from the tag.
        if (!"layout/fragment_main_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainPageBinding(bindingComponent, view);
    }
}
