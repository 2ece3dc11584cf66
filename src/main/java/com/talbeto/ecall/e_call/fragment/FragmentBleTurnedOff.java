/*
 * Start page that lets the user add a building by scanning a code, or open system settings. The
 * scan button logs an event with the time since the view was built and asks for camera and storage
 * permissions. When they are granted it starts the capture screen for REQUEST_CODE_SCAN; when
 * refused it opens this app's settings page. onActivityResult checks that the scanned text is an
 * integer not already in the saved building list and fetches that building on an IO thread. It
 * turns the building's floor string into ordered floor, origin and destination lists, saves the
 * result through SharedPreferenceUtil and opens AddNewBuildItem.
 */
package com.talbeto.ecall.e_call.fragment;

import android.Manifest;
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

import com.google.gson.Gson;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.activity.AddNewBuildItem;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.activity.SystemSettingsVersion2;
import com.talbeto.ecall.e_call.entity.BuildingData;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.util.HttpExceptionMessageBodyUtil;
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

/**
 * 描述：最初始状态
 */
public class FragmentBleTurnedOff extends Fragment {

    //扫码标记
    private int REQUEST_CODE_SCAN = 111;
    /**
     * Set in onCreateView. processScanString reports the milliseconds elapsed since then as
     * time_interval_01.
     */
    private long mViewCreatedTime;
    /**
     * Cast in onAttach, so the host must be a HomeFragmentActivity or attaching throws
     * ClassCastException.
     */
    private HomeFragmentActivity mContext;
    private ImageView mScan;
    /**
     * Saved buildings, read once per onCreateView and used only for the duplicate check on a
     * scanned id.
     */
    private List<ElevatorData> mBuildList;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private Disposable mDisposable;
    private ImageView mSystemSettings;

    public FragmentBleTurnedOff() {
    }

    public static FragmentBleTurnedOff newInstance() {
        return new FragmentBleTurnedOff();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (HomeFragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ble_turn_off, container, false);
        mSharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
        mBuildList = mSharedPreferenceUtil.getBuildInfo();
        mScan = view.findViewById(R.id.Fragment_No_Ele_Scan);
        mSystemSettings = view.findViewById(R.id.Fragment_No_Ele_Settings);
        mViewCreatedTime = System.currentTimeMillis();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set here because the views were found in onCreateView, which runs first.
        mScan.setOnClickListener(v -> {
            processScanString();
        });

        mSystemSettings.setOnClickListener(v -> {
            Intent mIntent = new Intent() ;
            mIntent.setClass(getActivity(), SystemSettingsVersion2.class);
            getActivity().startActivity(mIntent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        });
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String str) {
        // Matches an optional sign followed by any number of digits, including none: "-12", "+"
        // and the empty string match, while "1.5" does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传

        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {

            // A result picked from the album logs its own event and then goes on through the same
            // path as a camera scan.
            if (data != null && data.getBooleanExtra("codeAlbum", false)) {
                TCAgent.onEvent(getActivity(), "点击album");
            }
            if (data != null) {
                TCAgent.onEvent(getActivity(), "扫描二维码成功", "我的电梯页");
                String content = data.getStringExtra("codedContent");
                // Parsing here only validates the text. Null, non-numeric or out-of-int-range text
                // such as "12a" ends here with a toast.
                try {
                    Integer.valueOf(content);
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "二维码格式错误，请重新扫描", Toast.LENGTH_SHORT).show();
                    TCAgent.onEvent(getActivity(), "扫描二维码失败", "二维码格式不正确");
                    return;
                }


                // A scanned id equal to any saved building's id stops here with a toast, and no
                // request is made.
                if (mBuildList != null && mBuildList.size() > 0) {
                    for (ElevatorData mData : mBuildList) {
                        if (mData.getBuildingId() == Integer.valueOf(content)) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.exit_elevator_id), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // The request is kept in mDisposable; it outlives this page, which Home rebuilds on
                // each start. A second scan replaces the field.
                mDisposable = Network.getEcallAuthApi().getBuildingData(Integer.valueOf(content))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe((eleBuilding) -> {

                            // Becomes true when any floor is below 1 or a range is written high to
                            // low. It decides how floors are split into the origin and destination
                            // lists.
                            boolean isP = false;
                            List<String> mFloorList = new ArrayList<>();
                            List<String> mToList= new ArrayList<>();
                            List<String> mFromList= new ArrayList<>();
                            // Segments are separated by "/", and each is either a range "a~b" or a
                            // pair "key:label". For "-1:B1/1~3" the map ends as -1→"B1", 1→"1",
                            // 2→"2", 3→"3", with isP true.
                            String[] floorArray = eleBuilding.getData().getTotalFloor().split("/");
                            SparseArray<String> floorsData = new SparseArray<>();

                            for (String floor : floorArray) {
                                if (!TextUtils.isEmpty(floor)) {
                                    if (floor.contains("~")) {
                                        // An ascending range stores every floor from a to b under
                                        // its own number, labelled with that number.
                                        if (Integer.valueOf(floor.split("~")[0]) <= Integer.valueOf(floor.split("~")[1])) {
                                            for (int i = Integer.valueOf(floor.split("~")[0]); i <= Integer.valueOf(floor.split("~")[1]); i++) {
                                                if (i < 1) {
                                                    isP = true;
                                                }
                                                floorsData.put(i, String.valueOf(i));
                                            }
                                        } else {
                                            // A descending range such as "5~2" stores one entry,
                                            // key 2 with label "5", and sets isP.
                                            floorsData.put(Integer.valueOf(floor.split("~")[1]), Integer.valueOf(floor.split("~")[0]).toString());
                                            isP = true;
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(floor)) {
                                            // In a pair, the number before ":" is the key and the
                                            // text after it is the label. An exception thrown by
                                            // this parsing reaches the error lambda below, because
                                            // RxJava routes failures in the success consumer
                                            // there.
                                            if (Integer.valueOf(floor.split(":")[0]) < 1) {
                                                isP = true;
                                            }
                                            floorsData.put(Integer.valueOf(floor.split(":")[0]), floor.split(":")[1]);
                                        }
                                    }
                                }
                            }

                            // SparseArray walks keys in ascending order, so mFloorList runs from
                            // lowest to highest. With isP, keys up to 1 go to the origin list and
                            // higher keys to the destination list: for the example above that
                            // gives origins "B1", "1" and destinations "2", "3". Otherwise every
                            // floor is a destination.
                            for (int i = 0; i < floorsData.size(); i++) {
                                mFloorList.add(floorsData.get(floorsData.keyAt(i)));
                                if (isP) {
                                    if (floorsData.keyAt(i) <= 1) {
                                        mFromList.add(floorsData.get(floorsData.keyAt(i)));
                                    } else {
                                        mToList.add(floorsData.get(floorsData.keyAt(i)));
                                    }
                                } else {
                                    mToList.add(floorsData.get(floorsData.keyAt(i)));
                                }
                            }

                            // Without low floors, the only origin is the label stored under key 1,
                            // which is null if no key 1 exists.
                            if (!isP) {
                                mFromList.add(floorsData.get(1));
                            }

                            // When the single origin equals the first destination it is removed
                            // from the destinations, so "1~5" gives origin "1" and destinations
                            // "2" to "5".
                            if (mFromList.size() == 1) {
                                if (TextUtils.equals(mFromList.get(0), mToList.get(0))) {
                                    mToList.remove(0);
                                }
                            }

                            BuildingData buildingData = eleBuilding.getData();
                            // Replaces the raw floor string with the labels joined by ", ", made
                            // by trimming the brackets from List.toString, giving for example "B1,
                            // 1, 2, 3".
                            buildingData.setTotalFloor(mFloorList.toString().substring(1, mFloorList.toString().length() - 1));
                            buildingData.setFloorsData(floorsData);
                            Gson gson = new Gson();

                            // Reversed so the origins run from floor 1 downward, e.g. "1", "B1".
                            Collections.reverse(mFromList);

                            // Both lists are stored as JSON arrays of strings.
                            buildingData.setmFromList(gson.toJson(mFromList));
                            buildingData.setmToList(gson.toJson(mToList));
                            mSharedPreferenceUtil.setAddElevator(buildingData);
                            mContext.startActivity(new Intent(mContext, AddNewBuildItem.class));

                        }, (throwable) -> {
                            throwable.printStackTrace();
                            Toast.makeText(mContext, HttpExceptionMessageBodyUtil.getErrorMessage
                                    (throwable), Toast.LENGTH_SHORT).show();
                        });
            } else {
                // RESULT_OK without data is logged as a failed scan. Other request or result codes
                // are ignored.
                TCAgent.onEvent(getActivity(), "扫描二维码失败");
            }
        }


    }

    private void processScanString() {
        Map<String, String> params = new HashMap<>();
        params.put("time_interval_01", String.valueOf(System.currentTimeMillis() - mViewCreatedTime));
        TCAgent.onEvent(getActivity(), "点击scan", "我的电梯页", params);
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setPlayBeep(true);//是否播放扫描声音
                        config.setShake(true);//是否震动
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN );
                        // This transition applies to the capture screen just started.
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_null);
                        TCAgent.onEvent(getActivity(), "扫描页");
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                         // Refusing either permission opens this app's details page in system
                         // settings, in a new task, and shows a long toast.
                         Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                         Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        Toast.makeText(getActivity(), getResources().getString(R.string.scan_no_permission), Toast.LENGTH_LONG).show();

                    }
                }).start();
    }

}
