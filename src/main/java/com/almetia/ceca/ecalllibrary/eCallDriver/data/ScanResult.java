/*
 * Record of one sighting (device, signal, raw record, time), set only in the constructor.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.data;

import android.bluetooth.BluetoothDevice;

/**
 * One advertisement seen by an LE scan.
 */
public class ScanResult {
    private BluetoothDevice mDevice;
    /**
     * ECallUtils turns this into a level as rssi + 100, so -70 gives 30.
     */
    private int mRssi;
    private byte[] mScanRecord;
    private long mTimestampMillis;

    public ScanResult(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampMillis) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
        mTimestampMillis = timestampMillis;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public int getRssi() {
        return mRssi;
    }
}
