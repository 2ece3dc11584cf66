/*
 * Shows a screen with a scan button and a settings button, and turns a scanned QR code into a new
 * building entry. A scan tap logs an analytics event, asks for camera and storage permission, then
 * opens the capture screen for a result. onActivityResult checks that the code is a number not
 * already among the saved buildings, fetches that building, splits its floor string into start and
 * destination lists, saves it through SharedPreferenceUtil and opens AddNewBuildItem. Views and
 * saved state are loaded in onCreateView and the listeners are attached in onActivityCreated,
 * which the fragment lifecycle runs afterwards.
 */
package com.talbeto.ecall.e_call.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.activity.AddNewBuildItem;
import com.talbeto.ecall.e_call.activity.SystemSettingsVersion2;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.httpservice.HttpConnection;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.util.HttpExceptionMessageBodyUtil;
import com.talbeto.ecall.e_call.util.LogPrint;
import com.tendcloud.tenddata.TCAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FragmentNoEleInfo extends Fragment {
    /**
     * Buildings already saved, read in onCreateView; a scanned id matching one of these is
     * rejected before any request is made.
     */
    private List<ElevatorData> mBuildList;
    private ImageView mScan;
    private ImageView mSettings;
    /**
     * Request code that ties the capture screen's result in onActivityResult back to the launch in
     * processScanString.
     */
    private int REQUEST_CODE_SCAN = 0x7c;
    /**
     * Host set in onAttach; the cast throws ClassCastException if the fragment is attached to a
     * context that is not an Activity.
     */
    private Activity mContext;
    private HttpConnection mHttpConnection;
    /**
     * Subscription for the building fetch, kept so both the success and the error callback can
     * hand it to RxBus once the request ends.
     */
    private Disposable mDisposable;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * When the view was built; the scan event reports the milliseconds from this moment to the
     * scan tap.
     */
    private long mViewCreatedTime;

    public FragmentNoEleInfo() {
    }

    public static FragmentNoEleInfo newInstance() {
        return new FragmentNoEleInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_no_ele_info, container, false);
        // State is reloaded each time the view is recreated, so the duplicate check uses the saved
        // list as it stood at that point.
        mSharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        mHttpConnection = new HttpConnection(getActivity());
        mViewCreatedTime = System.currentTimeMillis();
        mScan = layout.findViewById(R.id.Fragment_No_Ele_Scan);
        mSettings = layout.findViewById(R.id.Fragment_No_Ele_Settings);
        return layout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mScan.setOnClickListener(v -> processScanString());
        mSettings.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SystemSettingsVersion2.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Accepts an optional sign followed by zero or more digits, so an empty string or a lone "+"
     * also matches, and no int range is checked.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果

        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            // A result whose codeAlbum extra is true adds one analytics event, then is handled
            // like any other.
            if (data != null && data.getBooleanExtra("codeAlbum", false)) {
                TCAgent.onEvent(getActivity(),"点击album");
            }
            if (data != null) {
                LogPrint.logPrintScreen("3242342353253245");
                TCAgent.onEvent(getActivity(), "扫描二维码成功");

                //二维码内容即大楼Id
                String codedContent = data.getStringExtra("codedContent");
                // Integer.valueOf serves only as a check here: null, empty, non-numeric or
                // out-of-int-range content throws NumberFormatException and ends handling with a
                // format-error toast.
                try {
                    Integer.valueOf(codedContent);
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "二维码格式错误，请重新扫描", Toast.LENGTH_SHORT).show();
                    TCAgent.onEvent(getActivity(), "扫描二维码失败", "二维码格式不正确");
                    return;
                }

                // A null list skips the duplicate check; an id already saved shows the
                // exit_elevator_id message and stops.
                if (mBuildList != null)
                    for (int i = 0; i < mBuildList.size(); i++) {
                        if (mBuildList.get(i).getBuildingId() == Integer.valueOf(codedContent)) {
                            if (mContext != null)
                                Toast.makeText(mContext, getResources().getString(R.string.exit_elevator_id), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                // The fetch runs on an IO thread and its result comes back on the main thread,
                // where toasts and startActivity are allowed.
                mDisposable = Network.getEcallAuthApi().getBuildingData(Integer.valueOf(codedContent))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(buildData -> {

                            List<String> totalFloor = new ArrayList<>();
                            List<String> mToList = new ArrayList<>();
                            List<String> mFromList = new ArrayList<>();
                            // totalFloor holds "/"-separated segments, either "a~b" for a range of
                            // floors or "key:label" for one named floor; empty segments are
                            // skipped.
                            String floors = buildData.getData().getTotalFloor();
                            String[] totalFloorData = floors.split("/");
                            boolean mHasZero = false;
                            // SparseArray keeps floors ordered by numeric key, and a repeated key
                            // overwrites the earlier label, so segments may come in any order.
                            SparseArray<String> floorsSpareArray = new SparseArray<String>();
                            for (String strItem : totalFloorData
                            ) {
                                if (!TextUtils.isEmpty(strItem)) {
                                    if (strItem.contains("~")) {
                                        // An ascending range adds every floor from a to b, each
                                        // labelled with its own number; "-1~3" gives keys -1, 0,
                                        // 1, 2, 3 and sets mHasZero because -1 is below 1.
                                        if (Integer.valueOf(strItem.split("~")[0]) <= Integer.valueOf(strItem.split
                                                ("~")[1])) {
                                            for (int k = Integer.valueOf(strItem.split("~")[0]); k <= Integer
                                                    .valueOf(strItem
                                                    .split("~")[1]); k++) {
                                                if (k < 1) {
                                                    mHasZero = true;
                                                }
                                                floorsSpareArray.put(k, String.valueOf(k));
                                            }
                                        } else {
                                            // A range whose start is above its end adds a single
                                            // entry keyed by the end and labelled with the start,
                                            // so "5~2" stores key 2 labelled "5", and it always
                                            // sets mHasZero.
                                            floorsSpareArray.put(Integer.valueOf(strItem.split("~")[1]), Integer
                                                    .valueOf(strItem.split("~")[0]).toString());
                                            mHasZero = true;
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(strItem)) {
                                            // A named floor is keyed by the number before the
                                            // colon and labelled by the text after it; "0:G" gives
                                            // key 0 labelled "G" and sets mHasZero, while a
                                            // segment with no colon throws here.
                                            if (Integer.valueOf(strItem.split(":")[0]) < 1) {
                                                mHasZero = true;
                                            }
                                            floorsSpareArray.put(Integer.valueOf(strItem.split(":")[0]), strItem.split
                                                    (":")[1]);
                                        }
                                    }
                                }
                            }
                            // Floors are read in ascending key order. When mHasZero is set, keys
                            // up to 1 become start floors and higher keys become destinations;
                            // otherwise every floor is a destination. For "-1~3/5:5F" start is
                            // [-1, 0, 1] and destination is [2, 3, 5F].
                            for (int k = 0; k < floorsSpareArray.size(); k++) {
                                totalFloor.add(floorsSpareArray.get(floorsSpareArray.keyAt(k)));
                                if (mHasZero) {
                                    if (floorsSpareArray.keyAt(k) <= 1) {
                                        mFromList.add(floorsSpareArray.get(floorsSpareArray.keyAt(k)));
                                    } else {
                                        mToList.add(floorsSpareArray.get(floorsSpareArray.keyAt(k)));
                                    }
                                } else {
                                    mToList.add(floorsSpareArray.get(floorsSpareArray.keyAt(k)));
                                }
                            }

                            // Without low floors, the only start floor is the one keyed 1, which
                            // is null if the building has no floor 1.
                            if (!mHasZero)
                                mFromList.add(floorsSpareArray.get(1));
                            // A lone start floor equal to the first destination is dropped from
                            // the destinations, so "1~4" ends with start [1] and destinations [2,
                            // 3, 4].
                            if (mFromList.size() == 1) {
                                if (TextUtils.equals(mFromList.get(0), mToList.get(0))) {
                                    mToList.remove(0);
                                }
                            }
                            // List.toString wraps the items in brackets and puts ", " between
                            // them; removing the brackets stores "-1, 0, 1, 2, 3, 5F" for the
                            // example above.
                            buildData.getData().setTotalFloor(totalFloor.toString().substring(1, totalFloor.toString().length() - 1));
                            buildData.getData().setFloorsData(floorsSpareArray);
                            Gson gson = new Gson();
                            // Start floors are stored highest first, so the example saves
                            // ["1","0","-1"] as JSON.
                            Collections.reverse(mFromList);
                            buildData.getData().setmFromList(gson.toJson(mFromList));
                            buildData.getData().setmToList(gson.toJson(mToList));
                            // The prepared building is saved before AddNewBuildItem opens, so that
                            // screen can read it.
                            mSharedPreferenceUtil.setAddElevator(buildData.getData());
                            Intent intent = new Intent(mContext, AddNewBuildItem.class);
                            mContext.startActivity(intent);
                            RxBus.getDefault().unSubscribe(mDisposable);
                        }, throwable -> {
                            // On a failed request the error is printed, and its message is shown
                            // only while the fragment still has a host.
                            ThrowableExtension.printStackTrace(throwable);
                            if (mContext != null)
                                Toast.makeText(mContext, HttpExceptionMessageBodyUtil.
                                        getErrorMessage(throwable), Toast.LENGTH_SHORT).show();

                            RxBus.getDefault().unSubscribe(mDisposable);
                        });
            } else {
                // An OK result that carries no intent is only logged as a failed scan.
                TCAgent.onEvent(getActivity(), "扫描二维码失败");
            }
        }
    }

    /**
     * The scanner opens only after both camera and external-storage permission are granted; on
     * denial this app's system settings page opens and a long scan_no_permission toast is shown.
     */
    private void processScanString() {

        Map<String,String> params = new HashMap<>();
        params.put("time_interval_01",String.valueOf(System.currentTimeMillis()-mViewCreatedTime));
        TCAgent.onEvent(getActivity(),"点击scan","我的电梯页",params);
        AndPermission.with(this).permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                //ZxingConfig是配置类
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                intent.putExtra("zxingConfig", config);
                // Started from the fragment rather than the activity, so the result returns to
                // this fragment's onActivityResult with REQUEST_CODE_SCAN.
                startActivityForResult(intent,REQUEST_CODE_SCAN);

                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_null);
                TCAgent.onEvent(getActivity(),"扫描页");
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                Uri packageUrl = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if (mContext != null) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.scan_no_permission), Toast
                            .LENGTH_LONG)
                            .show();
                }
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
