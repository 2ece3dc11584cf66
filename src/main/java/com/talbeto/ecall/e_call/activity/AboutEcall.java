/*
 * Shows a portrait-locked about screen whose clickable views either close it or open further
 * screens. onCreate attaches this activity as the single click listener for six views. onClick
 * then routes by view id: the two back views finish the activity, and the function image and
 * layout both start Functions. The privacy text starts Privacy_App, and the open-source layout
 * starts OpenSource. onResume and onPause bracket the visible period with TCAgent page start and
 * page end calls under one page name.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.tendcloud.tenddata.TCAgent;

public class AboutEcall extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_ecall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView about_eCall_back = (ImageView) findViewById(R.id.about_eCall_back);
        TextView about_privacy = (TextView) findViewById(R.id.about_privacy);
        ImageView function_image = (ImageView) findViewById(R.id.function_image);
        ImageView about_eCall_back_img = (ImageView) findViewById(R.id.about_eCall_back_img);
        LinearLayout function_layout = (LinearLayout) findViewById(R.id.function_layout);
        LinearLayout opensource_layout = (LinearLayout) findViewById(R.id.opensource_layout);
        function_image.setOnClickListener(this);
        function_layout.setOnClickListener(this);
        about_eCall_back.setOnClickListener(this);
        about_privacy.setOnClickListener(this);
        about_eCall_back_img.setOnClickListener(this);
        opensource_layout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so that the two calls
        // pair up as one page visit.
        TCAgent.onPageStart(AboutEcall.this, "关于eCall BLE");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(AboutEcall.this, "关于eCall BLE");
    }

    @Override
    public void onClick(View v) {
        // A single Intent is created before the switch and only gets a target class in the
        // branches that navigate; the back branches leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.about_eCall_back_img:
            case R.id.about_eCall_back:
                finish();
                break;
            case R.id.function_layout:
            case R.id.function_image:
                intent.setClass(AboutEcall.this, Functions.class);
                startActivity(intent);
                break;
            case R.id.about_privacy:
                intent.setClass(AboutEcall.this, Privacy_App.class);
                startActivity(intent);
                break;
            case R.id.opensource_layout:
                intent.setClass(AboutEcall.this, OpenSource.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
