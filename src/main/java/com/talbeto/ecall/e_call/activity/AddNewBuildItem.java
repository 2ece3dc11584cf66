/*
 * Lets the user pick a start and a target floor for a building saved as JSON in preferences, then
 * binds that building on the server and stores it locally. Both pickers begin with single FROM and
 * TO labels. The left arrow fills the from picker. The right arrow works only after the left one;
 * it fills the to picker and unlocks Apply, and Apply runs uploadData. uploadData chains a bind
 * request with an elevator-data download, builds an ElevatorData in the first step, and saves it
 * in the final consumer before a result screen opens. Moving the from picker off its first entry
 * swaps the to picker between two prepared arrays, and isOriginalData tracks which one is shown.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.BuildingData;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.httpservice.HttpConnection;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.util.HttpExceptionMessageBodyUtil;
import com.talbeto.ecall.e_call.view.CustomNumberplate;
import com.talbeto.ecall.e_call.view.CustomNumberplateRight;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 扫描楼层后设置电梯起始/目标楼层
 */

public class AddNewBuildItem extends Activity implements View.OnClickListener {

    /**
     * Values of the from picker: a one-item array holding the FROM label until the left arrow
     * replaces it with the building's from list.
     */
    private String[] mDataFrom;
    /**
     * One-item array holding the TO label. The right arrow overwrites index 0 with "0", and the
     * from listener and Apply treat that difference from the label as the sign that the to picker
     * is filled.
     */
    private String[] mDataTo;
    private String[] data;
    /**
     * Entries of the building's to list in reversed order, shown while the from picker sits on
     * index 0.
     */
    String[] finalData;
    /**
     * The same entries as finalData with mDataFrom[0] appended at the end, shown while the from
     * picker is past index 0.
     */
    private String[] tempToData;
    private CustomNumberplate mFromNum;
    private CustomNumberplateRight mToNum;
    private ImageView mWait;
    private ImageView mWaitCycle;
    private Button mApply;
    private ImageView mLeftImage;
    private ImageView mRightImage;
    private ImageView mStartSign;
    private BuildingData myBuilding;
    private Context mContext;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * Number of comma-separated entries in the saved total-floor string, e.g. "1,2,3" gives 3.
     */
    private int mTotalFloor = 0;
    /**
     * Cleared by uploadData so that further Apply clicks are ignored while the request runs.
     */
    private boolean mUploadDataToServer = true;
    /**
     * Set by the left arrow; the right arrow does nothing until it is true.
     */
    private boolean mLeftPressed = false;
    /**
     * When false, a left-arrow click only sets it back to true and is otherwise ignored.
     */
    private boolean mLeftNumberOnce = true;
    /**
     * True while the to picker shows finalData and false while it shows tempToData; uploadData
     * reads the target floor from the matching array.
     */
    private boolean isOriginalData = true;
    /**
     * Creation time in milliseconds, used to report how long the user waited before pressing each
     * arrow.
     */
    private long mDuration;
    private int mFromPosition = 0;
    /**
     * Bind status copied in the flatMap step of uploadData and read by its consumer; only 1 leads
     * to the success screen.
     */
    private int requestStatus;
    private Gson gson;
    /**
     * elevatorData and mCurrentData are filled in the flatMap step of uploadData and written back
     * to preferences in its consumer, so that step must run first.
     */
    ElevatorData elevatorData;
    List<ElevatorData> mCurrentData;
    private HttpConnection mHttpConnection;
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_build_item);
        mSharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        mHttpConnection = new HttpConnection(getApplicationContext());
        mContext = this.getApplication();
        mDuration = System.currentTimeMillis();

        gson = new Gson();
        mFromNum = (CustomNumberplate) this.findViewById(R.id.add_build_from);
        mToNum = (CustomNumberplateRight) this.findViewById(R.id.add_build_to);
        TextView mCommunity = (TextView) this.findViewById(R.id.add_build_community);
        TextView mBuilding = (TextView) this.findViewById(R.id.add_build_building);
        mApply = (Button) this.findViewById(R.id.floor_setting_apply);
        mWait = (ImageView) this.findViewById(R.id.add_build_wait);
        mWaitCycle = (ImageView) this.findViewById(R.id.add_build_wait_fresh);
        mLeftImage = (ImageView) this.findViewById(R.id.add_floor_left);
        mRightImage = (ImageView) this.findViewById(R.id.add_floor_right);
        mStartSign = (ImageView) this.findViewById(R.id.new_build_item_sign);
        ImageView back = (ImageView) this.findViewById(R.id.add_build_item_back_img);
        mLeftImage.setOnClickListener(this);
        mRightImage.setOnClickListener(this);
        back.setOnClickListener(this);
        mStartSign.setOnClickListener(this);
        mApply.setOnClickListener(this);
        // Apply is only styled as disabled here. The click handler decides by mDataTo, and the
        // right arrow restyles the button as enabled.
        mApply.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
        mApply.setTextColor(getResources().getColor(R.color.eCall_text_unable));
        mWait.setVisibility(View.INVISIBLE);
        mWaitCycle.setVisibility(View.INVISIBLE);
        //读取已保存的添加电梯信息
        if (mSharedPreferenceUtil.getAddElevator() != null) {
            myBuilding = gson.fromJson(mSharedPreferenceUtil.getAddElevator(), BuildingData.class);
            mCommunity.setText(myBuilding.getCommunityName());
            mBuilding.setText(myBuilding.getBuildingNo());
            // If no building was saved, myBuilding, the labels and data stay unset.
            mTotalFloor = myBuilding.getTotalFloor().split(",").length;

            //添加的楼层
            data = myBuilding.getTotalFloor().split(",");
        }

        mDataFrom = new String[]{getResources().getString(R.string.FROM)};
        mDataTo = new String[]{getResources().getString(R.string.TO)};

        // 设置初始化from楼层numberplate
        mFromNum.setDisplayedValues(mDataFrom);
        // With one displayed value the max index is 0, so the wheel cannot move until an arrow
        // loads more entries.
        mFromNum.setMaxValue(mDataFrom.length - 1);
        mFromNum.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so values are chosen by scrolling rather
        // than typed.
        mFromNum.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mFromNum);
        mFromNum.setOnClickListener(this);

        // 设置初始化to楼层numberplate
        mToNum.setDisplayedValues(mDataTo);
        mToNum.setMaxValue(mDataTo.length - 1);
        mToNum.setWrapSelectorWheel(false);
        mToNum.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mToNum);
        mToNum.setOnClickListener(this);
        mToNum.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Each change of the to picker gives a 50 ms vibration.
                Vibrate(AddNewBuildItem.this);
            }
        });
        mFromNum.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Switches to tempToData when the from picker leaves index 0, but only once the to
                // picker is filled and only from the finalData state; the appended entry at the
                // end is preselected. Example: to list [a,b,c] and from list [f0,f1] give
                // finalData [c,b,a] and tempToData [c,b,a,f0]. Scrolling from to f1 shows four
                // entries with f0 selected.
                if (mDataFrom.length > 1 && newVal > 0 && isOriginalData && !TextUtils.equals(mDataTo[0], getResources().getString(R.string.TO))) {
                    //to楼层对应changeNumberPickerData
                    mToNum.setDisplayedValues(tempToData);
                    mToNum.setMaxValue(tempToData.length - 1);
                    mToNum.setWrapSelectorWheel(false);
                    mToNum.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    mToNum.setValue(tempToData.length - 1);
                    isOriginalData = false;
                } else if (!isOriginalData && mDataFrom.length > 1 && newVal == 0 && !TextUtils.equals(mDataTo[0], getResources().getString(R.string.TO))) {
                    // The range shrinks here, so the max is lowered first. That clamps the current
                    // value, possibly the last index of tempToData, into the shorter finalData
                    // before the new values are displayed.
                    mToNum.setMaxValue(finalData.length - 1);
                    mToNum.setDisplayedValues(finalData);
                    mToNum.setWrapSelectorWheel(false);
                    mToNum.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    mToNum.setValue(finalData.length - 1);
                    isOriginalData = true;
                }

            }

        });
        mFromNum.changeColor(R.color.otis_pink);
        mFromNum.invalidate();
        mToNum.changeColor(R.color.otis_pink);
        mToNum.invalidate();
    }

    private void uploadData() {
        if(mDataTo== null){
            return;
        }
        // Set before the request so a second Apply cannot start another bind; it is not restored
        // because every outcome below finishes the activity.
        mUploadDataToServer = false;
        String upFloor;
        // Reads from whichever array the to picker currently shows, so the index from getValue
        // points at the entry the user sees.
        if (isOriginalData) {
            upFloor = finalData[mToNum.getValue()].trim();
        } else {
            upFloor = tempToData[mToNum.getValue()].trim();
        }
        mDisposable = Network.getEcallAuthApi().bindBuilding(myBuilding.getBuildingId(), upFloor)
                .flatMap(buildingBindResponse -> {
                    // Runs after the bind succeeds. It saves the building, loads the stored
                    // building list and builds the new entry from myBuilding and the bind
                    // response.
                    mSharedPreferenceUtil.setAddElevator(myBuilding);
                    mCurrentData = mSharedPreferenceUtil.getBuildInfo();
                    elevatorData = new ElevatorData();
                    List<ElevatorData.ElevatorGroupBean> list = new ArrayList<>();
                    ElevatorData.ElevatorGroupBean mElevatorGroupBean = new ElevatorData.ElevatorGroupBean();
                    elevatorData.setUpfloor(upFloor);
                    // The start floor is the from picker's current entry, trimmed.
                    elevatorData.setStartFloor(mDataFrom[mFromNum.getValue()].trim());
                    mElevatorGroupBean.setEnableFlag(buildingBindResponse.getData().getRequestStatus());
                    mElevatorGroupBean.setBuildingId(buildingBindResponse.getData().getBuildingId());
                    elevatorData.setTotalFloor(myBuilding.getTotalFloor());
                    elevatorData.setFloorData(myBuilding.getFloorsData());
                    elevatorData.setmFromList(myBuilding.getmFromList());
                    elevatorData.setmToList(myBuilding.getmToList());
                    requestStatus = buildingBindResponse.getData().getRequestStatus();
                    list.add(mElevatorGroupBean);
                    elevatorData.setElevator_group(list);
                    elevatorData.setCommunityName(myBuilding.getCommunityName());
                    elevatorData.setCommunityId(String.valueOf(myBuilding.getCommunityId()));
                    elevatorData.setBuildingId(myBuilding.getBuildingId());
                    elevatorData.setCommunityAddress(myBuilding.getCommunityAddress());
                    elevatorData.setZipCode(myBuilding.getZipCode());
                    elevatorData.setDistrict(myBuilding.getDistrict());
                    elevatorData.setBuildingNo(myBuilding.getBuildingNo());
                    elevatorData.setCity(myBuilding.getCity());
                    elevatorData.setTargetHistory("#0#999#999#");
                    // New entries start with auto call disabled; only the status-1 branch below
                    // switches it on before the list is saved.
                    elevatorData.setEnable_auto_call(Parameters.disable_auto_call);
                    elevatorData.setRequest_status(buildingBindResponse.getData().getRequestStatus());
                    elevatorData.setTemporaryEnable(true);
                    // The bind response is used up here, and only the download response reaches
                    // subscribe.
                    return Network.getEcallAuthApi().downLoadElevatorData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(elevatorDataResp -> {
                    // Any status other than 1 opens AddBuildItenContent with value 1 and the
                    // building id. Status 1 broadcasts an SDK data-list update and opens the
                    // success screen. Both paths raise the permission-show counter by one.
                    if (requestStatus != 1) {//绑定权限审核状态
                        Intent intent = new Intent();
                        intent.putExtra("value", 1);
                        intent.putExtra("BuildingId", myBuilding.getBuildingId());
                        intent.setClass(AddNewBuildItem.this, AddBuildItenContent.class);
                        startActivity(intent);
                        mSharedPreferenceUtil.setPermissionShow(mSharedPreferenceUtil.getPermission() + 1);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        Intent intentDrawerChanged = new Intent();
                        intentDrawerChanged.setAction(Parameters.broadcast_ble_control);
                        intentDrawerChanged.putExtra("controlType", Parameters.update_SDK_data_list);
                        sendBroadcast(intentDrawerChanged);
                        elevatorData.setEnable_auto_call(Parameters.enable_auto_call);
                        intent.setClass(AddNewBuildItem.this, AddBuildItemSuccess.class);     /*完成添加电梯*/
                        startActivity(intent);
                        mSharedPreferenceUtil.setPermissionShow(mSharedPreferenceUtil.getPermission() + 1);
                        finish();
                    }
                    // finish() does not end this method, so the lines below still run. They put
                    // the new elevator at the head of the stored list and hand the downloaded data
                    // to preferences.
                    TCAgent.onEvent(AddNewBuildItem.this, "用户成功扫描建筑ID-" + myBuilding.getBuildingId());
                    //加入第一位
                    mCurrentData.add(0, elevatorData);
                    mSharedPreferenceUtil.saveBuildInfoList(mCurrentData);
                    mSharedPreferenceUtil.afterDownLoadData(elevatorDataResp.getData());
                }, e -> {
                    e.printStackTrace();
                    showToast(HttpExceptionMessageBodyUtil.getErrorMessage(e));
                    Intent intent = new Intent();
                    intent.putExtra("value", -1);
                    intent.setClass(AddNewBuildItem.this, AddBuildItenContent.class);
                    startActivity(intent);
                    finish();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "楼层设置页");
        // Chinese locales get the localized start-sign image; others keep the layout's image.
        if (isChineseSetting()) {
            mStartSign.setImageResource(R.mipmap.tap_start_cn);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "楼层设置页");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start sign shakes each time the activity starts and is hidden 3000 ms later.
        shakeAnimation();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mStartSign.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDisposable is set only once uploadData runs, so it is still null here if Apply never
        // got through.
        RxBus.getDefault().unSubscribe(mDisposable);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            //返回按钮
            case R.id.add_build_back:
            case R.id.add_build_item_back_img: {
                finish();
                break;
            }
            case R.id.add_floor_left: {
                if (!mLeftNumberOnce) {
                    mLeftNumberOnce = true;
                    return;
                }
                mLeftPressed = true;
                mLeftImage.setVisibility(View.INVISIBLE);
                mStartSign.setVisibility(View.INVISIBLE);
                mFromNum.changeColor(R.color.otis_pink);
                mToNum.changeColor(R.color.otis_pink);
                mFromNum.invalidate();
                mToNum.invalidate();
                // The building's from list is stored as a JSON array of strings; e.g. ["f0","f1"]
                // becomes the from picker's values with f0 at index 0.
                List finalList = gson.fromJson(myBuilding.getmFromList(), new TypeToken<List<String>>() {
                }.getType());
                mDataFrom = (String[]) finalList.toArray(new String[finalList.size()]);
                mFromNum.setDisplayedValues(mDataFrom);
                mFromNum.setMaxValue(mDataFrom.length - 1);
                HashMap hashMap = new HashMap();
                hashMap.put("time_interval_01", String.valueOf(System.currentTimeMillis() - mDuration));
                TCAgent.onEvent(AddNewBuildItem.this, "楼层设置_点击from", "楼层设置页_添加电梯", hashMap);
                break;
            }
            case R.id.add_floor_right: {
                if (!mLeftPressed) {
                    // can not be clicked
                    break;
                }
                //创建第一个to选项
                mDataTo[0] = "0";
                mRightImage.setVisibility(View.INVISIBLE);
                mApply.setTextColor(getResources().getColor(R.color.eCall_white));
                mApply.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button));
                List finalList2 = gson.fromJson(myBuilding.getmToList(), new TypeToken<List<String>>() {
                }.getType());
                // Reversed so the first entry of the stored list ends up last, where
                // setmToNumberPickder preselects it.
                Collections.reverse(finalList2);
                // finalData is copied before mDataFrom[0] is appended, so only tempToData carries
                // the extra entry.
                finalData = (String[]) finalList2.toArray(new String[finalList2.size()]);
                finalList2.add(mDataFrom[0]);
                tempToData = (String[]) finalList2.toArray(new String[finalList2.size()]);
                this.setmToNumberPickder(mDataFrom);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("time_interval_01", String.valueOf(System.currentTimeMillis() - mDuration));
                TCAgent.onEvent(AddNewBuildItem.this, "楼层设置_点击to", "楼层设置页_添加电梯", hashMap2);
                break;
            }
            case R.id.floor_setting_apply: {
                // Requires that no bind is running and that mDataTo[0] differs from the TO label
                // it starts with, i.e. the right arrow has filled the to picker.
                if (mUploadDataToServer && !mDataTo[0].equals(getResources().getString(R.string.TO))) {
                    // With no network a toast is shown and Apply stays usable.
                    if (!mHttpConnection.networkIsConnected()) {
                        showToast(getResources().getString(R.string.no_network));
                        break;
                    }
                    TCAgent.onEvent(AddNewBuildItem.this, "楼层设置_点击apply to use");
                    mWait.setVisibility(View.VISIBLE);
                    mWaitCycle.setVisibility(View.VISIBLE);
                    // The half-transparent overlay and the spinning ring stay up until uploadData
                    // opens another screen and finishes.
                    mWait.setAlpha(0.7f);
                    Animation mTwinkle = AnimationUtils.loadAnimation(this, R.anim.rotate);
                    mWaitCycle.startAnimation(mTwinkle);
                    uploadData();
                }
                break;
            }
            case R.id.new_build_item_sign: {
                mStartSign.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Shows finalData in the to picker with its last entry selected and marks isOriginalData. The
     * display comes from finalData alone, so finalData must already be built by the right arrow.
     */
    public void setmToNumberPickder(String[] tempData) {
        mToNum.setDisplayedValues(finalData);
        mToNum.setMaxValue(finalData.length - 1);
        mToNum.setWrapSelectorWheel(false);
        mToNum.setValue(finalData.length - 1);
        mToNum.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        isOriginalData = true;
    }

    /**
     * Reaches NumberPicker's private mSelectionDivider field by reflection and swaps in a
     * deep-blue ColorDrawable. If no field has that name, the picker keeps its default divider.
     * Errors are printed and reported to TCAgent.
     */
    private void setNumberPickerDividerColor(NumberPicker p_numberPicker) {
        Class<NumberPicker> v_numberPickerClass = NumberPicker.class;
        Field[] v_pickerFields = v_numberPickerClass.getDeclaredFields();
        // on below line we are iterating our field
        for (Field v_pf : v_pickerFields) {
            // on below line we are checking field name
            if (v_pf.getName().equals("mSelectionDivider")) {
                // on below line we are setting color to the picker field
                v_pf.setAccessible(true);
                try {
                    v_pf.set(p_numberPicker, new ColorDrawable(getResources().getColor(R.color.eCall_deep_blue)));
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                    TCAgent.onError(AddNewBuildItem.this, e);
                }
                // Stops at the first field with that name.
                break;
            }
        }
    }

    //Toast 提示
    private void showToast(String str) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_style,
                (ViewGroup) findViewById(R.id.toast_layout_id));

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(str);

        Toast toast = new Toast(getApplicationContext());
        // Centered, then shifted 300 pixels down.
        toast.setGravity(Gravity.CENTER, 0, 300);
        toast.setView(layout);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private void Vibrate(final Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // One 50 ms pulse.
        vibrator.vibrate(50);
    }

    public boolean isChineseSetting() {
        String mEnv = getLanguageEnv();
        // Example: locale zh_TW maps to "zh-TW" and returns true, while zh_HK stays "zh" and
        // returns false.
        if (mEnv != null && (mEnv.trim().equals("zh-CN") || mEnv.trim().equals("zh-TW"))) {
            return true;
        }
        return false;
    }

    private String getLanguageEnv() {
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        // The country is lower-cased, so "CN" and "cn" both match.
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                language = "pt-BR";
            } else if ("pt".equals(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }

    private void shakeAnimation() {
        Animation shake = AnimationUtils.loadAnimation(AddNewBuildItem.this, R.anim.shake_button);
        mStartSign.startAnimation(shake);
        mStartSign.startAnimation(shake);
    }
}
