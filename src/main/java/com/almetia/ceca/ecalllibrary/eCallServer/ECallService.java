/*
 * Exposes the eCall engine in ECallUtils as an Android bound service, with each public method
 * forwarding to the eu instance this service owns. onCreate publishes a new binder in the static
 * ECallUtils.mBinder, and onBind hands that binder out, so clients reach this instance through
 * getService. The callback and the Bluetooth manager live in static ECallUtils fields shared
 * across the process.
 */
package com.almetia.ceca.ecalllibrary.eCallServer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK.ECallUtils;

import java.util.List;

public class ECallService extends Service {

    ECallUtils eu = new ECallUtils();

    /**
     * Starts in PROCESS_NORMAL; eCallSetProcess can switch to another EcallConfig PROCESS_ value
     * later.
     */
    public ECallService() {
        eu.eCallProcess = EcallConfig.PROCESS_NORMAL;
    }

    public void eCallSetProcess(int process) {
        if (eu != null) {
            eu.eCallProcess = process;
        }
    }

    public void eCallRegisteList(List<ECallModule> bmList) {
        if (eu != null) {
            eu._eCallRegisteList(bmList);
        }
    }

    public String eCallGetDatapoint() {
        return eu._eCallGetDatapoint();
    }

    public void eCallClearDatapoint (){
        eu._eCallClearDatapoint();
    }

    public void eCallEnable() {
        if (eu != null) {
            eu._eCallEnable();
        }
    }

    public void eCallDisable() {
        if (eu != null) {
            eu._eCallDisable();
        }
    }

    public void getModuleList(List<String> moduleList) {
        eu._getModuleList(moduleList);
    }

    public boolean isInEcallRange() {
        return eu._isInEcallRange();
    }

    @Override
    public void onCreate() {
        // The binder has to exist before any bind, and Android runs onCreate before onBind, so it
        // is set here, ahead of the engine start.
        ECallUtils.mBinder = new ECallServiceBinder();
        eu._onCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eu._onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ECallUtils.mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closes the GATT connection on every unbind, through the static manager rather than eu.
        if (eu != null) {
            ECallUtils.bleManager.closeBluetoothGatt();
        }

        return super.onUnbind(intent);
    }

    /**
     * Stored in a static field, so a later call replaces the callback for every service instance.
     */
    public void setEcallCallback(Callback cb) {
        if (eu != null) {
            ECallUtils.mCallback = cb;
        }
    }

    public interface Callback {
        void eCallCallBack(int code, ECallModule ecm);
    }

    public class ECallServiceBinder extends Binder {
        public ECallService getService(){
            return ECallService.this;
        }
    }
}
