package com.talbeto.ecall.e_call.worker;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talbeto.ecall.e_call.entity.App;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.service.eCallService;

/**
 * Periodic work queued by App: starts eCallService when it is not running and asks for a scan,
 * as App does on a region entry.
 */
public class ReBootWork extends Worker {

    public ReBootWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        if (!App.isServiceExisted(context, eCallService.class.getName())) {
            context.startService(new Intent(context, eCallService.class));
        }
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_ENABLE);
        context.sendBroadcast(intent);
        return Result.success();
    }
}
