/*
 * Fills a ListView with ElevatorData rows showing community name and building number, and sends
 * the row index to an ElevatorAdapterListener when that row's delete icon is tapped. Row views are
 * reused through the convert view. getItem and getItemId both return the index itself, so callers
 * look up the data in their own list.
 */
package com.talbeto.ecall.e_call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.ElevatorData;

import java.util.List;

public class ElevatorListAdapter extends BaseAdapter {
    private List<ElevatorData> mBuildList;
    private Context mContext;
    private ElevatorAdapterListener mElevatorAdapterListener;

    public ElevatorListAdapter(List<ElevatorData> mBuildList, Context mContext, ElevatorAdapterListener elevatorAdapterListener) {
        this.mBuildList = mBuildList;
        this.mContext = mContext;
        this.mElevatorAdapterListener = elevatorAdapterListener;
    }

    @Override
    public int getCount() {
        return mBuildList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view skips inflation; the title and click listener below are reset on every
        // call so a reused row reflects the current position.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.elevator_list_item, parent,false);
            view.setTag(position);
        }
        ((TextView) view.findViewById(R.id.ele_title)).setText(mBuildList.get(position).getCommunityName() + "   " + mBuildList.get(position).getBuildingNo());
        ImageView imageView = view.findViewById(R.id.ele_set_list_delete_img);
        imageView.setOnClickListener(view1 -> {
            if (mElevatorAdapterListener != null) {
                mElevatorAdapterListener.ElevatorDataListener(position);
            }
        });
        return view;
    }

    public interface ElevatorAdapterListener {
        void ElevatorDataListener(int position);
    }
}
