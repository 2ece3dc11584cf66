/*
 * Shows the function page, tracks visits with TCAgent between onResume and onPause, and closes
 * when the back image is tapped.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.talbeto.ecall.e_call.R;
import com.tendcloud.tenddata.TCAgent;

public class Functions extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView backImg = (ImageView) findViewById(R.id.function_back_img);
        backImg.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same label.
        TCAgent.onPageStart(this, "功能页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "功能页");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.function_back_img:
                // Only the back image has this listener, so any other id falls to default and does
                // nothing.
                finish();
                break;
            default:
                break;
        }
    }
}
