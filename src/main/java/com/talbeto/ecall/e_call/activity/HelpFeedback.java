/*
 * Each row of the help list starts one page. A click builds an Intent, picks the target activity
 * and, for topic pages, the type extra, then starts it with a slide-in animation. Back simply
 * finishes.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.Parameters;

/**
 * Help hub opened from settings: topic pages (HelpContent with "type" 0 calling, 2 account,
 * 3 app usage), the cannot-call page and the feedback form.
 */
public class HelpFeedback extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_feedback);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.help_feedback_back_img).setOnClickListener(this);
        findViewById(R.id.help_feedback_calling).setOnClickListener(this);
        findViewById(R.id.help_feedback_account).setOnClickListener(this);
        findViewById(R.id.help_feedback_usage).setOnClickListener(this);
        findViewById(R.id.help_feedback_cannot_call).setOnClickListener(this);
        findViewById(R.id.help_feedback_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch; cases that set a class break to the shared start below.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Back finishes and returns before startActivity, so no page opens.
            case R.id.help_feedback_back_img:
                finish();
                return;
            case R.id.help_feedback_calling:
                intent.setClass(this, HelpContent.class);
                intent.putExtra("type", Parameters.HELP_CONENT_CALLING_ELEVATOR);
                break;
            case R.id.help_feedback_account:
                intent.setClass(this, HelpContent.class);
                intent.putExtra("type", Parameters.HELP_CONENT_ACCOUNT);
                break;
            case R.id.help_feedback_usage:
                intent.setClass(this, HelpContent.class);
                intent.putExtra("type", Parameters.HELP_CONENT_APP_USAGE);
                break;
            case R.id.help_feedback_cannot_call:
                intent.setClass(this, HelpCallingFailed.class);
                break;
            case R.id.help_feedback_feedback:
                intent.setClass(this, FeedBack.class);
                break;
            // Clicks from any other view start nothing.
            default:
                return;
        }
        startActivity(intent);
        // Must follow startActivity: it sets the animation for the transition just started,
        // sliding the new page in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
    }
}
