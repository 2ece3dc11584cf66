/*
 * Confirmation screen locked to portrait; the back image and the Done button both just finish it,
 * returning to whatever started it.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talbeto.ecall.e_call.R;

/**
 * Shown after feedback was sent; back or Done closes it.
 */
public class FeedbackSuccess extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_success);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.feedback_success_back_img).setOnClickListener(v -> finish());
        findViewById(R.id.feedback_success_done).setOnClickListener(v -> finish());
    }
}
