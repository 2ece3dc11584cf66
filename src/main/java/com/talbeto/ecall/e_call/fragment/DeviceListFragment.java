/*
 * Shows a titleless dialog that lists seven fixed brand-name strings in a vertical RecyclerView
 * and reports which one the user taps. A caller gets an instance from newInstance, registers an
 * onDeviceChoose through setOnDeviceChooseCallback, then shows it. The adapter's click handler
 * forwards the name and position to that callback and then dismisses the dialog.
 */
package com.talbeto.ecall.e_call.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.adapter.DevicesAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends DialogFragment{

    RecyclerView mRecyclerView;
    /**
     * Set only when the attached context is an Activity. It is the layout manager's context, so it
     * stays null otherwise.
     */
    Activity mActivity;

    onDeviceChoose onDeviceChooseCallback;

    public DeviceListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            mActivity = (Activity) context;
        }
    }

    public static DeviceListFragment newInstance() {
        return new DeviceListFragment();
    }

    public void setOnDeviceChooseCallback(onDeviceChoose onDeviceChooseCallback) {
        this.onDeviceChooseCallback = onDeviceChooseCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // This must run before the dialog's content is set, which is why it sits here and not
        // after the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialogfragment_device, container, false);
        mRecyclerView = view.findViewById(R.id.rv_devices);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        List<String> mList = new ArrayList<>();
        mList.add("华为");
        mList.add("vivo");
        mList.add("oppo");
        mList.add("小米");
        mList.add("魅族");
        mList.add("三星");
        mList.add("联想");

        DevicesAdapter devicesAdapter = new DevicesAdapter(LayoutInflater.from(getActivity()));
        devicesAdapter.setDeviceList(mList);
        // The callback field is read at click time, so it may be set after the view exists. While
        // it is null, a tap neither reports nor dismisses the dialog.
        devicesAdapter.setmDeviceChoose((deviceName, position) -> {
            if (onDeviceChooseCallback != null) {
                onDeviceChooseCallback.onChoose(deviceName, position);
                dismiss();
            }
        });
        mRecyclerView.setAdapter(devicesAdapter);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface onDeviceChoose {
        void onChoose(String deviceName, int position);
    }


}
