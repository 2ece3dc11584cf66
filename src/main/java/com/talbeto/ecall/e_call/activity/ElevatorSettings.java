/*
 * Lists the user's saved building elevator records and deletes one after a yes/no confirmation.
 * The records come from SharedPreferenceUtil into mBuildList, the same list given to
 * ElevatorListAdapter, so removing from it and calling notifyDataSetChanged updates the rows. A
 * delete first asks the backend to unbind the building through Network. Only on success is the
 * local list changed, saved and the control broadcast sent. A failure shows a toast and changes
 * nothing. setLayout switches the screen to its empty message once the list has no entries.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.adapter.ElevatorListAdapter;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ElevatorSettings extends Activity {
    private Context mContext;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private List<ElevatorData> mBuildList;
    private View mDivider;
    private LinearLayout llStatement;
    private TextView mEmptyStatement;
    private ElevatorListAdapter mElevatorAdapter;
    /**
     * Holds the most recent unbind subscription. Each delete overwrites it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elevator_settings);

        mSharedPreferenceUtil = new SharedPreferenceUtil(this.getApplicationContext());
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        mContext = this.getApplication();
        ListView mElevatorSetListView = (ListView) findViewById(R.id.elevator_settings_list);
        ImageView back = (ImageView) findViewById(R.id.ele_set_back_img);


        mElevatorSetListView.setDivider(getResources().getDrawable(R.color.eCall_gray_line));//设置颜色
        // The divider is 1 pixel high.
        mElevatorSetListView.setDividerHeight(1);//设置高度

        mDivider = findViewById(R.id.v_divider);
        llStatement = (LinearLayout) findViewById(R.id.ll_statement);
        mEmptyStatement = (TextView) findViewById(R.id.tv_empty_statement);
        setLayout();
        // The adapter reports the tapped row's position. The dialog's yes button passes that
        // position to delete_build_item, and no only dismisses the dialog.
        mElevatorAdapter = new ElevatorListAdapter(mBuildList, ElevatorSettings.this.getApplication(), position -> new AlertDialog.Builder(ElevatorSettings.this)
                .setTitle(mContext.getResources().getString(R.string.delete_ele_info))
                .setMessage(mContext.getResources().getString(R.string.delete_ele_info_detail))
                .setPositiveButton(mContext.getResources().getString(R.string.yes), (dialog, which) -> {
                    delete_build_item(position);
                })
                .setNegativeButton(mContext.getResources().getString(R.string.no), (dialog, which) -> dialog.dismiss()).show());
        mElevatorSetListView.setAdapter(mElevatorAdapter);

        back.setOnClickListener(v -> {
            ElevatorSettings.this.finish();
            // Both the back icon and the hardware back button close the screen with the same
            // slide-out animation.
            ElevatorSettings.this.overridePendingTransition(R.anim.slide_out_right, R.anim.slide_null);
        });
    }

    /**
     * Only switches to the empty state. It hides the divider and statement views but never shows
     * them again.
     */
    public void setLayout(){
        if (mBuildList.size() == 0) {
            mDivider.setVisibility(View.GONE);
            llStatement.setVisibility(View.GONE);
            mEmptyStatement.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(ElevatorSettings.this, "电梯管理页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(ElevatorSettings.this, "电梯管理页");
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {//按物理返回按钮触发的操作
        ElevatorSettings.this.finish();
        ElevatorSettings.this.overridePendingTransition(R.anim.slide_out_right, R.anim.slide_null);
    }

    private void delete_build_item(int position) {
        //请求后台解绑电梯
        ElevatorData building = mBuildList.get(position);
        int buildingId = building.getBuildingId();

        // The network call runs on the io scheduler, and both handlers run on the main thread,
        // where the adapter and views may be touched.
        disposable = Network.getEcallAuthApi().unBindBuilding(buildingId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(elevatorNumberApiResponse -> {
                    // The row is removed before the list is saved, so the persisted list matches
                    // what is displayed. It is removed by entry, not by the tapped position, which
                    // an earlier delete may have shifted. The control broadcast then uses type 2,
                    // as EditFloor does.
                    mBuildList.remove(building);
                    mElevatorAdapter.notifyDataSetChanged();
                    mSharedPreferenceUtil.saveBuildInfoList(mBuildList);

                    TCAgent.onEvent(mContext, "用户删除特定建筑的电梯", "我的电梯页");
                    Intent intent = new Intent();
                    intent.setAction(Parameters.broadcast_ble_control);
                    intent.putExtra("controlType", Parameters.update_SDK_data_list);
                    mContext.sendBroadcast(intent);
                    // Checked again after each removal, so deleting the last record shows the
                    // empty message.
                    setLayout();
                }, throwable -> {
                    // On failure the list, the stored data and the screen all stay unchanged.
                    Toast.makeText(mContext, getResources().getString(R.string.unbind_failed), Toast.LENGTH_SHORT).show();
                });

    }
}
