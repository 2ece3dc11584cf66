/*
 * Lists device names as plain strings in a RecyclerView and passes the tapped name and its
 * position to an optional onDeviceChoose callback. The list arrives through setDeviceList, and the
 * Context is captured when the first row view is created.
 */
package com.talbeto.ecall.e_call.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;

import java.util.List;

public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.DeviceHolder> {

    List<String> deviceList;
    Context mContext;
    private LayoutInflater mLayoutInflater;
    onDeviceChoose mDeviceChoose;


    public DevicesAdapter(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

    public void setmDeviceChoose(onDeviceChoose mDeviceChoose) {
        this.mDeviceChoose = mDeviceChoose;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_device,parent,false);
        DeviceHolder holder = new DeviceHolder(view);
        mContext = view.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        // The click lambda captures this bind's position, so the callback gets the index as of
        // this bind; a row moved without rebinding keeps reporting its old index.
        holder.mName.setText(deviceList.get(position));
        holder.mName.setOnClickListener(view -> {
            if(mDeviceChoose!=null){
                mDeviceChoose.onChoose(deviceList.get(position),position);
            }
        });
    }

    /**
     * Stores the reference without notifying: getItemCount reads deviceList, so this must be
     * called before the RecyclerView first asks for the count, and a later swap needs the caller
     * to notify the adapter.
     */
    public void setDeviceList(List<String> deviceList){
        this.deviceList = deviceList;
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    protected class DeviceHolder extends RecyclerView.ViewHolder{

        private TextView mName;

        public DeviceHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.tv_name);
        }
    }

    public interface onDeviceChoose{
        void onChoose(String deviceName,int positon);
    }
}
