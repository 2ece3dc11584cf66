/*
 * Lets the user switch notification, sound and vibration preferences. Each switch writes its new
 * state to SharedPreferenceUtil as it changes, and the notification switch also logs an on or off
 * event. onResume reloads all three switches from preferences. If the system has notifications
 * turned off for the app, it then offers a dialog whose Settings button opens the app's system
 * details page. Two back icons and the Back key all finish the activity.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.tendcloud.tenddata.TCAgent;

/*
系统通知窗口
 */
public class SystemNotification extends Activity{
    private Switch mNotification,mSound,mVibration;
    private Context mContext;
    private boolean set = false;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private TextView mPhoneNumber;
    private ImageView mBack;
    private ImageView mBacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_notification);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //不旋转
        // The application context is kept for the analytics call made inside the dialog's button
        // callback.
        mContext = getApplication();
        mSharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        mNotification = findViewById(R.id.notification_allowed_switch2);
        mSound = findViewById(R.id.sound_switch2);
        mVibration = findViewById(R.id.vibration_switch2);
        mBack = findViewById(R.id.system_notification_back2);
        mBacks = findViewById(R.id.sys_notify_back_img2);

        // The switches are filled before their listeners are attached, so this first load neither
        // writes back nor logs an event.
        mNotification.setChecked(mSharedPreferenceUtil.getNotification());
        mSound.setChecked(mSharedPreferenceUtil.getSound());
        mVibration.setChecked(mSharedPreferenceUtil.getVibration());

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Logs one of two events depending on the new state, after the preference has been saved.
        mNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSharedPreferenceUtil.setNotification(isChecked);
            if (isChecked) {
                TCAgent.onEvent(this, "系统通知开启");
            } else {
                TCAgent.onEvent(this, "系统通知关闭");
            }
        });

        mBacks.setOnClickListener((view) -> {
            finish();
        });

        mSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            set = true;
            mSharedPreferenceUtil.setSound(isChecked);
        });

        mVibration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            set = true;
            mSharedPreferenceUtil.setVibration(isChecked);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"通知设置页");
        // These calls come after the listeners exist. A Switch calls its listener only when
        // setChecked really changes its state, so a stored value that differs from the shown one
        // is written again and, for the notification switch, logged.
        mVibration.setChecked(mSharedPreferenceUtil.getVibration());
        mSound.setChecked(mSharedPreferenceUtil.getSound());
        mNotification.setChecked(mSharedPreferenceUtil.getNotification());
        // This runs on every resume, so coming back from system settings with notifications still
        // off shows the dialog again.
        checkNotificationPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"通知设置页");
    }


    @Override
    public void onBackPressed() {
        finish();
        // Replaces the default close transition with a slide animation.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void checkNotificationPermission() {
        // This reads the system-level notification setting for the app, which is separate from the
        // preference behind mNotification.
        boolean isOpened = NotificationManagerCompat.from(getApplication()).areNotificationsEnabled();
        if (!isOpened){
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.notify_title))
                    .setMessage(getResources().getString(R.string.notify_info))
                    .setPositiveButton(getResources().getString(R.string.Settings),(dialog, which) -> {
                        TCAgent.onEvent(mContext,"系统通知权限提醒后结果");
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI carrying this app's name opens the details screen for
                        // this app itself.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }).show();
        }
    }
}
