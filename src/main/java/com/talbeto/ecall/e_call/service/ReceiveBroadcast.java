/*
 * Broadcast receiver whose onReceive ignores every intent; it only holds the battery-okay action
 * string.
 */
package com.talbeto.ecall.e_call.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiveBroadcast extends BroadcastReceiver {
    String batteryOkayAction = Intent.ACTION_BATTERY_OKAY;
    @Override
    public void onReceive(Context context, Intent intent) {
    }



}
