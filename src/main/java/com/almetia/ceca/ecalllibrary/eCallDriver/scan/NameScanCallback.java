/*
 * Filters Bluetooth LE scan results by device name and hands the first case-insensitive match of
 * each result to the subclass through onDeviceFound. A static flag can mute every instance at
 * once. setBleBluetooth must be called before notifyScanCancel, which stops the scan through that
 * object.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.almetia.ceca.ecalllibrary.eCallDriver.bluetooth.BleBluetooth;
import com.almetia.ceca.ecalllibrary.eCallDriver.data.ScanResult;

public  abstract class NameScanCallback implements  BluetoothAdapter.LeScanCallback {
    /**
     * Static, so setting it false silences every instance, not just one.
     */
    public static boolean isScanBack=true;
    private String[] mNames = null;
    BleBluetooth bleBluetooth;

    public NameScanCallback(String[] names) {
        mNames = names;
    }
    public void notifyScanCancel() {
        bleBluetooth.stopScan(NameScanCallback.this);
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        if(!isScanBack){
            return;
        }
        if (bluetoothDevice == null) {
            return;
        }
        // Devices with a null or empty name are dropped before any matching.
        if (TextUtils.isEmpty(bluetoothDevice.getName())) {
            return;
        }
        ScanResult result = new ScanResult(bluetoothDevice, rssi, scanRecord, System.currentTimeMillis());

        // A null name list reports nothing, and each entry must be non-null; the return after the
        // first match reports a device once per result, even if the list repeats its name.
        if (mNames != null) {
            for (String name : mNames) {
                if (name.equalsIgnoreCase(bluetoothDevice.getName())) {
                    onDeviceFound(result);
                    return;
                }
            }
        }
    }
    public abstract void onDeviceFound(ScanResult result);

    public void onDeviceNotFound() {

    }
    public void setBleBluetooth(BleBluetooth bleBluetooth) {
        this.bleBluetooth = bleBluetooth;
    }
}
