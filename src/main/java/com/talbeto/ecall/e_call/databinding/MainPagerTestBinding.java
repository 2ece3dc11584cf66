/*
 * Wraps the main_pager_test layout in a holder exposing its twenty-three id-carrying views, mostly
 * text and image views plus nested layouts and five guidelines. inflate and bind both end in the
 * constructor, where mapBindings fills an array by the slots set in sViewsWithIds and each slot is
 * cast into a public field. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the object's lock. With no variables or observed fields, a pass only resets
 * the flags.
 */
package com.talbeto.ecall.e_call.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbeto.ecall.e_call.R;

public class MainPagerTestBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guide_line_top, 1);
        sViewsWithIds.put(R.id.guide_line_bottom, 2);
        sViewsWithIds.put(R.id.ll_floor_layout, 3);
        sViewsWithIds.put(R.id.mainPageStartFloor, 4);
        sViewsWithIds.put(R.id.mainPageArrow, 5);
        sViewsWithIds.put(R.id.mainPageTargetFloor, 6);
        sViewsWithIds.put(R.id.mainPageChangeFloorLayout, 7);
        sViewsWithIds.put(R.id.mainPageChangeFloor, 8);
        sViewsWithIds.put(R.id.guide_line_text_top, 9);
        sViewsWithIds.put(R.id.guide_line_text_middle, 10);
        sViewsWithIds.put(R.id.guide_line_text_bottom, 11);
        sViewsWithIds.put(R.id.mainPageCommunityInfo, 12);
        sViewsWithIds.put(R.id.mainPageBuildingInfo, 13);
        sViewsWithIds.put(R.id.tv_time, 14);
        sViewsWithIds.put(R.id.mainPageTargetFloorLayout, 15);
        sViewsWithIds.put(R.id.mainPageAddTargetFloor, 16);
        sViewsWithIds.put(R.id.mainPageFloorItem2, 17);
        sViewsWithIds.put(R.id.iv_delete_floor2, 18);
        sViewsWithIds.put(R.id.mainPageFloorItem1, 19);
        sViewsWithIds.put(R.id.iv_delete_floor1, 20);
        sViewsWithIds.put(R.id.fl_line, 21);
        sViewsWithIds.put(R.id.mainPageLine, 22);
        // Slot 23 is the highest, which is why mapBindings is asked for 24 entries.
        sViewsWithIds.put(R.id.main_adapter_floor_notify, 23);
    }
    /**
     * -1 sets every bit, so the binding counts as pending from creation. invalidateAll in the
     * constructor then replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout flLine;
    @NonNull
    public final android.support.constraint.Guideline guideLineBottom;
    @NonNull
    public final android.support.constraint.Guideline guideLineTextBottom;
    @NonNull
    public final android.support.constraint.Guideline guideLineTextMiddle;
    @NonNull
    public final android.support.constraint.Guideline guideLineTextTop;
    @NonNull
    public final android.support.constraint.Guideline guideLineTop;
    @NonNull
    public final android.widget.ImageView ivDeleteFloor1;
    @NonNull
    public final android.widget.ImageView ivDeleteFloor2;
    @NonNull
    public final android.widget.LinearLayout llFloorLayout;
    @NonNull
    public final android.widget.TextView mainAdapterFloorNotify;
    @NonNull
    public final android.widget.ImageView mainPageAddTargetFloor;
    @NonNull
    public final android.widget.ImageView mainPageArrow;
    @NonNull
    public final android.widget.TextView mainPageBuildingInfo;
    @NonNull
    public final android.widget.ImageView mainPageChangeFloor;
    @NonNull
    public final android.widget.LinearLayout mainPageChangeFloorLayout;
    @NonNull
    public final android.widget.TextView mainPageCommunityInfo;
    @NonNull
    public final android.widget.TextView mainPageFloorItem1;
    @NonNull
    public final android.widget.TextView mainPageFloorItem2;
    @NonNull
    public final android.view.View mainPageLine;
    @NonNull
    public final android.widget.TextView mainPageStartFloor;
    @NonNull
    public final android.widget.TextView mainPageTargetFloor;
    @NonNull
    public final android.support.constraint.ConstraintLayout mainPageTargetFloorLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvTime;

    public MainPagerTestBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 24 is the root at slot 0 plus 23 ids. For example, mainPageStartFloor is put at 4, so
        // bindings[4] is cast to TextView for it.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.flLine = (android.widget.LinearLayout) bindings[21];
        this.guideLineBottom = (android.support.constraint.Guideline) bindings[2];
        this.guideLineTextBottom = (android.support.constraint.Guideline) bindings[11];
        this.guideLineTextMiddle = (android.support.constraint.Guideline) bindings[10];
        this.guideLineTextTop = (android.support.constraint.Guideline) bindings[9];
        this.guideLineTop = (android.support.constraint.Guideline) bindings[1];
        this.ivDeleteFloor1 = (android.widget.ImageView) bindings[20];
        this.ivDeleteFloor2 = (android.widget.ImageView) bindings[18];
        // A wrong class under any id makes its cast throw ClassCastException, so the whole
        // constructor fails, not only that field.
        this.llFloorLayout = (android.widget.LinearLayout) bindings[3];
        this.mainAdapterFloorNotify = (android.widget.TextView) bindings[23];
        this.mainPageAddTargetFloor = (android.widget.ImageView) bindings[16];
        this.mainPageArrow = (android.widget.ImageView) bindings[5];
        this.mainPageBuildingInfo = (android.widget.TextView) bindings[13];
        this.mainPageChangeFloor = (android.widget.ImageView) bindings[8];
        this.mainPageChangeFloorLayout = (android.widget.LinearLayout) bindings[7];
        this.mainPageCommunityInfo = (android.widget.TextView) bindings[12];
        this.mainPageFloorItem1 = (android.widget.TextView) bindings[19];
        this.mainPageFloorItem2 = (android.widget.TextView) bindings[17];
        // Cast only to View, so whatever view class the layout places under mainPageLine is
        // accepted.
        this.mainPageLine = (android.view.View) bindings[22];
        this.mainPageStartFloor = (android.widget.TextView) bindings[4];
        this.mainPageTargetFloor = (android.widget.TextView) bindings[6];
        this.mainPageTargetFloorLayout = (android.support.constraint.ConstraintLayout) bindings[15];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout string from the root's tag after mapping. A second bind on this same
        // view therefore fails its tag check.
        this.mboundView0.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[14];
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Runs last, once every field is assigned. The instance then reports pending bindings
        // until a pass clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x1 is used, and setting it again while a pass is pending changes
                // nothing but still requests a rebind.
                mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released, so the base class schedules the pass without this
        // object locked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll or construction has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id and stores nothing, as there are no variable fields to
        // write.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observed fields, so there is never a change here that
        // needs a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock pairs with invalidateAll's write, so a concurrent
            // invalidate is not silently dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static MainPagerTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainPagerTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root. Otherwise root only supplies
        // layout params.
        return android.databinding.DataBindingUtil.<MainPagerTestBinding>inflate(inflater, R.layout.main_pager_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MainPagerTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainPagerTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and leaves attaching the returned root to the
        // caller. bind checks its tag first.
        return bind(inflater.inflate(R.layout.main_pager_test, null, false), bindingComponent);
    }
    @NonNull
    public static MainPagerTestBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainPagerTestBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Fails for a view from another layout, for an untagged view, or for one whose tag the
        // constructor has already removed.
        if (!"layout/main_pager_test_0".equals(view.getTag())) {
            // The message includes the tag actually found, for example null for a view that has no
            // tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainPagerTestBinding(bindingComponent, view);
    }
}
