/*
 * Binds the toolbar_general layout to a Toolbar root and its title TextView, and is created
 * through the static inflate and bind helpers. Each path ends in the constructor, which maps the
 * inflated views into fields, tags the root and marks the binding dirty. No variables or
 * observable fields are bound, so a rebind only clears the single dirty flag.
 */
package com.talbeto.ecall.e_call.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;

public class ToolbarGeneralBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Only the title view is looked up by id; 1 is its slot in the array that mapBindings
		// returns, and slot 0 is the root.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar_title, 1);
	}

	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final TextView toolbarTitle;

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Starts at -1, with all bits set, so the binding counts as pending before invalidateAll runs;
	 * it is guarded by this object's lock.
	 */
	private long mDirtyFlags = -1;

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	public ToolbarGeneralBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Two view slots: the root at 0 and the id-mapped title at 1.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.toolbar = (Toolbar) bindings[0];
		// Clears the layout tag that bind checked, once the views have been mapped.
		this.toolbar.setTag(null);
		this.toolbarTitle = (TextView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reads and resets the flags under one lock so a concurrent invalidateAll cannot be lost
		// between the read and the reset; nothing else is applied afterwards.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
												boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// With a parent, inflation goes through DataBindingUtil, which can attach the view to
		// root.
		return DataBindingUtil
				.inflate(inflater, R.layout.toolbar_general, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ToolbarGeneralBinding inflate(@NonNull LayoutInflater inflater,
												@Nullable DataBindingComponent bindingComponent) {
		// Without a parent the layout is inflated detached and bound directly.
		return bind(inflater.inflate(R.layout.toolbar_general, null, false), bindingComponent);
	}

	@NonNull
	public static ToolbarGeneralBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ToolbarGeneralBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only views inflated from this layout carry this tag, so any other view throws. A root
		// whose tag the constructor already cleared also throws, which means binding the same view
		// twice fails.
		if (!"layout/toolbar_general_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ToolbarGeneralBinding(bindingComponent, view);
	}
}
