/*
 * Shows the result of a hall call through data binding: the fixed start floor "1" and a target
 * floor found in the saved buildings by the stored target module id. The floor is computed in
 * onResume and again when the page is unhidden, starting from "2" and taking the last building
 * whose device name matches. The cancel button tells the host with 0, records that a cancel
 * happened and logs it. The host activity must implement FragmentHbCalledSuccessListener, which
 * onAttach casts.
 */
package com.talbeto.ecall.e_call.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.databinding.FragmentHbCalledSucceededBinding;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 描述：厅呼成功计算页面
 */
public class FragmentHBCalledSuccess extends Fragment {

    public FragmentHbCalledSuccessListener listener;
    private List<ElevatorData> mBuildList;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * Holds the bound views. It is set in onCreateView and read by the click listener and both
     * floor lookups.
     */
    FragmentHbCalledSucceededBinding mDataBinding;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement the listener.
        listener = (FragmentHbCalledSuccessListener) activity;
        mSharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
    }

    public interface FragmentHbCalledSuccessListener {
        void hbCalledSuccesscallback(int value);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {

        mDataBinding = DataBindingUtil.inflate(inflater, R.layout
                .fragment_hb_called_succeeded, container, false);
        // Read once per view. Both floor lookups walk this list.
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        mDataBinding.HBsuccessPageStartFloor.setText("1");
        return mDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host is notified before the cancel flag is saved.
        mDataBinding.HBSuccessCancel.setOnClickListener((view) -> {
            listener.hbCalledSuccesscallback(0);
            mSharedPreferenceUtil.setCanceledBefore(true);
            TCAgent.onEvent(getActivity(), "点击cancel");
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        String floor = "2";
        // Buildings with no group list, and groups with no device list, are skipped.
        for (int i = 0; i < mBuildList.size(); i++) {
            if (mBuildList.get(i).getElevator_group() != null) {
                for (ElevatorData.ElevatorGroupBean groupBean : mBuildList.get(i)
                        .getElevator_group()) {
                    if (groupBean.getDevice_group() == null) continue;
                    for (ElevatorData.ElevatorGroupBean.DeviceGroupBean deviceGroupBean : groupBean
                            .getDevice_group()) {
                        if (TextUtils.equals(deviceGroupBean.getDeviceName(), mSharedPreferenceUtil
                                .getTargetModuleId())) {
                            floor = mBuildList.get(i).getUpfloor();
                            // Only this lookup logs the matched building as active, once per
                            // matching device. The lookup in onHiddenChanged does not log.
                            TCAgent.onEvent(getActivity(),"building "  + groupBean.getBuildingId() + " 活跃");
                        }
                    }
                }
            }
        }
        // Drops a leading zero by keeping only the character at index 1, so "07" shows "7".
        if (floor.substring(0, 1).equals("0"))
            floor = floor.substring(1, 2);
        mDataBinding.HBsuccessPageTargetFloor.setText(floor);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // onHiddenChanged is already called on the main thread, so the runnable runs at once.
            // It repeats the onResume lookup without the event logging.
            getActivity().runOnUiThread(() -> {
                String floor = "2";
                for (int i = 0; i < mBuildList.size(); i++) {
                    if (mBuildList.get(i).getElevator_group() == null) {
                        continue;
                    }
                    for (ElevatorData.ElevatorGroupBean groupBean : mBuildList.get(i)
                            .getElevator_group()) {
                        if (groupBean.getDevice_group() == null) continue;
                        for (ElevatorData.ElevatorGroupBean.DeviceGroupBean deviceGroupBean :
                                groupBean.getDevice_group()) {
                            if (TextUtils.equals(deviceGroupBean.getDeviceName(), mSharedPreferenceUtil
                                    .getTargetModuleId())) {
                                floor = mBuildList.get(i).getUpfloor();
                            }
                        }
                    }
                }
                if (floor.substring(0, 1).equals("0"))
                    floor = floor.substring(1, 2);
                mDataBinding.HBsuccessPageTargetFloor.setText(floor);
            });
        }
    }
}
