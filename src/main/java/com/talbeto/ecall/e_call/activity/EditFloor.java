/*
 * Edits the start floor and target floor stored for one building's elevator record, saves the
 * choice, tells the BLE control receiver to reload, and returns to the home screen. The record is
 * found by buildingId in the list read from SharedPreferenceUtil. Its JSON from-list and to-list
 * fill two custom number pickers. The target picker shows one of two arrays: the reversed to-list
 * (mDataToList), or that list with the first start floor appended (tempToData). isOriginalData
 * records which array is currently shown, and the apply button must index that same array. On
 * apply, the target history string is recomputed, the whole list is saved, the broadcast is sent
 * and the home activity is started.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.view.CustomNumberplate;
import com.talbeto.ecall.e_call.view.CustomNumberplateRight;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class EditFloor extends Activity{
    private Context mContext;
    private CustomNumberplate mFromNumberPickder;
    private CustomNumberplateRight mToNumberPickder;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private List<ElevatorData> mBuildInfoList;
    private String mElevatorId;
    private String mLastFloorNumber;
    /**
     * Target floors from the record's to-list, in reversed order.
     */
    private String[] mDataToList;
    /**
     * mDataToList plus the first start-floor entry at the end. It is offered when the start floor
     * is not the first entry.
     */
    private String[] tempToData;
    private ElevatorData elevatorData;
    /**
     * True while the target picker shows mDataToList, false while it shows tempToData.
     */
    private boolean isOriginalData = true;
    /**
     * Index of the saved start floor in the start-floor array. It stays 0 when no entry matches.
     */
    private int mFromPosition = 0;
    private int mBuildingId;


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.edit_floor_number);
        // This is the application context, not the activity. That is why the later startActivity
        // needs FLAG_ACTIVITY_NEW_TASK.
        mContext = this.getApplication();
        mSharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        mBuildInfoList = mSharedPreferenceUtil.getBuildInfo();
        Intent intent = this.getIntent();
        String mCommunity = intent.getStringExtra("community");
        String mBuilding = intent.getStringExtra("building") + getResources().getString(R.string.build_name);
        String title = intent.getStringExtra("title");
        mElevatorId = intent.getStringExtra("elevatorId");
        // The buildingId extra falls back to 0 when it is absent.
        mBuildingId = intent.getIntExtra("buildingId", 0);
        mLastFloorNumber = intent.getStringExtra("lastFloor");
        mFromNumberPickder = findViewById(R.id.edit_floor_from);
        mToNumberPickder = findViewById(R.id.edit_floor_to);
        TextView community = findViewById(R.id.edit_floor_community);
        TextView building = findViewById(R.id.edit_floor_building);
        TextView titleTxt = findViewById(R.id.edit_floor_title);
        // A title of "0" switches the heading to the add-floor text. Any other value keeps the
        // layout's own heading.
        if (title.equals("0"))
            titleTxt.setText(getString(R.string.add_floor));

        Button button = findViewById(R.id.edit_floor_apply);
        ImageView back = (ImageView) findViewById(R.id.edit_floor_back_img);
        back.setOnClickListener(v -> {
            this.finish();
        });

        // Each value change of the target picker gives a short vibration.
        mToNumberPickder.setOnValueChangedListener((picker, oldVal, newVal) -> Vibrate(this));
        Gson gson = new Gson();
        // The loop has no break, so if several records share the id, the last one wins.
        for (int i = 0; i < mBuildInfoList.size(); i++) {
            if (mBuildInfoList.get(i).getBuildingId() == mBuildingId) {
                elevatorData = mBuildInfoList.get(i);
            }
        }
        List<String> toList = gson.fromJson(elevatorData.getmToList(), new TypeToken<List<String>>() {
        }.getType());
        // Reversed in place: ["2","3","4"] becomes ["4","3","2"], and toList stays reversed when
        // it is appended to below.
        Collections.reverse(toList);
        mDataToList = toList.toArray(new String[toList.size()]);
        if (mDataToList == null) {
            mDataToList = new String[]{"6", "5", "4", "3", "2"};
        }
        community.setText(mCommunity);
        building.setText(mBuilding);
        List<String> fromList = gson.fromJson(elevatorData.getmFromList(), new TypeToken<List<String>>() {
        }.getType());
        String[] dataFromList = fromList.toArray(new String[fromList.size()]);
        mFromNumberPickder.setDisplayedValues(dataFromList);
        mFromNumberPickder.setMaxValue(dataFromList.length - 1);
        mFromNumberPickder.setWrapSelectorWheel(false);
        mFromNumberPickder.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mFromNumberPickder);
        // The entry is appended after mDataToList was copied, so only tempToData contains it. For
        // example, reversed to-list ["4","3","2"] and start list ["1","5"] give tempToData
        // ["4","3","2","1"].
        toList.add(dataFromList[0]);
        tempToData = toList.toArray(new String[toList.size()]);
        // Switches arrays only on a transition. Moving off index 0 picks tempToData, and moving
        // back to 0 picks mDataToList. Either way the last entry is selected. With a single start
        // floor, neither branch runs.
        mFromNumberPickder.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // switch the target list when the start floor leaves or returns to the first entry
            if (dataFromList.length > 1 && newVal > 0 && isOriginalData){
                mToNumberPickder.setDisplayedValues(tempToData);
                mToNumberPickder.setMaxValue(tempToData.length - 1);
                mToNumberPickder.setWrapSelectorWheel(false);
                mToNumberPickder.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                mToNumberPickder.setValue(tempToData.length-1);
                isOriginalData = false;
            } else if (!isOriginalData && dataFromList.length > 1 && newVal == 0){
                mToNumberPickder.setMaxValue(mDataToList.length - 1);
                mToNumberPickder.setDisplayedValues(mDataToList);
                mToNumberPickder.setWrapSelectorWheel(false);
                mToNumberPickder.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                mToNumberPickder.setValue(mDataToList.length - 1);
                isOriginalData = true;
            }
        });
        // Selects the saved start floor. Without a break, the last matching index wins. With no
        // match, index 0 is kept.
        for (int i = 0; i < dataFromList.length; i++) {
            if (TextUtils.equals(dataFromList[i], elevatorData.getStartFloor())) {
                mFromNumberPickder.setValue(i);
                mFromPosition = i;
            }
        }
        // Must follow the loop above: the choice between arrays depends on mFromPosition, which
        // the loop sets.
        setmToNumberPickder(dataFromList);
        // Preselects the previous target floor in whichever array is now shown. If it is not
        // found, the picker keeps its current value.
        if (isOriginalData){
            for (int i = 0; i < mDataToList.length; i++) {
                if (TextUtils.equals(mDataToList[i], mLastFloorNumber)) {
                    mToNumberPickder.setValue(i);
                }
            }
        } else {
            for (int i = 0; i < tempToData.length; i++) {
                if (TextUtils.equals(tempToData[i], mLastFloorNumber)) {
                    mToNumberPickder.setValue(i);
                }
            }

        }


        setNumberPickerDividerColor(mToNumberPickder);

        // Tapping a picker highlights it in pink and greys the other one. invalidate forces both
        // to redraw.
        mFromNumberPickder.setOnClickListener(v -> {
            mFromNumberPickder.changeColor(R.color.otis_pink);
            mFromNumberPickder.invalidate();
            mToNumberPickder.changeColor(R.color.eCall_gray);
            mToNumberPickder.invalidate();
        });

        mToNumberPickder.setOnClickListener(v -> {
            mFromNumberPickder.changeColor(R.color.eCall_gray);
            mFromNumberPickder.invalidate();

            mToNumberPickder.changeColor(R.color.otis_pink);
            mToNumberPickder.invalidate();

        });

        button.setOnClickListener(v -> {
            String upFloor;
            // The index is valid only in the array currently shown, so isOriginalData picks that
            // array.
            if (isOriginalData){
                upFloor = mDataToList[mToNumberPickder.getValue()];
            } else {
                upFloor = tempToData[mToNumberPickder.getValue()];
            }
            // History has the form "#0#a#b#". Splitting on "#" with limit -1 gives
            // ["", "0", a, b, ""], so history[2] and history[3] are the two remembered floors even
            // when one is empty. Here upfloor is the
            // previous target and upFloor the new one. When the target is unchanged, the stored
            // history is kept as is.
            String targetHistory;
            if (!TextUtils.isEmpty(elevatorData.getTargetHistory())){
                String[] history = elevatorData.getTargetHistory().split("#", -1);
                String upfloor = elevatorData.getUpfloor();
                // When the target is unchanged, the stored history is kept as is. For example,
                // previous "5", new "5".
                if (!TextUtils.isEmpty(upfloor) && TextUtils.equals(upfloor, upFloor)) {
                    targetHistory = elevatorData.getTargetHistory();
                } else if (TextUtils.equals(history[2], upFloor)) {
                    targetHistory = "#" + 0 + "#" + upfloor +  "#" + history[3] + "#";
                } else if (TextUtils.equals(history[3], upFloor)) {
                    targetHistory = "#" + 0 + "#" + upfloor +  "#" + history[2] + "#";
                } else if (TextUtils.equals(history[2], "999")) {
                    targetHistory = "#" + 0 + "#" + upfloor +  "#" + history[3] + "#";
                } else if (TextUtils.equals(history[3], "?")) {
                    if (TextUtils.equals(history[2], upfloor)) {
                        targetHistory = elevatorData.getTargetHistory();
                    } else {
                        targetHistory = "#" + 0 + "#" + upfloor +  "#" + history[2] + "#";
                    }
                } else { //默认
                    // Example: history "#0#7#8#", previous "5", new "3" gives "#0#5#7#", so the
                    // previous target leads and the older one follows.
                    targetHistory = "#" + 0 + "#" + upfloor +  "#" + history[2] + "#";
                }
            } else {
                // The first save records the previous target followed by the 999 filler.
                targetHistory = "#" + 0 + "#" + elevatorData.getUpfloor() +  "#" + 999 + "#";
            }
            // These setters change the element that sits inside mBuildInfoList, so saving that
            // list below persists the edit.
            elevatorData.setUpfloor(upFloor);
            elevatorData.setTargetHistory(targetHistory);
            elevatorData.setStartFloor(dataFromList[mFromNumberPickder.getValue()]);
            //修改对应的数据
            mSharedPreferenceUtil.saveBuildInfoList(mBuildInfoList);
            TCAgent.onEvent(EditFloor.this, "点击添加楼层页面的完成按钮");
            Intent intent1 = new Intent();
            intent1.setAction(Parameters.broadcast_ble_control);
            intent1.putExtra("controlType", Parameters.update_SDK_data_list);
            // Tells the BLE control receiver to reload its data list, using the same
            // update_SDK_data_list type that ElevatorSettings sends.
            sendBroadcast(intent1);
            Intent intent2 = new Intent();
            intent2.setClass(mContext, HomeFragmentActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent2);
            EditFloor.this.finish();
        });
    }

    /**
     * Chooses the target array from mFromPosition. tempToData is used only when there are several
     * start floors and the saved one is not the first. It also sets isOriginalData to match,
     * without changing the selected value.
     */
    public void setmToNumberPickder(String[] dataFromList) {
        if (dataFromList.length > 1 && mFromPosition > 0) {
            mToNumberPickder.setDisplayedValues(tempToData);
            mToNumberPickder.setMaxValue(tempToData.length - 1);
            mToNumberPickder.setWrapSelectorWheel(false);
            mToNumberPickder.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            isOriginalData = false;
        } else {
            mToNumberPickder.setDisplayedValues(mDataToList);
            mToNumberPickder.setMaxValue(mDataToList.length - 1);
            mToNumberPickder.setWrapSelectorWheel(false);
            mToNumberPickder.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            isOriginalData = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"添加楼层页");
    }

    @Override
    protected void onStart() {
        super.onStart();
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
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"添加楼层页");
    }

    /**
     * Replaces NumberPicker's private mSelectionDivider through reflection with a deep-blue
     * ColorDrawable. If the field is not found, nothing changes. Errors are printed and reported
     * to TCAgent.
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {
        // generate ColorDrawable from color resource.

        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.eCall_deep_blue));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException
                        | Resources.NotFoundException
                        | IllegalAccessException e) {
                    e.printStackTrace();
                    TCAgent.onError(this,e);
                }
                break;
            }
        }
    }

    /**
     * Vibrates for 50 ms.
     */
    private void Vibrate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.
                getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }
}
