/*
 * Shows the member-center screen through data binding, with a toolbar whose back icon finishes the
 * activity. initToolBar reads mBinding, so it relies on initViews having set it first.
 */
package com.talbeto.ecall.e_call.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.baseResouse.BaseAbsActivity;
import com.talbeto.ecall.e_call.databinding.ActivityMemberCenterBinding;

public class MemberCenterActivity extends BaseAbsActivity {
    ActivityMemberCenterBinding mBinding;
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Inflates the layout named by getLayoutId and keeps the binding for the toolbar setup.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());

    }

    @Override
    public void initToolBar() {
        mBinding.toolbarLayout.toolbar.setNavigationIcon(R.mipmap.back);
        mBinding.toolbarLayout.toolbarTitle.setText(getResources().getString(R.string.member_center));
        mBinding.toolbarLayout.toolbar.setNavigationOnClickListener(v -> {
            this.finish();
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_center;
    }
}
