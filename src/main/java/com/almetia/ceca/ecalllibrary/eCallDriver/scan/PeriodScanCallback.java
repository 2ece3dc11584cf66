/*
 * Declares a scan callback kind and leaves onLeScan entirely to concrete subclasses.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.scan;

import android.bluetooth.BluetoothAdapter;

public abstract class PeriodScanCallback implements BluetoothAdapter.LeScanCallback{
}
