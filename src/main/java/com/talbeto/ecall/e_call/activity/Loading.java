/*
 * Turns a scanned code passed in the elevator_info extra into a stored building record.
 * getNewElevatorData extracts a building id and stops with a notice if that id is already in the
 * saved list. Otherwise it fetches the building from the API on an IO thread and converts its
 * floor string into labelled, ordered floor lists. It then saves the result with setAddElevator
 * and opens AddNewBuildItem. mDisposable holds the single request, and stopRequest cancels it from
 * the back button, onStop, the 6-second timeout and the delayed finish that follows any notice.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.BuildingData;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.httpservice.HttpConnection;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.util.HttpExceptionMessageBodyUtil;
import com.talbeto.ecall.e_call.util.QuitLooperOnDetach;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Loading extends Activity{
    //操作本地存储的类
    private SharedPreferenceUtil mSharedPreferenceUtil;
    //存储电梯信息的类
    private List<ElevatorData> mBuildList;
    //HttpConnection类对象, 此类用于判断网络
    private HttpConnection mHttpConnection;
    /**
     * Starts false; only the duplicate check in getNewElevatorData sets it.
     */
    private boolean mElevatorExists;
    //上一个界面传送过来的二维码信息
    private String mNewElevatorInfo;
    /**
     * Building id text extracted from the scan; it must parse as an int before any request is
     * sent.
     */
    private String content;
    private Disposable mDisposable;
    private Context mContext;
    public Loading() {
        this.mElevatorExists = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.refresh);
        mSharedPreferenceUtil = new SharedPreferenceUtil(this.getApplicationContext());
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        mHttpConnection = new HttpConnection(this.getApplication());
        mContext = this.getApplication();
        mNewElevatorInfo = this.getIntent().getStringExtra("elevator_info");
        final ImageView mLoadingImg = (ImageView)findViewById(R.id.refresh_loading);
        final ImageView mBackMain = (ImageView)findViewById(R.id.refresh_back_img);
        // Going back cancels the request and moves on to the poor-network screen instead of
        // returning to the previous one.
        mBackMain.setOnClickListener(v -> {
            stopRequest();
            Intent i=new Intent();
            i.setClass(Loading.this, PoorNetwork.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
            Loading.this.finish();

        });
        Animation mLoadingAnim= AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin=new LinearInterpolator();
        mLoadingAnim.setInterpolator(lin);
        mLoadingImg.startAnimation(mLoadingAnim);
        getNewElevatorData();
        // Hard limit: after 6 s the request is cancelled and this screen finishes whatever the
        // outcome, which after a success also closes it behind AddNewBuildItem.
        new Handler().postDelayed(() -> {
            stopRequest();
            Loading.this.finish();
        }, 6000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Cancels the request whenever the screen leaves view, including when AddNewBuildItem
        // covers it.
        stopRequest();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * The elevator_info extra is read without a null check, so callers must always supply it. The
     * id is the text after the last slash, then the saved-building check and the integer check
     * both gate the network call.
     */
    private void getNewElevatorData() {
        TCAgent.onEvent(this,"扫描二维码成功","我的电梯页");
        // 调用API 获取电梯信息
        int slashIndex = mNewElevatorInfo.lastIndexOf("/");
        //分隔符位置太靠前时直接使用原内容
        if (slashIndex < 3) {
            // Reached when the last slash sits at index 0 to 2 or is absent (-1): for "x/5" the
            // slash is at 1, so the whole text is kept, and it then fails the integer check.
            content = mNewElevatorInfo;
        }else {
            // For "abc/123" the last slash is at index 3, so content becomes "123".
            content = mNewElevatorInfo.substring(slashIndex + 1, mNewElevatorInfo.length());

        }
        // A building that is already saved shows a notice and finishes. Setting mElevatorExists
        // skips the request.
        if (mBuildList != null){
            for (int i = 0; i < mBuildList.size(); i++){
                // Ids are compared as strings, so a scanned "007" does not match a saved id 7.
                if (TextUtils.equals(String.valueOf(mBuildList.get(i).getBuildingId()), content)) {
                    showNotification(this.getResources().getString(R.string.exit_elevator_id));
                    mElevatorExists = true;
                    this.finish();
                }
            }
        }
        if (this.mElevatorExists == false){
            try {
                //这里看看二维码内容是不是整数
                Integer.valueOf(content);
            } catch (NumberFormatException e) {
                // Any text that does not parse as an int ends the screen here with no request;
                // this includes the empty string left by a trailing slash, as in "abcd/".
                Toast.makeText(mContext, "二维码格式错误，请重新扫描", Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
            // Success runs on the main thread. The error branch shows the server message through
            // showNotification, which also finishes the screen 3 s later.
            mDisposable = Network.getEcallAuthApi()
                    .getBuildingData(Integer.valueOf(content))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ecallResourceApiResponse -> {
                        // 界面需要用到的数据
                        List<String> totalData = new ArrayList<String>();
                        List<String> toFloorList = new ArrayList<String>();
                        List<String> fromFloorList = new ArrayList<String>();

                        // Entries are separated by "/", and each is either "n:label" or a range
                        // "a~b"; empty entries are skipped.
                        String floorsData = ecallResourceApiResponse.getData().getTotalFloor();
                        String[] floorEntries;
                        SparseArray<String> tempFloorData = new SparseArray<>();
                        boolean existNegative = false;
                        //分割出来的负数部分+正数部分
                        floorEntries = floorsData.split("/");
                        for (String mFloorData : floorEntries) {
                            //判断mFloorData是否为null或者是长度为0的字符串
                            if (!TextUtils.isEmpty(mFloorData)) {
                                //这里是因为网上的负数楼层输入类似 一层/1~-4: 分割成"1 1~-4"， 再细分
                                if (mFloorData.contains("~")) {
                                    // When the first bound is larger, only one entry is stored,
                                    // keyed by the second number with the first as its label:
                                    // "1~-4" gives key -4 mapped to "1".
                                    if (Integer.valueOf(mFloorData.split("~")[0]) > Integer.valueOf(mFloorData.split("~")[1])) {
                                        // 类似"1~-4"
                                        tempFloorData
                                                .put(Integer.valueOf(mFloorData.split("~")[1]), Integer.valueOf(mFloorData.split("~")[0]).toString());
                                        existNegative = true;
                                    } else {
                                        // 类似"-2~4"
                                        for (int i = Integer.valueOf(mFloorData.split("~")[0]); i <= Integer.valueOf(mFloorData.split("~")[1]); i++) {
                                            // Ascending range: every number from a to b is stored
                                            // with its own text as label, so "-2~4" stores -2
                                            // through 4. Floor 0 also counts as negative because
                                            // the test is below 1.
                                            if (i < 1) {
                                                existNegative = true;
                                            }
                                            tempFloorData.put(i, String.valueOf(i));
                                        }

                                    }
                                }
                                // 平常的单个楼层处理
                                else {
                                    if (!TextUtils.isEmpty(mFloorData)) {
                                        // Single floor "n:label": "3:3F" stores key 3 mapped to
                                        // "3F"; the part before the colon must be an int.
                                        if (Integer.valueOf(mFloorData.split(":")[0]) < 1) {
                                            existNegative = true;
                                        }
                                        tempFloorData.put(Integer.valueOf(mFloorData.split(":")[0]), mFloorData.split(":")[1]);                                       }
                                }
                            }
                        }
                        // SparseArray iterates keys in ascending order, so every list below is
                        // ordered by floor number. If any floor is below 1, floors up to 1 go to
                        // the from-list and higher ones to the to-list; otherwise every floor goes
                        // to the to-list.
                        for (int i = 0; i < tempFloorData.size(); i++) {
                            totalData.add(tempFloorData.get(tempFloorData.keyAt(i)));
                            if (existNegative == true) {
                                //分成小于等于1和大于1的，是为了 1、不存在负数， 2、存在负数需要分成来显示
                                if (tempFloorData.keyAt(i) <= 1) {
                                    fromFloorList.add(tempFloorData.get(tempFloorData.keyAt(i)));
                                } else {
                                    toFloorList.add(tempFloorData.get(tempFloorData.keyAt(i)));
                                }
                            } else {
                                toFloorList.add(tempFloorData.get(tempFloorData.keyAt(i)));
                            }
                        }
                        //没有负数
                        if (existNegative == false) {
                            // Without negative floors the from-list holds only floor 1's label, or
                            // null if there is no key 1.
                            fromFloorList.add(tempFloorData.get(1));
                        }
                        //剩下只有一个1
                        if (fromFloorList.size() == 1 && TextUtils.equals(fromFloorList.get(0), toFloorList.get(0))) {
                            toFloorList.remove(0);
                        }

                        BuildingData brandNewElevatorData = ecallResourceApiResponse.getData();
                        // List.toString gives "[B1, 1, 2]", and stripping the brackets stores "B1,
                        // 1, 2"; an empty list stores "".
                        brandNewElevatorData.setTotalFloor(totalData.toString().substring(1, totalData.toString().length()-1));
                        brandNewElevatorData.setFloorsData(tempFloorData);
                        Gson gson = new Gson();
                        // Reversed so the from-list runs downward from floor 1; the labels of -2,
                        // -1, 0 and 1 become 1, 0, -1, -2.
                        Collections.reverse(fromFloorList);
                        // Both lists are stored as JSON arrays of labels.
                        brandNewElevatorData.setmFromList(gson.toJson(fromFloorList));
                        brandNewElevatorData.setmToList(gson.toJson(toFloorList));
                        mSharedPreferenceUtil.setAddElevator(brandNewElevatorData);
                        Intent intent = new Intent();
                        intent.setClass(mContext, AddNewBuildItem.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                    },throwable -> {
                        throwable.printStackTrace();
                        showNotification(HttpExceptionMessageBodyUtil.getErrorMessage(throwable));
                        Map<String,String> mapevent = new HashMap<String,String>();
                        TCAgent.onEvent(mContext,"扫描二维码失败","我的电梯页",mapevent);
                    });
        }
    }
    /**
     * Serializes any string-keyed map to a JSON object with Gson.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }
    /**
     * Shows the message in a custom toast on a separate looper thread, and schedules the request
     * to be cancelled and the screen finished 3 s later.
     */
    private void showNotification(String message) {
        final int height = this.getWindowManager().getDefaultDisplay().getHeight();
        new Thread(){
            @Override
            public void run() {
                // Toast needs a Looper on the thread that shows it, so this worker prepares one
                // and loops until the detach listener below quits it.
                Looper.prepare();
                View layout = getLayoutInflater().inflate(R.layout.toast_style,(ViewGroup)findViewById(R.id.toast_layout_id));
                //设置显示的内容
                TextView text = (TextView)layout.findViewById(R.id.toast_text);
                text.setText(message);
                Toast mToast = new Toast(getApplicationContext());
                //设置显示的位置
                mToast.setGravity(Gravity.CENTER, 0, height/1000*350); //设置显示的View
                mToast.setView(layout); //设置显示的时间
                mToast.setDuration(Toast.LENGTH_LONG); //显示toast
                mToast.show();
                // The thread's looper ends once the toast's view has left the window.
                layout.addOnAttachStateChangeListener(new QuitLooperOnDetach());
                Looper.loop();
            }
        }.start();
        new Handler().postDelayed(() -> {
            stopRequest();
            Loading.this.finish();
        }, 3000);
    }
    /**
     * Hands the current subscription to RxBus for cancellation; every exit path calls this.
     */
    private void stopRequest(){
        RxBus.getDefault().unSubscribe(mDisposable);
    }
}
