package com.talbeto.ecall.e_call.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.activity.EditFloor;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.SDKEventBus;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPageAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * One page per element; click handlers change entries in place (upfloor, target history), and
     * after a swap the whole list is persisted.
     */
    private List<ElevatorData> mBuildList;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * These view and animator fields are reassigned by every instantiateItem call. They point at
     * the most recently inflated page, not necessarily the page the user sees. The handlers set in
     * instantiateItem use their own page's views and red-line set through locals of the same name.
     */
    TextView mFloorItem1, mFloorItem2;
    ImageView mChangeFloor, mDeleteItem1, mDeleteItem2;
    /**
     * animate is true while the panel is opening and false while it is closing; count is reset to
     * 0 at each toggle and raised by the first end listener that acts, so later ends of the same
     * set do nothing.
     */
    boolean isFloor1Show, isFloor2Show, animate;
    /**
     * Favourite floors from the two history slots, where 1 means an empty slot;
     * readFavouriteFloors overwrites both for every page built and every toggle.
     */
    private int mFigure1 = 1, mFigure2 = 1;
    /**
     * location receives the switch icon's screen position in switchTargetFloor, and every fly-out
     * and collapse offset is computed from it.
     */
    int[] location = new int[2], locationFloorItem1 = new int[2];
    /**
     * Red line layout params captured in switchTargetFloor; their width is also the distance the
     * red line slides, and the close paths read it.
     */
    LinearLayout.LayoutParams linearParams;
    AnimatorSet mRedLineSet, mTargetFloorSet, mRedLineSet2, mTargetFloorSet2, mFloor1Set, mFloor2Set, mWordsSet, mDeleteItemSet1, mDeleteItemSet2;
    /**
     * Written from the page being built; the colour choice in instantiateItem reads them right
     * after.
     */
    private String mEleControlType;
    private int mRequsetStatus;
    int count = 0;
    /**
     * Used to size the red line: 1 for the add button plus one for each visible favourite.
     */
    private int sum;

    /**
     * Keeps the caller's list by reference, so changes to it appear once the pages are rebuilt.
     */
    public MainPageAdapter(Context context, List<ElevatorData> buildList) {
        this.mContext = context;
        this.mBuildList = buildList;
        mSharedPreferenceUtil = new SharedPreferenceUtil(mContext);
    }

    @Override
    public int getCount() {
        return mBuildList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view: instantiateItem returns the view it adds, and
        // destroyItem removes that same object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null root; container.addView below attaches it.
        View view = View.inflate(mContext, R.layout.main_pager_test, null);

        final TextView mFloorItem1 = this.mFloorItem1 = view.findViewById(R.id.mainPageFloorItem1);
        final TextView mFloorItem2 = this.mFloorItem2 = view.findViewById(R.id.mainPageFloorItem2);
        TextView mFloorNotifyWords = view.findViewById(R.id.main_adapter_floor_notify);
        final TextView startFloorView = view.findViewById(R.id.mainPageStartFloor);
        final TextView targetFloorText = view.findViewById(R.id.mainPageTargetFloor);
        final TextView communityText = view.findViewById(R.id.mainPageCommunityInfo);
        final TextView buildingText = view.findViewById(R.id.mainPageBuildingInfo);
        final ImageView mChangeFloor = this.mChangeFloor = view.findViewById(R.id.mainPageChangeFloor);
        LinearLayout changeFloorLayout = view.findViewById(R.id.mainPageChangeFloorLayout);
        final ImageView mAddTargetFloor = view.findViewById(R.id.mainPageAddTargetFloor);
        final ImageView arrowView = view.findViewById(R.id.mainPageArrow);
        final View mRedLine = view.findViewById(R.id.mainPageLine);
        final ImageView mDeleteItem1 = this.mDeleteItem1 = view.findViewById(R.id.iv_delete_floor1);
        final ImageView mDeleteItem2 = this.mDeleteItem2 = view.findViewById(R.id.iv_delete_floor2);
        final ConstraintLayout mTargetFloorLayout = view.findViewById(R.id.mainPageTargetFloorLayout);
        // Each page starts collapsed, with the favourites panel invisible and both favourite views
        // blank; the branches below fill in what the history holds.
        mTargetFloorLayout.setVisibility(View.INVISIBLE);
        mFloorItem1.setText("");
        isFloor1Show = false;
        isFloor2Show = false;
        mFloorItem1.setVisibility(View.INVISIBLE);
        mFloorItem2.setText("");
        mFloorItem2.setVisibility(View.INVISIBLE);
        mEleControlType = String.valueOf(mBuildList.get(position).getEnable_auto_call());
        mRequsetStatus = mBuildList.get(position).getRequest_status();

        // A null history becomes "null", which splits into one part and leaves both favourites at
        // 1; a non-numeric slot makes Integer.valueOf throw NumberFormatException.
        readFavouriteFloors(String.valueOf(mBuildList.get(position).getTargetHistory()));
        // Active look: white text, full-alpha switch icon and normal arrow. Otherwise the page
        // uses gray text, the grey arrow and alpha 128, half of 255.
        if (mEleControlType.equals(String.valueOf(Parameters.enable_auto_call)) && mRequsetStatus == 1) {
            communityText.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            buildingText.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            startFloorView.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            targetFloorText.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
            mChangeFloor.setImageAlpha(255);
            arrowView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.arrow));
        } else {
            communityText.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            buildingText.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            startFloorView.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            targetFloorText.setTextColor(mContext.getResources().getColor(R.color.eCall_text_gray));
            arrowView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.arrowgrey));
            mChangeFloor.setImageAlpha(128);
        }
        // Fresh animator sets for each page, stored in fields; the handlers below use whatever the
        // fields hold when they run, except mRedLineSet2, which is also kept in a local for this
        // page.
        mRedLineSet = new AnimatorSet();
        mTargetFloorSet = new AnimatorSet();
        mFloor1Set = new AnimatorSet();
        mFloor2Set = new AnimatorSet();
        mWordsSet = new AnimatorSet();
        final AnimatorSet mRedLineSet2 = this.mRedLineSet2 = new AnimatorSet();
        mTargetFloorSet2 = new AnimatorSet();
        mDeleteItemSet1 = new AnimatorSet();
        mDeleteItemSet2 = new AnimatorSet();

        // The switch icon shows the add image when both slots are empty, because a tap will then
        // open EditFloor; otherwise it shows the change image.
        if (mFigure1 == 1 && mFigure2 == 1) {
            mChangeFloor.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.small_add));
        } else {
            mChangeFloor.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.change));
        }
        // Each non-empty slot goes in its own view, except when slot 1 is set and slot 2 is empty:
        // then slot 1 is shown in the second view. Example: "#0#5#1#" gives mFigure1 5 and
        // mFigure2 1, so mFloorItem2 reads 5 and mFloorItem1 stays blank; "#0#5#7#" shows 5 and 7
        // in order.
        if (mFigure1 == 1 || mFigure2 != 1) {
            if (mFigure2 != 1) {
                if (String.valueOf(mFigure2).substring(0, 1).equals("0")) {
                    mFloorItem2.setText(String.valueOf(mFigure2).replace("0", ""));
                } else {
                    mFloorItem2.setText(String.valueOf(mFigure2));
                }
                isFloor2Show = true;
                mFloorItem2.setVisibility(View.VISIBLE);

            }
            if (mFigure1 != 1) {
                if (String.valueOf(mFigure1).substring(0, 1).equals("0")) {
                    mFloorItem1.setText(String.valueOf(mFigure1).replace("0", ""));
                } else {
                    mFloorItem1.setText(String.valueOf(mFigure1));
                }
                isFloor1Show = true;
                mFloorItem1.setVisibility(View.VISIBLE);

            }
        } else {
            if (String.valueOf(mFigure1).substring(0, 1).equals("0")) {
                mFloorItem2.setText(String.valueOf(mFigure1).replace("0", ""));
            } else {
                mFloorItem2.setText(String.valueOf(mFigure1));
            }
            isFloor2Show = true;
            mFloorItem2.setVisibility(View.VISIBLE);

        }
        // The start floor text is always 1.
        startFloorView.setText("1");
        targetFloorText.setText(mBuildList.get(position).getUpfloor().toString().trim());
        communityText.setText(mBuildList.get(position).getCommunityName().toString());
        buildingText.setText(String.valueOf(mBuildList.get(position).getBuildingNo()));

        /****** switch ******/
        changeFloorLayout.setOnClickListener(v -> {
            // only groups with more than one device can switch floors
            if (mBuildList.get(position).getElevator_group().get(0).getDevice_group() != null &&
                    mBuildList.get(position).getElevator_group().get(0).getDevice_group().size() > 1) {
                switchTargetFloor(mTargetFloorLayout, mFloorItem1, mFloorItem2, mRedLine, mAddTargetFloor,
                        targetFloorText, mFloorNotifyWords, position);
                // Records a TCAgent event on this path only; tapping the target floor text runs
                // the same toggle without it.
                TCAgent.onEvent(mContext, "点击切换按钮");
            }
        });
        //点击楼层
        targetFloorText.setOnClickListener(v -> {
            // Same device-group check and toggle as the switch area.
            if (mBuildList.get(position).getElevator_group().get(0).getDevice_group() != null && mBuildList.get(position).getElevator_group().get(0).getDevice_group().size() > 1) {
                switchTargetFloor(mTargetFloorLayout, mFloorItem1, mFloorItem2, mRedLine, mAddTargetFloor,
                        targetFloorText, mFloorNotifyWords, position);
            }
        });
        //添加楼层
        mAddTargetFloor.setOnClickListener(v -> {
            if (mBuildList.get(position).getElevator_group().get(0).getDevice_group() != null && mBuildList.get(position).getElevator_group().get(0).getDevice_group().size() > 1) {
                Intent intent = new Intent();
                intent.setClass(mContext, EditFloor.class);
                intent.putExtra("community", mBuildList.get(position).getCommunityName().toString());
                intent.putExtra("building", mBuildList.get(position).getBuildingNo().toString());
                intent.putExtra("elevatorId", mBuildList.get(position).getElevator_group().get(0).getElevatorId());
                intent.putExtra("lastFloor", targetFloorText.getText());
                intent.putExtra("buildingId", mBuildList.get(position).getBuildingId());
                // title "1" marks the add-button launch; switchTargetFloor sends "0" when both
                // slots are empty.
                intent.putExtra("title", "1");
                // NEW_TASK lets startActivity run from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                TCAgent.onEvent(mContext, "点击添加楼层按钮");
            }
        });
        //点击常用
        mFloorItem1.setOnClickListener(v -> {
            // Acts only outside delete mode; once the delete icon shows, a tap here does nothing.
            if (mDeleteItem1.getVisibility() == View.GONE) {
                String clickFloor = mFloorItem1.getText().toString();
                // No change when the favourite is 1 (empty) or already the target, but the panel
                // still closes below. Non-numeric text makes Integer.valueOf throw.
                if (Integer.valueOf(clickFloor) == 1 || clickFloor.equals(targetFloorText.getText().toString())) {
                } else {
                    // Reached when the target equals the other favourite's text; only the target
                    // and upfloor change, and the history and stored list stay as they are.
                    if (targetFloorText.getText().toString().equals(clickFloor) || targetFloorText.getText().toString().equals(mFloorItem2.getText().toString())) {
                        mBuildList.get(position).setUpfloor(clickFloor);
                        targetFloorText.setText(clickFloor);
                        // Announces the new target: an SDKEventBus update_target_floor event
                        // carrying the floor, then a broadcast_ble_control broadcast with
                        // controlType update_SDK_data_list.
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", "" + clickFloor);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent bleIntent = new Intent();
                        bleIntent.setAction(Parameters.broadcast_ble_control);
                        bleIntent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(bleIntent);
                    } else {
                        // changeTargetFloorString leaves mFigure1 at the old target and mFigure2
                        // at the old slot 1; mFigure1 is then set again from the same text.
                        changeTargetFloorString(mBuildList.get(position).getTargetHistory(),
                                Integer.valueOf(targetFloorText.getText().toString()));
                        String currentTarget = targetFloorText.getText().toString();
                        targetFloorText.setText(clickFloor);
                        mFloorItem1.setText(currentTarget);
                        mFigure1 = Integer.valueOf(currentTarget);
                        mBuildList.get(position).setUpfloor(clickFloor);
                        // The old target takes this favourite's slot. Example: target 8,
                        // favourites 5 and 7, history "#0#5#7#"; tapping 5 makes the target 5,
                        // this view 8 and the history "#0#8#7#".
                        changeTargetHistory(0, currentTarget, position);
                        // Persists the whole list, including each entry's history, after the swap.
                        mSharedPreferenceUtil.saveBuildInfoList(mBuildList);
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", "" + clickFloor);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent bleIntent = new Intent();
                        bleIntent.setAction(Parameters.broadcast_ble_control);
                        bleIntent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(bleIntent);
                    }
                }
                TCAgent.onEvent(mContext, "点击常用楼层");
                //点击楼层隐藏
                animate = false;
                // Resetting count with animate false arms mRedLineSet2's end listener, which
                // collapses the favourites; this is the same close as a second tap on the switch
                // area.
                count = 0;
                // The red line slides from 0 to its full width and its end starts the collapse.
                mRedLineSet2.play(getTransXAnimatorIn(mRedLine, linearParams.width));
                mRedLineSet2.setDuration(100).start();
                mWordsSet.play(getTransXAnimatorIn(mFloorNotifyWords, mFloorNotifyWords.getWidth()));
                mWordsSet.setDuration(100).start();
            }
        });
        mFloorItem1.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed, so the click listener also runs on
            // release; it finds the delete icon visible and does nothing.
            Vibrate(mContext);
            // Works on the view fields, not on this page's locals.
            showDeleteIcons();
            return false;
        });
        mFloorItem2.setOnLongClickListener(v -> {
            Vibrate(mContext);
            showDeleteIcons();
            return false;
        });
        mFloorItem2.setOnClickListener(v -> {
            // Same flow as the first favourite, but the swap writes into the slot this second view
            // displays.
            if (mDeleteItem2.getVisibility() == View.GONE) {
                String clickFloor = mFloorItem2.getText().toString();
                if (Integer.valueOf(clickFloor) == 1 || clickFloor.equals(targetFloorText.getText().toString())) {
                } else {
                    if (targetFloorText.getText().toString().equals(clickFloor) || targetFloorText.getText().toString().equals(mFloorItem1.getText().toString())) {
                        mBuildList.get(position).setUpfloor(clickFloor);
                        targetFloorText.setText(clickFloor);
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", "" + clickFloor);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent bleIntent = new Intent();
                        bleIntent.setAction(Parameters.broadcast_ble_control);
                        bleIntent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(bleIntent);
                    } else {
                        // changeTargetFloorString sets mFigure2 to the old slot 1, and mFigure2 is
                        // then overwritten with the old target.
                        changeTargetFloorString(mBuildList.get(position).getTargetHistory(),
                                Integer.valueOf(targetFloorText.getText().toString()));
                        String currentTarget = targetFloorText.getText().toString();
                        targetFloorText.setText(clickFloor);
                        mFloorItem2.setText(currentTarget);
                        mBuildList.get(position).setUpfloor(clickFloor);
                        mFigure2 = Integer.valueOf(currentTarget);

                        // Example: history "#0#5#1#", target 8, this view showing 5; a tap gives
                        // target 5 and history "#0#8#1#", because slot 2 was empty and slot 1 is
                        // rewritten.
                        changeTargetHistory(1, currentTarget, position);
                        mSharedPreferenceUtil.saveBuildInfoList(mBuildList);
                        SDKEventBus sdkEventBus = new SDKEventBus(Parameters.update_target_floor, "", "" + clickFloor);
                        EventBus.getDefault().post(sdkEventBus);
                        Intent bleIntent = new Intent();
                        bleIntent.setAction(Parameters.broadcast_ble_control);
                        bleIntent.putExtra("controlType", Parameters.update_SDK_data_list);
                        mContext.sendBroadcast(bleIntent);
                    }
                }
                TCAgent.onEvent(mContext, "点击常用楼层");
                //点击楼层隐藏
                animate = false;
                count = 0;
                mRedLineSet2.play(getTransXAnimatorIn(mRedLine, linearParams.width));
                mRedLineSet2.setDuration(100).start();
                mWordsSet.play(getTransXAnimatorIn(mFloorNotifyWords, mFloorNotifyWords.getWidth()));
                mWordsSet.setDuration(100).start();
            }
        });
        container.addView(view);

        /****** delete clicks ******/
        mDeleteItem1.setOnClickListener(v -> {
            isFloor1Show = false;
            mFloorItem1.setVisibility(View.GONE);
            mDeleteItem1.setVisibility(View.GONE);
            // Writing 1 empties slot 1: "#0#5#7#" becomes "#0#1#7#".
            changeTargetHistory(0, "1", position);
        });
        mDeleteItem2.setOnClickListener(v -> {
            isFloor2Show = false;
            mFloorItem2.setVisibility(View.GONE);
            mDeleteItem2.setVisibility(View.GONE);
            // Writing 1 empties the slot this view shows: "#0#5#7#" becomes "#0#5#1#", and
            // "#0#5#1#" becomes "#0#1#1#".
            changeTargetHistory(1, "1", position);
        });
        /****** Animate hide ******/
        mRedLineSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animate == false && count == 0) {
                    mRedLine.setVisibility(View.GONE);
                    mFloorNotifyWords.setVisibility(View.GONE);

                    if (mDeleteItem1.getVisibility() == View.VISIBLE) {
                        // Each collapsing view moves by (location[0] minus its x minus half the
                        // switch icon width, location[1] / 2 minus the icon height) and shrinks
                        // from scale 1 to 0, mirroring the open offsets in switchTargetFloor.
                        mDeleteItemSet1.play(getTransYAnimatorIn(mDeleteItem1, location[1] / 2 - mChangeFloor.getHeight()))
                                .with(getScaleXAnimatorIn(mDeleteItem1))
                                .with(getScaleYAnimatorIn(mDeleteItem1))
                                .with(getTransXAnimatorIn(mDeleteItem1, location[0] - mDeleteItem1.getX() - mChangeFloor.getWidth() / 2));
                        mDeleteItemSet1.setDuration(200).start();
                    }
                    // The first favourite is animated whether or not it is visible.
                    mFloor1Set.play(getTransXAnimatorIn(mFloorItem1, location[0] - mFloorItem1.getX() - mChangeFloor.getWidth() / 2))
                            .with(getScaleXAnimatorIn(mFloorItem1))
                            .with(getScaleYAnimatorIn(mFloorItem1))
                            .with(getTransYAnimatorIn(mFloorItem1, location[1] / 2 - mChangeFloor.getHeight()));
                    mFloor1Set.setDuration(200).start();
                    if (mDeleteItem2.getVisibility() == View.VISIBLE) {
                        mDeleteItemSet2.play(getTransYAnimatorIn(mDeleteItem2, location[1] / 2 - mChangeFloor.getHeight()))
                                .with(getScaleXAnimatorIn(mDeleteItem2))
                                .with(getScaleYAnimatorIn(mDeleteItem2))
                                .with(getTransXAnimatorIn(mDeleteItem2, location[0] - mDeleteItem2.getX() - mChangeFloor.getWidth() / 2));
                        mDeleteItemSet2.setDuration(200).start();
                    }
                    mFloor2Set.play(getTransXAnimatorIn(mFloorItem2, location[0] - mFloorItem2.getX() - mChangeFloor.getWidth() / 2))
                            .with(getScaleYAnimatorIn(mFloorItem2))
                            .with(getScaleXAnimatorIn(mFloorItem2))
                            .with(getTransYAnimatorIn(mFloorItem2, location[1] / 2 - mChangeFloor.getHeight()));
                    // Durations of 200, 300 and 400 ms stagger the collapse so the add button
                    // finishes last.
                    mFloor2Set.setDuration(300).start();

                    mTargetFloorSet2.play(getTransYAnimatorIn(mAddTargetFloor, location[1] / 2 - mChangeFloor.getHeight()))
                            .with(getScaleXAnimatorIn(mAddTargetFloor))
                            .with(getScaleYAnimatorIn(mAddTargetFloor))
                            .with(getTransXAnimatorIn(mAddTargetFloor, location[0] - mAddTargetFloor.getX() - mChangeFloor.getWidth() / 2));
                    mTargetFloorSet2.setDuration(400).start();
                    // Its end hides the panel and delete icons after the longest collapse; count++
                    // keeps further listeners added to this set by later closes from repeating the
                    // work.
                    mTargetFloorSet2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (animate == false && count == 0) {
                                mTargetFloorLayout.setVisibility(View.INVISIBLE);
                                mDeleteItem1.setVisibility(View.GONE);
                                mDeleteItem2.setVisibility(View.GONE);
                                count++;
                            }
                        }
                    });
                }
            }
        });
        return view;

    }

    private void Vibrate(Context context) {
        // A 50 ms pulse that signals delete mode to the user.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(50);
    }

    /**
     * Rewrites the history as "#0#slot1#slot2#" with one slot replaced. Schedule 1 stands for the
     * second view, which shows slot 2, or slot 1 when slot 2 is empty; any other value replaces
     * slot 1. Example: "#0#5#7#" with schedule 1 and "9" gives "#0#5#9#", and "#0#5#1#" gives
     * "#0#9#1#". The history must split into at least three parts, and four unless schedule is 1,
     * or the parts index throws. Writing "1" empties a slot.
     */
    public void changeTargetHistory(int schedule, String targetFloor, int position) {
        String[] parts = mBuildList.get(position).getTargetHistory().split("#");
        if (schedule == 1 && parts.length > 3 && !parts[3].equals("1")) {
            mBuildList.get(position).setTargetHistory("#0#" + parts[2] + "#" + targetFloor + "#");
        } else {
            mBuildList.get(position).setTargetHistory("#0#" + targetFloor + "#" + (schedule == 1 ? "1" : parts[3]) + "#");
        }
    }

    /**
     * Shows a delete icon beside each favourite that is visible and not already in delete mode; a
     * gone favourite gets no icon.
     */
    public void showDeleteIcons() {
        if (mFloorItem1.getVisibility() == View.VISIBLE && mDeleteItem1.getVisibility() == View.GONE) {
            mDeleteItem1.setVisibility(View.VISIBLE);
        }
        if (mFloorItem2.getVisibility() == View.VISIBLE && mDeleteItem2.getVisibility() == View.GONE) {
            mDeleteItem2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses "#0#a#b#" into mFigure1 = a and mFigure2 = b; split drops the trailing empty part, so
     * "#0#5#7#" gives "", "0", "5", "7". With only three parts mFigure2 falls back to 1; with
     * fewer, both are 1.
     */
    private void readFavouriteFloors(String targetHistory) {
        String[] parts = targetHistory.split("#");
        if (parts.length > 2) {
            mFigure1 = Integer.valueOf(parts[2].trim());
            mFigure2 = parts.length > 3 ? Integer.valueOf(parts[3].trim()) : 1;
        } else {
            mFigure1 = 1;
            mFigure2 = 1;
        }
    }

    /**
     * Replaces the list reference only; pages show it once notifyDataSetChanged rebuilds them.
     */
    public void setmBuildList(List<ElevatorData> mBuildList) {
        this.mBuildList = mBuildList;
    }

    /**
     * Walks the history one "#" at a time: the second field becomes mFigure1 and the rest after
     * the third "#" becomes mFigure2, then the values shift so mFigure2 holds the old slot 1 and
     * mFigure1 the given target. Trace of "#0#5#7#" with 8: remainders "0#5#7#", "5#7#" (mFigure1
     * 5), "7#" (mFigure2 7); the loop stops because index 1 is not below 1; result mFigure1 8,
     * mFigure2 5.
     */
    private void changeTargetFloorString(String targetHistory, int targetFloor) {
        int index = 0;
        int trueFigure = 0;
        String subTarget = targetHistory;
        while (index != -1 && index < subTarget.length() - 1) {
            index = subTarget.indexOf("#");
            subTarget = subTarget.substring(index + 1);
            if (trueFigure == 1) {
                mFigure1 = Integer.valueOf(subTarget.substring(0, subTarget.indexOf("#") + 1).replace("#", ""));
            } else if (trueFigure == 2) {
                // Everything after the third "#" is joined into one number, so the history must
                // end after slot 2.
                mFigure2 = Integer.valueOf(subTarget.replace("#", ""));
            }
            trueFigure++;
        }
        mFigure2 = mFigure1;
        mFigure1 = targetFloor;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
     * notifyDataSetChanged, so each page is rebuilt from the current list and history.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Toggles one page's favourites panel, or opens EditFloor when both history slots are empty.
     */
    private void switchTargetFloor(ConstraintLayout targetFloorLayout, TextView
            floorItem1, TextView floorItem2, View
                                           redLine, ImageView addFloorView, TextView targetFloorText, TextView notifyWords, int position) {
        // Control type "2" ignores switch and target clicks entirely. It is read from this page's
        // building.
        if (String.valueOf(mBuildList.get(position).getEnable_auto_call()).equals(String.valueOf(Parameters.disable_auto_call))) {
        } else {
            // The switch icon's screen position is the point the favourites fly out of and back
            // into.
            mChangeFloor.getLocationOnScreen(location);
            floorItem1.getLocationOnScreen(locationFloorItem1);
            // Re-reads the history, so a swap or delete made since the page was built decides
            // between EditFloor and the panel.
            readFavouriteFloors(String.valueOf(mBuildList.get(position).getTargetHistory()));
            linearParams = (LinearLayout.LayoutParams) redLine.getLayoutParams();
            sum = 1;
            // Both slots empty: there is nothing to show, so EditFloor opens with title "0".
            if (mFigure1 == 1 && mFigure2 == 1) {
                Intent intent = new Intent();
                intent.setClass(mContext, EditFloor.class);
                intent.putExtra("community", mBuildList.get(position).getCommunityName());
                intent.putExtra("building", mBuildList.get(position).getBuildingNo());
                intent.putExtra("buildingId", mBuildList.get(position).getBuildingId());
                intent.putExtra("lastFloor", targetFloorText.getText());
                intent.putExtra("title", "0");
                intent.putExtra("buildingId", mBuildList.get(position).getBuildingId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                // INVISIBLE is 4 and GONE is 8, so the mask matches only INVISIBLE: an invisible
                // panel opens and any other state closes.
                if ((targetFloorLayout.getVisibility() & View.INVISIBLE) == View.INVISIBLE) {
                    // Opening: animate true keeps any pending close listener idle, and the red
                    // line and notice stay hidden until the fly-out ends.
                    count = 0;
                    animate = true;
                    targetFloorLayout.setVisibility(View.VISIBLE);
                    redLine.setVisibility(View.GONE);
                    notifyWords.setVisibility(View.INVISIBLE);

                    if (floorItem1.getVisibility() == View.VISIBLE) {
                        sum++;
                    }
                    if (floorItem2.getVisibility() == View.VISIBLE) {
                        sum++;
                    }
                    // The width covers the add button plus each visible favourite, with 10 px
                    // each. With both favourites visible, sum is 3, and a 100 px item gives 4 *
                    // 100 + 4 * 10 = 440.
                    linearParams.width = (sum + 1) * floorItem1.getWidth() + (sum + 1) * 10;
                    redLine.setLayoutParams(linearParams);
                    // Each view starts shrunk at the switch icon offset and grows to scale 1 at
                    // its laid-out place; delete icons are animated even when gone.
                    mDeleteItemSet1.play(getTransYAnimatorOut(mDeleteItem1, location[1] / 2 - mChangeFloor.getHeight()))
                            .with(getScaleXAnimatorOut(mDeleteItem1))
                            .with(getScaleYAnimatorOut(mDeleteItem1))
                            .with(getTransXAnimatorOut(mDeleteItem1, location[0] - mDeleteItem1.getX() - mChangeFloor.getWidth() / 2));
                    mDeleteItemSet1.setDuration(200).start();
                    mFloor1Set.play(getTransYAnimatorOut(floorItem1, location[1] / 2 - mChangeFloor.getHeight()))
                            .with(getScaleXAnimatorOut(floorItem1))
                            .with(getScaleYAnimatorOut(floorItem1))
                            .with(getTransXAnimatorOut(floorItem1, location[0] - floorItem1.getX() - mChangeFloor.getWidth() / 2));
                    mFloor1Set.setDuration(200).start();
                    mDeleteItemSet2.play(getTransYAnimatorOut(mDeleteItem2, location[1] / 2 - mChangeFloor.getHeight()))
                            .with(getScaleXAnimatorOut(mDeleteItem2))
                            .with(getScaleYAnimatorOut(mDeleteItem2))
                            .with(getTransXAnimatorOut(mDeleteItem2, location[0] - mDeleteItem2.getX() - mChangeFloor.getWidth() / 2));
                    mDeleteItemSet2.setDuration(200).start();
                    mFloor2Set.play(getTransYAnimatorOut(floorItem2, location[1] / 2 - mChangeFloor.getHeight()))
                            .with(getScaleYAnimatorOut(floorItem2))
                            .with(getScaleXAnimatorOut(floorItem2))
                            .with(getTransXAnimatorOut(floorItem2, location[0] - floorItem2.getX() - mChangeFloor.getWidth() / 2));
                    mFloor2Set.setDuration(300).start();

                    mTargetFloorSet.play(getTransYAnimatorOut(addFloorView, location[1] / 2 - mChangeFloor.getHeight()))
                            .with(getScaleXAnimatorOut(addFloorView))
                            .with(getScaleYAnimatorOut(addFloorView))
                            .with(getTransXAnimatorOut(addFloorView, location[0] - addFloorView.getX() - mChangeFloor.getWidth() / 2));
                    // The add button's 400 ms set is the longest, so its end starts the red line
                    // and notice.
                    mTargetFloorSet.setDuration(400).start();
                    mTargetFloorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Acts only if the panel was not closed meanwhile and no earlier
                            // listener on this set has acted for this open.
                            if (animate == true && count == 0) {
                                redLine.setVisibility(View.VISIBLE);
                                // The red line slides in from its full width to 0, overshooting
                                // slightly before settling.
                                mRedLineSet.play(getTransXAnimatorOut(redLine, linearParams.width));
                                mRedLineSet.setInterpolator(new OvershootInterpolator()); // set the interpolator
                                mRedLineSet.setDuration(200).start();
                                notifyWords.setVisibility(View.VISIBLE);
                                mWordsSet.play(getTransXAnimatorOut(notifyWords, notifyWords.getWidth()));
                                mWordsSet.setInterpolator(new OvershootInterpolator()); // set the interpolator
                                mWordsSet.setDuration(200).start();
                                count++;

                            }
                        }
                    });
                } else {
                    // Closing: the same as after a favourite tap; mRedLineSet2's end listener
                    // collapses the views.
                    animate = false;
                    count = 0;
                    mRedLineSet2.play(getTransXAnimatorIn(redLine, linearParams.width));
                    mRedLineSet2.setDuration(100).start();
                    mWordsSet.play(getTransXAnimatorIn(notifyWords, notifyWords.getWidth()));
                    mWordsSet.setDuration(100).start();

                }
            }
        }

    }

    /**
     * The In animators collapse a view, with scale going from 1 to 0 and translation from 0 to the
     * given offset; the Out animators below run the reverse.
     */
    public ObjectAnimator getScaleXAnimatorIn(View view) {
        return ObjectAnimator.ofFloat(view, "scaleX", 1, 0);

    }

    public ObjectAnimator getScaleYAnimatorIn(View view) {
        return ObjectAnimator.ofFloat(view, "scaleY", 1, 0);

    }

    public ObjectAnimator getTransXAnimatorIn(View view, float transX) {
        //值与值之间变换
        return ObjectAnimator.ofFloat(view, "translationX", 0, transX);
    }

    public ObjectAnimator getTransYAnimatorIn(View view, float transY) {
        return ObjectAnimator.ofFloat(view, "translationY", 0, transY);

    }

    public ObjectAnimator getScaleXAnimatorOut(View view) {
        return ObjectAnimator.ofFloat(view, "scaleX", 0, 1);

    }

    public ObjectAnimator getScaleYAnimatorOut(View view) {
        return ObjectAnimator.ofFloat(view, "scaleY", 0, 1);

    }

    public ObjectAnimator getTransYAnimatorOut(View view, float transY) {
        return ObjectAnimator.ofFloat(view, "translationY", transY, 0);

    }

    public ObjectAnimator getTransXAnimatorOut(View view, float transX) {
        //值与值之间变换
        return ObjectAnimator.ofFloat(view, "translationX", transX, 0);
    }

}
