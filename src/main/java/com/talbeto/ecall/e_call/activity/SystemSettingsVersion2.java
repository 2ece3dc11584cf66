/*
 * Settings hub that shows the stored phone number partly masked and opens the notification,
 * elevator, feedback, about and permission pages. Four of these routes finish this activity right
 * after starting their target, so it does not stay under them; onActivityResult also finishes it.
 * Log out asks for confirmation, then resets the stored session values before opening Login. Those
 * values include the authentication flag that SplashActivity reads to choose between Login and
 * Home.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/*
系统设置窗口
 */
public class SystemSettingsVersion2 extends Activity  {

    private LinearLayout mNotificationLayout, mEleSettings, mFeedback, mAboutIBC, mPermission;
    private TextView mLogOut;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private Context mContext;
    private ImageView mBack;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_settings_version_2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //不旋转
        mSharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        initView();
        // Closes with the slide-out animation used for both the enter and exit halves of the
        // transition.
        mBack.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_left);
        });

        mLogOut.setOnClickListener((view)->{
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.log_out))
                    .setMessage(getResources().getString(R.string.log_out_info))
                    .setPositiveButton(getResources().getString(R.string.yes),(dialog, which) -> {
                        // All four session values are reset before Login starts. Authentication
                        // false is what sends the next launch to Login, the token becomes empty,
                        // the user id becomes -1 and the building list becomes empty.
                        mSharedPreferenceUtil.setAuthentication(false);
                        mSharedPreferenceUtil.setToken("");
                        mSharedPreferenceUtil.setUserId(-1);
                        mSharedPreferenceUtil.saveBuildInfoList(new ArrayList<>());
                        TCAgent.onEvent(mContext,"log out操作成功");
                        Intent intent = new Intent();
                        intent.setClass(this,Login.class);
                        startActivity(intent);

                    }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        });

        mAboutIBC.setOnClickListener((view)->{
            Intent intent = new Intent();
            intent.setClass(this,AboutEcall.class);
            // finish() right after the start closes this page, so Back from the About page does
            // not return here. The same pattern is used for feedback, notification and elevator
            // settings.
            startActivityForResult(intent,Parameters.FINISH_SELEF_INTENT);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_null);
            finish();
        });

        mFeedback.setOnClickListener((view)->{
            Intent intent = new Intent();
            intent.setClass(this,HelpFeedback.class);
            startActivityForResult(intent,Parameters.FINISH_SELEF_INTENT);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_null);
            finish();
        });


         mNotificationLayout .setOnClickListener((view)->{
            Intent intent = new Intent();
            intent.setClass(this,SystemNotification.class);
            startActivityForResult(intent,Parameters.FINISH_SELEF_INTENT);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_null);
            finish();
        });

        mEleSettings.setOnClickListener((view)->{
            Intent intent = new Intent();
            intent.setClass(this,ElevatorSettings.class);
            startActivityForResult(intent,Parameters.FINISH_SELEF_INTENT);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_null);
            finish();
        });

        // Unlike the other routes, this one does not finish this page, so Back from the permission
        // page returns here.
        mPermission.setOnClickListener(view -> {
            Intent intent = new Intent(this, PermissionDetailActivity.class);
            startActivity(intent);
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"设置页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"设置页");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        mBack = findViewById(R.id.sys_set_back_img);
        mAboutIBC = findViewById(R.id.about_IBC_layout);
        mLogOut = findViewById(R.id.LogOut);
        mNotificationLayout = findViewById(R.id.Notification_layout);
        mEleSettings = findViewById(R.id.Ele_Settings_layout);
        TextView mPhoneNumber = findViewById(R.id.system_settings_phone_number);
        mFeedback = findViewById(R.id.Feedback_layout);
        mPermission = findViewById(R.id.ll_permission);
        // For a stored number such as "12345678901", characters 4 to 7 are replaced to give
        // "1234****901". A number of eight characters or fewer is shown unmasked.
        StringBuilder stringBuilder = new StringBuilder(mSharedPreferenceUtil.getPhoneNumber());
        if (stringBuilder.length()>8) {
            stringBuilder.replace(4,8,"****");
        }
        mPhoneNumber.setText(stringBuilder.toString());
        // mContext is set here, before any click handler that logs through it can run.
        mContext = getApplication();
    }

}
