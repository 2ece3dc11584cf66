/*
 * Test screen that controls BLE scanning through broadcasts and shows a status line driven by SDK
 * events. One button switches between START and CANCEL, sending an enable or a disable broadcast,
 * and clears the readouts to "- -" when starting. onStart also sends an enable one second after
 * each start. onEvent maps SDK event types to status text on the main thread, and the Back key is
 * ignored.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.eventbus.SDKEventBus;
import com.talbeto.ecall.e_call.service.eCallService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends Activity {
    private TextView mRSSI,mCallingTime,mStatus,mPerformance;
    private Button mButton;
    private ImageView mIvCircle;
    /**
     * True while the button reads CANCEL. It starts false even though onStart enables scanning, so
     * the first tap sends another enable.
     */
    private boolean mButtonStatus = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //portrait
        setContentView(R.layout.test_activity);
        startService(new Intent(this,eCallService.class));
        mRSSI = findViewById(R.id.textRssi);
        mCallingTime = findViewById(R.id.textCallingTiming);
        mStatus = findViewById(R.id.textStatus);
        mPerformance = findViewById(R.id.textTime);
        mButton = findViewById(R.id.TestAppButton);
        mIvCircle = findViewById(R.id.iv_circle);
        mButton.setOnClickListener((view) ->{
            if (mButtonStatus){
                mButtonStatus = false;
                mButton.setText("START");
                stopBLEScan();
            }else{
                mButtonStatus = true;
                mButton.setText("CANCEL");
                startBLEScan();
                mCallingTime.setText("- -");
                mStatus.setText("- -");
                mPerformance.setText("- -");
                // Only mStatus is set again by onEvent. The other three readouts stay at "- -"
                // after a start.
                mRSSI.setText("- -");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events arrive only between resume and stop; a resume after a pause alone finds it
        // still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including a return from the background, so scanning is enabled
        // again after one second whatever the button shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startBLEScan();
            }
        },1000);
    }

    /**
     * The empty body ignores the Back key, so this screen is never closed by it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so no event reaches a stopped screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent ( SDKEventBus event) {
        // Each call type maps its two success variants to one line. Unlisted types leave the
        // status as it was.
        switch (event.getType()){
            case Parameters.ready_to_register_to_call:
                mStatus.setText("IN BLE AREA");
                break;
            case Parameters.car_call_success:
            case Parameters.car_call_success_others:
                mStatus.setText("CAR CALLED SUCCESS");
                break;
            case Parameters.out_of_range:
                mStatus.setText("OUT OF BLE AREA");
                break;
            case Parameters.hall_call_success:
            case Parameters.hall_call_success_other:
                mStatus.setText("HB CALLED SUCCESS");
                break;
                default:
                    break;
        }
    }

    private void startBLEScan(){
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_ENABLE);
        sendBroadcast(intent);
    }

    /**
     * Unlike enable, the disable broadcast also carries controlDelay 1, which is left for the
     * receiver to interpret.
     */
    private void stopBLEScan(){
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_DISABLE);
        intent.putExtra("controlDelay", 1);
        sendBroadcast(intent);
    }
}
