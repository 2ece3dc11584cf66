/*
 * Shows the cannot-call help page with a link that opens the feedback form, and tracks visits with
 * TCAgent between onResume and onPause.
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
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.tendcloud.tenddata.TCAgent;

public class HelpCallingFailed extends Activity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.help_cannot_calling);

        ImageView backImg = (ImageView) findViewById(R.id.help_calling_back_img);
        TextView feedbackText = (TextView)findViewById(R.id.help_calling_feedback);
        Button helpButton = (Button)findViewById(R.id.help_calling_button);
        // The help button is hidden and its click handler below is empty, so it has no effect.
        helpButton.setVisibility(View.INVISIBLE);

        backImg.setOnClickListener(v -> {
            finish();
        });

        feedbackText.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, FeedBack.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
            // Finished after starting FeedBack, so back from the feedback screen skips this page.
            finish();
        });
        helpButton.setOnClickListener(v -> {
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same label.
        TCAgent.onPageStart(this, "常见问题页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "常见问题页面");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
