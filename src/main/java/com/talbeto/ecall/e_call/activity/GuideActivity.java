/*
 * Shows a four-step elevator-calling guide, one step image at a time. The guide advances each time
 * the visible step image is tapped and closes after the fourth. On creation it reads the saved
 * building list for the sample target floor and stores false for the show-guide flag. switchStatus
 * sets, for each stage, the visibility of the step images, the button, the text and the scan and
 * add images. onClick only moves the guide forward, and the system back key is ignored.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.util.SystemUtil;

import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener {
    SharedPreferenceUtil mSharedPreferenceUtil;
    private ImageView mStep1;
    private ImageView mStep2;
    private ImageView mStep3;
    private ImageView mStep4;
    private ImageView mScan;
    private ImageView mAdd;
    private TextView mText;
    private Button mButton;
    private List<ElevatorData> mBuildInfoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.elevator_guide);
        mSharedPreferenceUtil = new SharedPreferenceUtil(this.getApplicationContext());
        mBuildInfoList = mSharedPreferenceUtil.getBuildInfo();
        // Stored at creation rather than on finish, so the flag is cleared even when the last step
        // is never reached.
        mSharedPreferenceUtil.setShowElevatorGuidePage(false);

        ImageView backImg = (ImageView) findViewById(R.id.guideBackImg);
        TextView startFloorText = (TextView) findViewById(R.id.guideStartFloor);
        TextView targetFloorText = (TextView) findViewById(R.id.guidePageTargetFloor);

        mScan = (ImageView) findViewById(R.id.guide_scan);
        mAdd = (ImageView) findViewById(R.id.guide_add);
        mText = (TextView) findViewById(R.id.guide_text);
        mButton = (Button) findViewById(R.id.guide_button);

        mStep1 = (ImageView) findViewById(R.id.guide_step_1);
        mStep2 = (ImageView) findViewById(R.id.guide_step_2);
        mStep3 = (ImageView) findViewById(R.id.guide_step_3);
        mStep4 = (ImageView) findViewById(R.id.guide_step_4);

        mStep1.setOnClickListener(this);
        mStep2.setOnClickListener(this);
        mStep3.setOnClickListener(this);
        mStep4.setOnClickListener(this);

        // Any system language other than "en" swaps in the _cn step images; English keeps the
        // images set in the layout.
        if(!SystemUtil.getSystemLanguage().equals("en")){
            mStep1.setImageDrawable(ContextCompat.getDrawable(GuideActivity.this,R.mipmap.userguide1_cn));
            mStep2.setImageDrawable(ContextCompat.getDrawable(GuideActivity.this,R.mipmap.userguide2_cn));
            mStep3.setImageDrawable(ContextCompat.getDrawable(GuideActivity.this,R.mipmap.userguide3_cn));
            mStep4.setImageDrawable(ContextCompat.getDrawable(GuideActivity.this,R.mipmap.userguide4_cn));
        }

        // The start floor is fixed. The target floor comes from the first saved building's
        // getUpfloor, or is "05" when the list is null or empty.
        startFloorText.setText("01");
        if (null != mBuildInfoList && mBuildInfoList.size() > 0) {
            targetFloorText.setText(mBuildInfoList.get(0).getUpfloor());
        } else {
            targetFloorText.setText("05");
        }

        // The back image is only dimmed and gets no click listener, so tapping it does nothing on
        // this screen.
        backImg.setAlpha(0.5f);

        // Stage 0 is the first step; mStep1 keeps the visibility the layout gave it.
        switchStatus(0);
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
    protected void onPause() {
        super.onPause();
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
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // Tapping step n calls switchStatus(n), which shows step n+1. For example, tapping step 2
        // shows step 3. Since only the current step image is visible, the guide moves strictly
        // forward.
        switch (view.getId()) {
            case R.id.guide_step_1:
                switchStatus(1);
                break;
            case R.id.guide_step_2:
                switchStatus(2);
                break;
            case R.id.guide_step_3:
                switchStatus(3);
                break;
            case R.id.guide_step_4:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stage 0 hides the button, the text and steps 2 to 4, and leaves mStep1, mScan and mAdd as
     * the layout set them. Stage n from 1 to 3 shows only step image n+1 and makes the button and
     * text visible. mAdd is hidden at stage 1 and shown from stage 2 on. mScan is hidden at stage
     * 2 and shown at stage 3, and stage 1 leaves it unchanged. Any other value changes nothing.
     */
    private void switchStatus(int type) {
        switch (type) {
            case 0:
                mButton.setVisibility(View.INVISIBLE);
                mText.setVisibility(View.INVISIBLE);
                mStep2.setVisibility(View.INVISIBLE);
                mStep3.setVisibility(View.INVISIBLE);
                mStep4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mStep1.setVisibility(View.INVISIBLE);
                mStep2.setVisibility(View.VISIBLE);
                mStep3.setVisibility(View.INVISIBLE);
                mStep4.setVisibility(View.INVISIBLE);
                mButton.setVisibility(View.VISIBLE);
                mText.setVisibility(View.VISIBLE);
                mAdd.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mStep1.setVisibility(View.INVISIBLE);
                mStep2.setVisibility(View.INVISIBLE);
                mStep3.setVisibility(View.VISIBLE);
                mStep4.setVisibility(View.INVISIBLE);
                mButton.setVisibility(View.VISIBLE);
                mText.setVisibility(View.VISIBLE);
                mAdd.setVisibility(View.VISIBLE);
                mScan.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mStep1.setVisibility(View.INVISIBLE);
                mStep2.setVisibility(View.INVISIBLE);
                mStep3.setVisibility(View.INVISIBLE);
                mStep4.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.VISIBLE);
                mText.setVisibility(View.VISIBLE);
                mAdd.setVisibility(View.VISIBLE);
                mScan.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
