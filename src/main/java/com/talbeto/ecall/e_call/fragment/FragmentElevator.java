/*
 * Renders one building's elevator entry: community, building, start floor, target floor and up to
 * two common floors, which are kept in a history string shaped "#0#a#b#". The building's
 * ElevatorData arrives as JSON in the fragment arguments. Edits go back into the stored building
 * list at this fragment's position and are then announced on EventBus and by a broadcast. Tapping
 * the switch control expands the common floors out of the switch button's position. Tapping again,
 * or choosing a floor, retracts the red line, whose end listener collapses them. An RxBus
 * subscription recolours the entry when this building's call-enable value changes.
 */
package com.talbeto.ecall.e_call.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talbeto.ecall.e_call.Event.ProgressChangeEvent;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.activity.EditFloor;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.eventbus.SDKEventBus;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Open and close animations share the animate and count flags. animate tells the end listeners
 * which direction is current, and count makes each listener's work run once.
 */
public class FragmentElevator extends Fragment {

    private Context mContext;

    AnimatorSet mRedLineSet;
    AnimatorSet mTargetFloorSet;
    AnimatorSet mFloor1Set;
    AnimatorSet mFloor2Set;
    /**
     * Created once per view, with one end listener added in onCreateView. Every close path plays
     * into this set, and its end starts the collapse of the common floors.
     */
    AnimatorSet mRedLineSet2;
    AnimatorSet mTargetFloorSet2;
    AnimatorSet mDeleteItemSet1;
    AnimatorSet mDeleteItemSet2;
    AnimatorSet mWordsSet;
    /**
     * Set true when an open starts and false when a close starts. A late end callback from the
     * other direction sees the wrong value and does nothing.
     */
    boolean animate;
    ImageView mChangeFloor, mDeleteItem1, mDeleteItem2;
    /**
     * Assigned in switchTargetFloor. The close paths read its width, so they depend on
     * switchTargetFloor having run at least once for this view.
     */
    LinearLayout.LayoutParams linearParams;
    Disposable mDisposable;
    TextView mFloorItem1, mFloorItem2,mTimeText;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    List<ElevatorData> elevatorDataList;
    ElevatorData elevatorData;
    /**
     * 999 marks an empty slot. mFigure1 mirrors history slot a and mFigure2 mirrors slot b.
     */
    private int mFigure1 = 999,mFigure2 = 999;
    /**
     * Number of cells the red line spans: 1, plus one for each visible common floor.
     */
    private int sum;
    /**
     * On-screen x and y of mChangeFloor, taken on each switchTargetFloor call. Every expand and
     * collapse offset is derived from it.
     */
    int[] location = new int[2];
    int[] locationFloorItem1 = new int[2];
    /**
     * Reset to 0 when an open or close starts. The end listeners increment it so their one-time
     * work cannot repeat.
     */
    int count = 0;
    boolean isFloor1Show;
    boolean isFloor2Show;
    /**
     * Index of this building in the stored list. saveChanegs replaces the entry at this index.
     */
    int position = 0;
    /**
     * String form of the call-enable value. It is compared with the string forms of the Parameters
     * constants.
     */
    private String mEleControlType;
    /**
     * Read once in onCreateView. The bus events only change mEleControlType, not this.
     */
    private int mRequsetStatus;

    /**
     * The data travels as a JSON string plus an int, so the arguments bundle holds only simple
     * values. onCreate rebuilds the object from the JSON.
     */
    public static FragmentElevator newInstance(ElevatorData elevatorData,int position) {
        FragmentElevator elevatorFragment = new FragmentElevator();
        Bundle bundle = new Bundle();
        Gson json = new Gson();
        String data = json.toJson(elevatorData);
        bundle.putString("DATA", data);
        bundle.putInt("POSITION",position);
        elevatorFragment.setArguments(bundle);
        return elevatorFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson json = new Gson();
        // The object rebuilt here is the one every handler edits. saveChanegs writes it back into
        // the stored list at position.
        elevatorData = json.fromJson(getArguments().getString("DATA"), ElevatorData.class);
        mSharedPreferenceUtil = new SharedPreferenceUtil(getActivity());
        position = getArguments().getInt("POSITION");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_pager_test, container, false);
        mContext = getActivity();
        mFloorItem1 = view.findViewById(R.id.mainPageFloorItem1);
        mFloorItem2 = view.findViewById(R.id.mainPageFloorItem2);
        TextView mFloorNotifyWords = view.findViewById(R.id.main_adapter_floor_notify);
        TextView mStartFloor = view.findViewById(R.id.mainPageStartFloor);
        TextView mTargetFloor = view.findViewById(R.id.mainPageTargetFloor);
        TextView mCommunityInfo = view.findViewById(R.id.mainPageCommunityInfo);
        TextView mBuildingInfo = view.findViewById(R.id.mainPageBuildingInfo);
        mChangeFloor = view.findViewById(R.id.mainPageChangeFloor);
        LinearLayout mChangeFloorLayout = view.findViewById(R.id.mainPageChangeFloorLayout);
        ImageView mAddTargetFloor = view.findViewById(R.id.mainPageAddTargetFloor);
        ImageView mArrow = view.findViewById(R.id.mainPageArrow);
        View mLine = view.findViewById(R.id.mainPageLine);
        mDeleteItem1 = view.findViewById(R.id.iv_delete_floor1);
        mDeleteItem2 = view.findViewById(R.id.iv_delete_floor2);
        ConstraintLayout mTargetFloorLayout = view.findViewById(R.id.mainPageTargetFloorLayout);
        mTimeText = view.findViewById(R.id.tv_time);

        mTargetFloorLayout.setVisibility(View.INVISIBLE);
        mFloorItem1.setText("");
        isFloor1Show = false;
        isFloor2Show = false;
        mFloorItem1.setVisibility(View.INVISIBLE);
        mFloorItem2.setText("");
        mFloorItem2.setVisibility(View.INVISIBLE);

        // Both values come from the data as it was when the view was built. Only the control type
        // is refreshed later by the bus.
        mEleControlType = String.valueOf(elevatorData.getEnable_auto_call());
        mRequsetStatus = elevatorData.getRequest_status();
        // String.valueOf turns a null history into "null", which splits into one part, so both
        // slots fall back to 999.
        readFavouriteFloors(String.valueOf(elevatorData.getTargetHistory()));
        changeLayout(mCommunityInfo,mBuildingInfo,mStartFloor,mTargetFloor,mArrow);
        //更新UI
        RxBus.getDefault().unSubscribe(mDisposable);
        mDisposable = RxBus.getDefault().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    // Every bus message is cast to ProgressChangeEvent. Only this building's event
                    // changes its control type and redraws its colours.
                    ProgressChangeEvent event = (ProgressChangeEvent)msg;
                    if(event.getBuildingId() == elevatorData.getBuildingId()){
                        mEleControlType = String.valueOf(event.getCall_enable());
                        changeLayout(mCommunityInfo,mBuildingInfo,mStartFloor,mTargetFloor,mArrow);
                    }
                }, throwable -> throwable.printStackTrace());

        mRedLineSet = new AnimatorSet();
        mTargetFloorSet = new AnimatorSet();
        mFloor1Set = new AnimatorSet();
        mFloor2Set = new AnimatorSet();
        mWordsSet = new AnimatorSet();
        mRedLineSet2 = new AnimatorSet();
        mTargetFloorSet2 = new AnimatorSet();
        mDeleteItemSet1 = new AnimatorSet();
        mDeleteItemSet2 = new AnimatorSet();
        // The plain add icon shows when no common floor exists; otherwise the switch icon shows.
        if (mFigure1 == 999 && mFigure2 == 999){
            mChangeFloor.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.small_add));
        }else{
            mChangeFloor.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.change));
        }

        //初始化常用楼层
        if (mFigure1 != 999 && mFigure2 == 999){
            // The int form has no leading zeros, so this branch is taken only for 0, and replacing
            // "0" then leaves empty text.
            if (String.valueOf(mFigure1).substring(0,1).equals("0")){
                mFloorItem2.setText(String.valueOf(mFigure1).replace("0",""));
            }else{
                mFloorItem2.setText(String.valueOf(mFigure1));
            }
            isFloor2Show = true;
            mFloorItem2.setVisibility(View.VISIBLE);
        }else {
            if (mFigure2 != 999){
                if (String.valueOf(mFigure2).substring(0,1).equals("0")){
                    mFloorItem2.setText(String.valueOf(mFigure2).replace("0",""));
                }else{
                    mFloorItem2.setText(String.valueOf(mFigure2));
                }
                isFloor2Show = true;
                mFloorItem2.setVisibility(View.VISIBLE);
            }
            if (mFigure1 != 999){
                if (String.valueOf(mFigure1).substring(0,1).equals("0")){
                    mFloorItem1.setText(String.valueOf(mFigure1).replace("0",""));
                }else{
                    mFloorItem1.setText(String.valueOf(mFigure1));
                }
                isFloor1Show = true;
                mFloorItem1.setVisibility(View.VISIBLE);
            }
        }

        // An empty or null start floor shows as "1".
        if(TextUtils.isEmpty(elevatorData.getStartFloor())){
            mStartFloor.setText("1");
        }else {
            mStartFloor.setText(elevatorData.getStartFloor());
        }
        mTargetFloor.setText(elevatorData.getUpfloor().toString().trim());
        mCommunityInfo.setText(elevatorData.getCommunityName().toString());
        mBuildingInfo.setText(String.valueOf(elevatorData.getBuildingNo()));


        //点击切换，弹出楼层选项目
        mChangeFloorLayout.setOnClickListener(v -> {
            // The switch opens only when the first elevator group has a device group with more
            // than one entry.
            if(elevatorData.getElevator_group() != null ){
                if(elevatorData.getElevator_group().get(0).getDevice_group() != null){
                    if (elevatorData.getElevator_group().get(0).getDevice_group().size() > 1){
                        switchTargetFloor(mTargetFloorLayout,mFloorItem1,mFloorItem2,mLine,mAddTargetFloor,mTargetFloor,mFloorNotifyWords);
                        TCAgent.onEvent(mContext, "点击切换按钮");
                    }
                }
            }
        });


        //点击切换，弹出楼层选项目
        mTargetFloor.setOnClickListener(v -> {
            if(elevatorData.getElevator_group() != null ){
                if(elevatorData.getElevator_group().get(0).getDevice_group() != null){
                    if (elevatorData.getElevator_group().get(0).getDevice_group().size() > 1){
                        switchTargetFloor(mTargetFloorLayout,mFloorItem1,mFloorItem2,mLine,mAddTargetFloor,mTargetFloor,mFloorNotifyWords);
                    }
                }
            }
        });


        //添加楼层，跳转到添加楼层界面
        mAddTargetFloor.setOnClickListener(v -> {
            if(elevatorData.getElevator_group() != null ){
                if(elevatorData.getElevator_group().get(0).getDevice_group() != null){
                    if (elevatorData.getElevator_group().get(0).getDevice_group().size() > 1){
                        // Title "1" and the first group's elevator id tell EditFloor it was opened
                        // from the add button. switchTargetFloor uses title "0" when no common
                        // floors exist.
                        Intent intent = new Intent();
                        intent.setClass(mContext, EditFloor.class);
                        intent.putExtra("community", elevatorData.getCommunityName().toString());
                        intent.putExtra("building", elevatorData.getBuildingNo().toString());
                        intent.putExtra("elevatorId",elevatorData.getElevator_group().get(0).getElevatorId());
                        intent.putExtra("lastFloor",mTargetFloor.getText());
                        intent.putExtra("buildingId",elevatorData.getBuildingId());
                        intent.putExtra("title", "1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        TCAgent.onEvent(mContext, "点击添加楼层按钮");
                    }
                }
            }
        });


        //点击常用楼层
        // 回把设置成“目标楼层”，原来的“目标楼层’的数据放到这个位置那
        mFloorItem1.setOnClickListener(v -> {
            // A visible delete icon means edit mode. Taps then skip both the swap and the
            // collapse.
            if (mDeleteItem1.getVisibility() == View.GONE){
                String floor1 = mFloorItem1.getText().toString();
                // Integer.valueOf needs numeric text. A 999 slot, or a floor equal to the current
                // target, leaves the target unchanged.
                if (Integer.valueOf(floor1) != 999 && !floor1.equals(mTargetFloor.getText().toString())){ //不要999这个目标楼层才是有效
                    // The swap runs only when the target differs from the other item's text as
                    // well. Otherwise the else branch just moves the target.
                    if (!mTargetFloor.getText().toString().equals(floor1) && !mTargetFloor.getText().toString().equals(mFloorItem2.getText().toString())){
                        // This call leaves mFigure1 at the current target and mFigure2 at the old
                        // slot a. mFigure1 is set again two lines below.
                        changeTargetFloorString(elevatorData.getTargetHistory(),Integer.valueOf(mTargetFloor.getText().toString()));
                        String last = mTargetFloor.getText().toString();
                        mTargetFloor.setText(floor1);
                        mFloorItem1.setText(last);
                        mFigure1 = Integer.valueOf(last);
                        elevatorData.setUpfloor(floor1);
                        // With target 8, item1 5, item2 12 and history "#0#5#12#", tapping item1
                        // gives target 5, item1 8 and history "#0#8#12#".
                        changeTargetHistory(0,last);
                        saveChanegs();
                        // Listeners are told about the new target first, then a broadcast asks for
                        // the data list to be refreshed.
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", ""+ floor1);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent intent = new Intent();
                        intent.setAction(Parameters.broadcast_ble_control);
                        intent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(intent);
                    }else{
                        elevatorData.setUpfloor(floor1);
                        mTargetFloor.setText(floor1);
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", ""+ floor1);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent intent = new Intent();
                        intent.setAction(Parameters.broadcast_ble_control);
                        intent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(intent);
                    }
                }
            // The retract runs on every tap outside edit mode, whether or not the floor changed.
            // Ending mRedLineSet2 triggers the collapse listener.
            TCAgent.onEvent(mContext, "点击常用楼层");
            animate = false;
            count = 0;
            mRedLineSet2.play( getTransXAnimatorIn(mLine, linearParams.width));
            mRedLineSet2.setDuration(100).start();

            mWordsSet = new AnimatorSet();
            mWordsSet.play(getTransXAnimatorIn(mFloorNotifyWords, mFloorNotifyWords.getWidth()));
            mWordsSet.setDuration(100).start();
            }
        });

        mFloorItem1.setOnLongClickListener(v -> {
            Vibrate(mContext);
            showDeleteIcons();
            // Returning false leaves the long press unconsumed, so the click listener still runs
            // on release. By then the delete icon is visible, so its GONE check skips the click.
            return false;
        });

        mFloorItem2.setOnLongClickListener(v -> {
            Vibrate(mContext);
            showDeleteIcons();
            return false;
        });
        mFloorItem2.setOnClickListener(v -> {
            if (mDeleteItem2.getVisibility() == View.GONE){
                String floor2 = mFloorItem2.getText().toString();
                if (Integer.valueOf(floor2) != 999 && !floor2.equals(mTargetFloor.getText().toString())){ //不要999这个目标楼层才是有效
                    // Same swap as item1 but for slot b. With target 8, item2 12 and "#0#5#12#",
                    // the target becomes 12, item2 becomes 8 and the history becomes "#0#5#8#".
                    if (!mTargetFloor.getText().toString().equals(floor2) && !mTargetFloor.getText().toString().equals(mFloorItem1.getText().toString())) {
                        changeTargetFloorString(elevatorData.getTargetHistory(), Integer.valueOf(mTargetFloor.getText().toString()));
                        String last = mTargetFloor.getText().toString();
                        mTargetFloor.setText(floor2);
                        mFloorItem2.setText(last);
                        elevatorData.setUpfloor(floor2);
                        mFigure2 = Integer.valueOf(last);
                        // Figure 999 selects the second item's slot. That slot is b, or a when b
                        // is 999, as in the initial layout.
                        changeTargetHistory(999, last);
                        saveChanegs();
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", ""+ floor2);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent intent = new Intent();
                        intent.setAction(Parameters.broadcast_ble_control);
                        intent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(intent);
                    }else{
                        elevatorData.setUpfloor(floor2);
                        mTargetFloor.setText(floor2);
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", ""+ floor2);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent intent = new Intent();
                        intent.setAction(Parameters.broadcast_ble_control);
                        intent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(intent);
                    }
                }
            TCAgent.onEvent(mContext, "点击常用楼层");
            animate = false;
            count = 0;
            mRedLineSet2.play( getTransXAnimatorIn(mLine, linearParams.width));
            mRedLineSet2.setDuration(100).start();

            mWordsSet = new AnimatorSet();
            mWordsSet.play(getTransXAnimatorIn(mFloorNotifyWords, mFloorNotifyWords.getWidth()));
            mWordsSet.setDuration(100).start();
            }
        });

        //删除常用楼层，将它设为不可见，并改变targetHistory中相对应的楼层号为 999；
        mDeleteItem1.setOnClickListener(v -> {
            // Hides the item and its icon, then writes 999 into slot a. "#0#5#12#" becomes
            // "#0#999#12#", and the change is saved at once.
            isFloor1Show = false;
            mFloorItem1.setVisibility(View.GONE);
            mDeleteItem1.setVisibility(View.GONE);
            changeTargetHistory(0,"999");
            saveChanegs();
        });

        mDeleteItem2.setOnClickListener(v -> {
            // Clears the second item's slot. "#0#5#12#" becomes "#0#5#999#", and "#0#5#999#"
            // becomes "#0#999#999#" because a lone floor is shown in item2.
            isFloor2Show = false;
            mFloorItem2.setVisibility(View.GONE);
            mDeleteItem2.setVisibility(View.GONE);
            changeTargetHistory(999,"999");
            saveChanegs();
        });



        // Registered once per view, so it fires at the end of every retract that plays into
        // mRedLineSet2.
        mRedLineSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Acts only when a close is current and the collapse has not already run. A
                // re-open in between sets animate and stops it.
                if (animate == false && count ==0) {
                    mLine.setVisibility(View.GONE);
                    mFloorNotifyWords.setVisibility(View.GONE);
                    if (mDeleteItem1.getVisibility() == View.VISIBLE){
                        mDeleteItemSet1 = new AnimatorSet();
                        // Shrinks each view and moves it toward the switch button. With location
                        // (900, 400), getX 200 and a 60-pixel button, the offsets are x 900-200-30
                        // = 670 and y 200-60 = 140.
                        mDeleteItemSet1
                                .play(getTransYAnimatorIn(mDeleteItem1, location[1] / 2
                                        - mChangeFloor.getHeight()))
                                .with(getScaleXAnimatorIn(mDeleteItem1))
                                .with(getScaleYAnimatorIn(mDeleteItem1))
                                .with(getTransXAnimatorIn(mDeleteItem1, (location[0] - mDeleteItem1.getX() - (mChangeFloor.getWidth() / 2))));
                        mDeleteItemSet1.setDuration(200).start();
                    }
                    // Both items are animated whatever their visibility. Only the delete icons are
                    // checked first.
                    mFloor1Set = new AnimatorSet();
                    mFloor1Set
                            .play(getTransXAnimatorIn(mFloorItem1, location[0]- mFloorItem1.getX() - ( mChangeFloor.getWidth() / 2)))
                            .with(getScaleXAnimatorIn(mFloorItem1))
                            .with(getScaleYAnimatorIn(mFloorItem1))
                            .with(getTransYAnimatorIn(mFloorItem1, location[1] / 2 - mChangeFloor.getHeight()));
                    mFloor1Set.setDuration(200).start();

                    if (mDeleteItem2.getVisibility() == View.VISIBLE){
                        mDeleteItemSet2 = new AnimatorSet();
                        mDeleteItemSet2.play(getTransYAnimatorIn(mDeleteItem2, location[1] / 2 - mChangeFloor.getHeight()))
                                .with(getScaleXAnimatorIn(mDeleteItem2))
                                .with(getScaleYAnimatorIn(mDeleteItem2))
                                .with(getTransXAnimatorIn(mDeleteItem2, (location[0] - mDeleteItem2.getX() - (mChangeFloor.getWidth() / 2))));
                        mDeleteItemSet2.setDuration(200).start();
                    }

                    mFloor2Set = new AnimatorSet();
                    mFloor2Set
                            .play(getTransXAnimatorIn(mFloorItem2, location[0]- mFloorItem2.getX() - ( mChangeFloor.getWidth() / 2)))
                            .with(getScaleYAnimatorIn(mFloorItem2))
                            .with(getScaleXAnimatorIn(mFloorItem2))
                            .with(getTransYAnimatorIn(mFloorItem2, location[1] / 2 - mChangeFloor.getHeight()));
                    mFloor2Set.setDuration(300).start();

                    // The add button's 400 ms set is the longest of the sets started together, so
                    // its end listener runs after the others have finished.
                    mTargetFloorSet2 = new AnimatorSet();
                    mTargetFloorSet2
                            .play(getTransYAnimatorIn(mAddTargetFloor, location[1] / 2
                                    - mChangeFloor.getHeight()))
                            .with(getScaleXAnimatorIn(mAddTargetFloor))
                            .with(getScaleYAnimatorIn(mAddTargetFloor))
                            .with(getTransXAnimatorIn(mAddTargetFloor, (location[0]- mAddTargetFloor.getX() - (mChangeFloor.getWidth() / 2))));
                    mTargetFloorSet2.setDuration(400).start();

                    // Each close builds a new set, so this is its only listener; animate and count
                    // keep it from hiding the layout after a re-open.
                    mTargetFloorSet2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (animate == false && count ==0) {
                                mTargetFloorLayout.setVisibility(View.INVISIBLE);
                                mDeleteItem1.setVisibility(View.GONE);
                                mDeleteItem2.setVisibility(View.GONE);
                                count ++;
                            }
                        }
                    });
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored time must be a decimal millisecond count, because Long.parseLong throws
        // NumberFormatException on anything else.
        String date = ms2Date(Long.parseLong(mSharedPreferenceUtil.getTime()));
        mTimeText.setText(date);
    }

    /**
     * Formats an epoch millisecond value in the default locale and time zone. For example, 0 in
     * UTC gives "1970-01-01 00:00:00". A new formatter is made on each call.
     */
    public static String ms2Date (long _ms) {
        Date date = new Date(_ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription made in onCreateView so bus events stop reaching this
        // fragment.
        RxBus.getDefault().unSubscribe(mDisposable);
    }

    //判断是否处于正在电梯队列
    private void changeLayout(TextView mCommunityInfo, TextView mBuildingInfo, TextView mStartFloor, TextView mTargetFloor, ImageView mArrow) {
        // White text and a fully opaque switch icon require auto call to be enabled and a request
        // status of 1. Any other combination gives grey text and half alpha, 128 of 255.
        if (mEleControlType.equals(String.valueOf(Parameters.enable_auto_call)) && mRequsetStatus == 1){
            mCommunityInfo.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            mBuildingInfo.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            mStartFloor.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            mTargetFloor.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            mChangeFloor.setImageAlpha(255);
            mArrow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.arrow));
        }else{//获取电梯中
            mCommunityInfo.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            mBuildingInfo.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            mStartFloor.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            mTargetFloor.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            mArrow.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.arrowgrey));
            mChangeFloor.setImageAlpha(128);
        }
    }

    public void saveChanegs(){
        // Reloads the stored list and swaps in this building's data at position. An out-of-range
        // position makes remove throw IndexOutOfBoundsException.
        elevatorDataList = mSharedPreferenceUtil.getBuildInfo();
        elevatorDataList.remove(position);
        elevatorDataList.add(position, elevatorData);
        mSharedPreferenceUtil.saveBuildInfoList(elevatorDataList);
    }

    /**
     * Gives a 50 ms buzz as feedback for the long press.
     */
    private void Vibrate(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(50);

    }

    /**
     * Rewrites one slot of the "#0#a#b#" history and keeps the other. A figure of 999 stands for
     * the second item, which shows b, or a when b is empty; any other value replaces a. With
     * "#0#5#12#", (999, "7") gives "#0#5#7#" and (0, "7") gives "#0#7#12#"; with "#0#5#999#",
     * (999, "7") gives "#0#7#999#". Replacing a reads newTarget[3] unless the figure is 999.
     */
    public void changeTargetHistory(int figure,String changeFigure){
        String[] newTarget = elevatorData.getTargetHistory().split("#");
        if(figure == 999 && newTarget.length > 3 && !newTarget[3].equals("999")){
            elevatorData.setTargetHistory("#0#" + newTarget[2] + "#" + changeFigure + "#");
        }else {
            elevatorData.setTargetHistory("#0#"+ changeFigure +"#" + (figure == 999 ? "999" : newTarget[3]) + "#");
        }
    }

    /**
     * Shows a delete icon only beside an item that is visible. Items that are hidden or GONE stay
     * without one.
     */
    public void showDeleteIcons(){
        //判断floor1是否有楼层号
        if (mFloorItem1.getVisibility() == View.VISIBLE){
            if (mDeleteItem1.getVisibility() == View.GONE){
                mDeleteItem1.setVisibility(View.VISIBLE);
            }
        }

        //判断floor2是否有楼层号
        if (mFloorItem2.getVisibility() == View.VISIBLE){
            if (mDeleteItem2.getVisibility() == View.GONE){
                mDeleteItem2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the two common-floor slots from a history shaped "#0#a#b#". Splitting it gives ["",
     * "0", a, b], so "#0#5#12#" yields mFigure1 = 5 and mFigure2 = 12. With fewer than three parts
     * both are reset to 999, which the rest of the class treats as an empty slot; with three, only
     * mFigure2 is.
     */
    private void readFavouriteFloors(String str){
        String[] parts=str.split("#");
        if (parts.length>2){
            // Slot values must be numeric, or Integer.valueOf throws NumberFormatException.
            mFigure1=Integer.valueOf(parts[2].trim());
            mFigure2=parts.length>3?Integer.valueOf(parts[3].trim()):999;
        }else{
            mFigure1=999;
            mFigure2=999;
        }
    }

    /**
     * Walks the history by cutting off everything up to each '#'. For "#0#5#12#" the second cut
     * leaves "5#12#" and yields 5, and the third leaves "12#" and yields 12. The loop ends once
     * the text is empty. The last two lines then give mFigure1 = next and mFigure2 = old slot a.
     */
    private void changeTargetFloorString(String str,int next){
        int index=0;
        int i=0;
        while (index != -1 && index < str.length()-1){
            index=str.indexOf("#");
            str=str.substring(index + 1);
            if (i == 1){
                mFigure1 = Integer.valueOf(str.substring(0,str.indexOf("#")+1).replace("#",""));
            }else if (i == 2){
                mFigure2 = Integer.valueOf(str.replace("#",""));
            }
            i++;
        }
        mFigure2 = mFigure1;
        mFigure1 = next;
    }

    private void switchTargetFloor(ConstraintLayout mTargetFloorLayout,TextView mFloorItem1,TextView mFloorItem2,View mLine,ImageView mAddTargetFloor,TextView mTargetFloor,TextView mFloorNotifyWords){
        // With auto call disabled, the switch does nothing.
        if(mEleControlType.equals(String.valueOf(Parameters.disable_auto_call))){
           return;
        }
        // Positions are taken fresh on every call so the offsets follow the current layout.
        mChangeFloor.getLocationOnScreen(location);
        mFloorItem1.getLocationOnScreen(locationFloorItem1);
        // The slots are re-read from the history because delete and swap may have changed it since
        // the view was built.
        readFavouriteFloors(String.valueOf(elevatorData.getTargetHistory()));
        linearParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        sum = 1;
        //常用楼层出现
        // 判断常用楼层是否有数据，如果没有的话，直接进入添加楼层界面
        if (mFigure1 == 999 && mFigure2 == 999){
            Intent intent = new Intent();
            intent.setClass(mContext, EditFloor.class);
            intent.putExtra("community", elevatorData.getCommunityName());
            intent.putExtra("building", elevatorData.getBuildingNo());
            intent.putExtra("buildingId",elevatorData.getBuildingId());
            intent.putExtra("lastFloor",mTargetFloor.getText());
            intent.putExtra("title", "0");
            intent.putExtra("buildingId",elevatorData.getBuildingId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else{
            // View.INVISIBLE is 4, VISIBLE is 0 and GONE is 8. Only INVISIBLE gives 4 here, so a
            // visible or gone layout takes the close branch.
            if ((mTargetFloorLayout.getVisibility() & View.INVISIBLE) == View.INVISIBLE) {
                count = 0;
                // animate true and count 0 arm the open listener and disarm any pending collapse
                // listener.
                animate = true;

                mTargetFloorLayout.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.GONE);
                mFloorNotifyWords.setVisibility(View.INVISIBLE);

                //计算红色line的长度
               if (mFloorItem1.getVisibility() == View.VISIBLE){
                    sum += 1;
                }

                if (mFloorItem2.getVisibility() == View.VISIBLE){
                    sum += 1;
                }

                // With both items visible, sum is 3. With 100-pixel items the width is 4*100 +
                // 10*4 = 440.
                linearParams.width = ((sum + 1) * mFloorItem1.getWidth()) + 10 * (sum + 1);
                mLine.setLayoutParams(linearParams);

                // The delete icons are animated even while GONE. The animation then has no visible
                // effect.
                mDeleteItemSet1 = new AnimatorSet();
                mDeleteItemSet1
                        .play(getTransYAnimatorOut(mDeleteItem1, location[1] / 2
                                - mChangeFloor.getHeight()))
                        .with(getScaleXAnimatorOut(mDeleteItem1))
                        .with(getScaleYAnimatorOut(mDeleteItem1))
                        .with(getTransXAnimatorOut(mDeleteItem1, (location[0] - mDeleteItem1.getX() - (mChangeFloor.getWidth() / 2))));
                mDeleteItemSet1.setDuration(200).start();

                mFloor1Set = new AnimatorSet();
                mFloor1Set
                        .play(getTransYAnimatorOut(mFloorItem1, location[1] / 2 - mChangeFloor.getHeight()))
                        .with(getScaleXAnimatorOut(mFloorItem1))
                        .with(getScaleYAnimatorOut(mFloorItem1))
                        .with(getTransXAnimatorOut(mFloorItem1, (location[0]- mFloorItem1.getX() - (mChangeFloor.getWidth() / 2))));

                mFloor1Set.setDuration(200).start();

                mDeleteItemSet2 = new AnimatorSet();
                mDeleteItemSet2
                        .play(getTransYAnimatorOut(mDeleteItem2, location[1] / 2
                                - mChangeFloor.getHeight()))
                        .with(getScaleXAnimatorOut(mDeleteItem2))
                        .with(getScaleYAnimatorOut(mDeleteItem2))
                        .with(getTransXAnimatorOut(mDeleteItem2, (location[0]- mDeleteItem2.getX() - (mChangeFloor.getWidth() / 2))));
                mDeleteItemSet2.setDuration(200).start();


                mFloor2Set = new AnimatorSet();
                mFloor2Set
                        .play(getTransYAnimatorOut(mFloorItem2, location[1] / 2 - mChangeFloor.getHeight()))
                        .with(getScaleYAnimatorOut(mFloorItem2))
                        .with(getScaleXAnimatorOut(mFloorItem2))
                        .with(getTransXAnimatorOut(mFloorItem2, location[0] - mFloorItem2.getX() - (mChangeFloor.getWidth() / 2)));
                mFloor2Set.setDuration(300).start();

                // The target floor grows back from the switch button. At 400 ms it ends last, so
                // its listener starts the red line after the other views are in place.
                mTargetFloorSet = new AnimatorSet();
                mTargetFloorSet
                        .play(getTransYAnimatorOut(mTargetFloor, location[1] / 2 - mChangeFloor.getHeight()))
                        .with(getScaleXAnimatorOut(mTargetFloor))
                        .with(getScaleYAnimatorOut(mTargetFloor))
                        .with(getTransXAnimatorOut(mTargetFloor, location[0] - mTargetFloor.getX() - ( mChangeFloor.getWidth() / 2)));
                mTargetFloorSet.setDuration(400).start();

                // Each opening builds a new set, so this is its only listener. count lets it start
                // the red line and the hint words once; animate stops it if a close began in the
                // meantime.
                mTargetFloorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (animate){
                            if (count == 0){
                                mLine.setVisibility(View.VISIBLE);
                                mRedLineSet = new AnimatorSet();
                                mRedLineSet
                                        .play(getTransXAnimatorOut(mLine, linearParams.width));
                                mRedLineSet.setInterpolator(new OvershootInterpolator());
                                mRedLineSet
                                        .setDuration(200).start();

                                mFloorNotifyWords.setVisibility(View.VISIBLE);
                                mWordsSet = new AnimatorSet();
                                mWordsSet.play(getTransXAnimatorOut(mFloorNotifyWords, mFloorNotifyWords.getWidth()));
                                mWordsSet.setInterpolator(new OvershootInterpolator());
                                mWordsSet.setDuration(200).start();

                                count ++;
                            }
                        }
                    }
                });
            }else{
                // Closing only plays the retract. The mRedLineSet2 end listener does the rest of
                // the collapse.
                animate = false;
                count = 0;
                mRedLineSet2.play( getTransXAnimatorIn(mLine, linearParams.width));
                mRedLineSet2.setDuration(100).start();

                mWordsSet = new AnimatorSet();
                mWordsSet.play(getTransXAnimatorIn(mFloorNotifyWords, mFloorNotifyWords.getWidth()));
                mWordsSet.setDuration(100).start();

            }

        }
    }

    /**
     * The In variants shrink from 1 to 0 and move from rest by length. The Out variants grow from
     * 0 to 1 and move from length back to rest.
     */
    public ObjectAnimator getScaleXAnimatorIn(View view){
        return ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
    }

    public ObjectAnimator getScaleYAnimatorIn(View view){
        return ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
    }

    public ObjectAnimator getTransXAnimatorIn(View view, float length){
        // 向右移动，即系统默认方向为x轴正方向
        return ObjectAnimator.ofFloat(view, "translationX", 0, length);
    }

    /**
     * Vertical counterpart of getTransXAnimatorIn, moving from 0 to length.
     */
    public ObjectAnimator getTransYAnimatorIn(View view, float length){
        return ObjectAnimator.ofFloat(view, "translationY", 0, length);
    }

    public ObjectAnimator getScaleXAnimatorOut(View view){
        return ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
    }

    public ObjectAnimator getScaleYAnimatorOut(View view){
        return ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
    }

    /**
     * Starts the view length pixels away vertically and brings it back to its resting translation
     * of 0.
     */
    public ObjectAnimator getTransYAnimatorOut(View view, float length){
        return ObjectAnimator.ofFloat(view, "translationY", length, 0);
    }

    public ObjectAnimator getTransXAnimatorOut(View view, float length){
        // 向右移动，即系统默认方向为x轴正方向
        return ObjectAnimator.ofFloat(view, "translationX", length, 0);
    }
}
