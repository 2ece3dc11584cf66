/*
 * Static notice screen locked to portrait; its only control, the back image, finishes it.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talbeto.ecall.e_call.R;

/**
 * Tells the person that the network is poor; back closes it.
 */
public class PoorNetwork extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poor_network);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.poor_network_back_img).setOnClickListener(v -> finish());
    }
}
