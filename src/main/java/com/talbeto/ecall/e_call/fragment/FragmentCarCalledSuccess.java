/*
 * Shows the result of a car call: the fixed start floor "1" and a target floor looked up from the
 * saved buildings by the stored target module id. Each time the page resumes or is unhidden, it
 * redraws the floor and schedules a sequence on the main thread. The pink view slides up at 1 ms,
 * the floor info and notice shake at 180 ms, and at 1800 ms the host is told with value 0. Tapping
 * the page sends the same 0 at once. The host activity must implement FragmentCarCalledListener,
 * because onAttach casts it.
 */
package com.talbeto.ecall.e_call.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.util.LogPrint;

import java.util.List;

/**
 * 描述：轿厢呼梯成功
 */
public class FragmentCarCalledSuccess extends Fragment {

    private LinearLayout mSuccessPage;
    private LinearLayout mFloorInfo;
    private TextView mNotify;
    public FragmentCarCalledListener listener;
    private TextView mTarget;
    private View mPink;

    private SharedPreferenceUtil mSharedPreferenceUtil;
    private List<ElevatorData> mBuildList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface makes this cast throw ClassCastException.
        listener = (FragmentCarCalledListener) activity;
        mSharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
    }

    public interface FragmentCarCalledListener {
        void carCalledFragmentcallback(int value);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_car_called_succeeded, container, false);
        mSuccessPage = view.findViewById(R.id.fragment_call_success_page);
        mFloorInfo = view.findViewById(R.id.FragmentCarSuccessLayout);
        mNotify = view.findViewById(R.id.FragmentCarCallSuccessNotify);
        TextView mStart = view.findViewById(R.id.FragmentsuccessPageStartFloor);
        mTarget = view.findViewById(R.id.FragmentsuccessPageTargetFloor);
        mPink = view.findViewById(R.id.fragment_pink_pic);
        // Read once per view. The lookup in showSuccessPage walks this list each time the page is
        // shown.
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        mStart.setText("1");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSuccessPage.setOnClickListener((view) -> {
            listener.carCalledFragmentcallback(0);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and onHiddenChanged covers show and hide, which bring no resume.
        // Each call posts its own three runnables.
        showSuccessPage();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showSuccessPage();
        }
    }

    private void showSuccessPage() {
        String floor = "2";
        // Every device of every group of every building is checked, so the last building whose
        // device matches the target module id sets the floor. With no match the floor stays "2".
        for (int i = 0; i < mBuildList.size(); i++) {
            if (mBuildList.get(i).getElevator_group() == null) {
                continue;
            }
            for (ElevatorData.ElevatorGroupBean groupBean : mBuildList.get(i)
                    .getElevator_group()) {
                if (groupBean.getDevice_group() == null) continue;
                for (ElevatorData.ElevatorGroupBean.DeviceGroupBean deviceGroupBean :
                        groupBean.getDevice_group()) {
                    if (TextUtils.equals(deviceGroupBean.getDeviceName(),
                            mSharedPreferenceUtil.getTargetModuleId())) {
                        floor = mBuildList.get(i).getUpfloor();
                    }
                }
            }
        }
        // Drops a leading zero but keeps only the character at index 1, so "05" becomes "5". An
        // empty or missing floor is shown as it is.
        if (!TextUtils.isEmpty(floor) && floor.substring(0, 1).equals("0"))
            floor = floor.substring(1, 2);
        mTarget.setText(floor);
        mPink.setVisibility(View.VISIBLE);
        // Handlers made here post to the main thread's looper, since the lifecycle calls run
        // there. runOnUiThread inside the runnables then runs at once.
        Handler handler1 = new Handler();
        Handler handler2 = new Handler();
        Handler handler3 = new Handler();

        Runnable returnToHost = () -> {
            // A detached fragment skips the callback, so a page left before 1800 ms does not
            // report.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    listener.carCalledFragmentcallback(0);
                });
            }
        };
        Runnable slidePinkUp = () -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // Moves the pink view 3000 px up over 500 ms, out of sight.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mPink, "translationY",
                            0, -3000);
                    animator.setDuration(500);
                    animator.start();
                });
            }
        };

        Runnable shake = () -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> this.shakeFloorInfo());
            }
        };

        // When the fragment is not attached, nothing is scheduled and the pink view is hidden.
        if (getActivity() != null) {
            LogPrint.logPrintScreen("get activity is not null");
            handler1.postDelayed(slidePinkUp, 1);
            handler2.postDelayed(shake, 180);
            handler3.postDelayed(returnToHost, 1800);
        } else {
            mPink.setVisibility(View.INVISIBLE);
        }
    }

    public void shakeFloorInfo() {
        // One Animation instance drives both views, so they shake together.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        mFloorInfo.startAnimation(operatingAnim);
        mNotify.startAnimation(operatingAnim);
    }

}
