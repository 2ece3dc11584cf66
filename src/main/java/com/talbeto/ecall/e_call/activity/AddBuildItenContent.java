/*
 * Shows the outcome of an add-building request, chosen by an int "value" extra, and then returns
 * to the home screen. onCreate reads the extra into the value field. For -1, 0 and 1 it picks a
 * title and subtitle, and for -1 and 1 it also logs a TCAgent event. onClick later reuses that
 * field to decide which extras to forward to HomeFragmentActivity. onResume and onPause pair page
 * start and page end calls.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.tendcloud.tenddata.TCAgent;

public class AddBuildItenContent extends Activity implements View.OnClickListener{

    /**
     * Holds the outcome code from the launching intent; it is set in onCreate and read in onClick,
     * so onClick relies on onCreate having run first.
     */
    int value;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_build_item_content);
        TextView mTitle = (TextView) findViewById(R.id.add_build_content_title);
        TextView mContent = (TextView) findViewById(R.id.add_build_content_subtitle);
        Button finish = (Button) findViewById(R.id.add_build_content_finish);
        ImageView mBack = (ImageView) findViewById(R.id.add_build_back_img);
        ImageView iv_result = (ImageView) findViewById(R.id.iv_result);
        mBack.setOnClickListener(this);
        finish.setOnClickListener(this);
        Intent intent = getIntent();
        // If the extra is missing, the default -30 matches no case, so the layout's own title and
        // subtitle text stay and no event is logged.
        value = intent.getIntExtra("value", -30);
        switch (value) {
            case -1:
                mTitle.setText(getResources().getString(R.string.request_failed));
                mContent.setText(getResources().getString(R.string.request_failed_content));
                TCAgent.onEvent(AddBuildItenContent.this,"添加电梯结果_失败");
                break;
            case 0:
                mTitle.setText(getResources().getString(R.string.request_exit));
                mContent.setText(getResources().getString(R.string.request_exit_content));
                break;
            case 1:
                mTitle.setText(getResources().getString(R.string.request_send));
                mContent.setText(getResources().getString(R.string.request_send_content));
                TCAgent.onEvent(AddBuildItenContent.this,"添加电梯结果_等待");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_build_back_img:
            case R.id.add_build_content_back:
            case R.id.add_build_content_finish:
                Intent intent = new Intent();
                intent.setClass(AddBuildItenContent.this, HomeFragmentActivity.class);
                // Only the pending outcome (value 1) forwards a Waitting flag and the BuildingId
                // extra, which falls back to 0 if the launching intent had none; every other
                // outcome opens home with no extras.
                if(value == 1){
                    intent.putExtra("Waitting","Waitting");
                    intent.putExtra("BuildingId",getIntent().getIntExtra("BuildingId", 0));
                }
                startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(AddBuildItenContent.this,"添加结果页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(AddBuildItenContent.this,"添加结果页");
    }
}
