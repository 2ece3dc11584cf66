/*
 * Shows a portrait result screen after an add-elevator request passes, and leads back to the home
 * screen. onCreate logs a TCAgent event and attaches this activity as click listener to the finish
 * button and the back image. Both views make onClick start HomeFragmentActivity and then finish
 * this activity, so it does not stay on the back stack. onResume and onPause send paired page
 * start and page end calls.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talbeto.ecall.e_call.R;
import com.tendcloud.tenddata.TCAgent;

public class AddBuildItemSuccess extends Activity implements View.OnClickListener{

    private Button finish;
    private ImageView mBacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_build_item_success);
        finish = (Button) findViewById(R.id.add_build_success_finish);
        mBacks = (ImageView) findViewById(R.id.add_build_success_back_img);
        finish.setOnClickListener(this);
        mBacks.setOnClickListener(this);
        // Logged in onCreate rather than onResume, so it fires once per creation and not on every
        // return to the screen.
        TCAgent.onEvent(AddBuildItemSuccess.this,"添加电梯结果_通过");
    }

    /**
     * onStart, onStop and onDestroy only call through to the superclass and add no behaviour.
     */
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
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(AddBuildItemSuccess.this,"添加结果页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(AddBuildItemSuccess.this,"添加结果页");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.add_build_success_back_img:
                intent.setClass(AddBuildItemSuccess.this, HomeFragmentActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.add_build_success_finish:
                intent.setClass(AddBuildItemSuccess.this, HomeFragmentActivity.class);
                startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }
    }
}
