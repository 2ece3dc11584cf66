/*
 * Abstract callback that hands a Bluetooth GATT characteristic to subclasses through onSuccess.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.conn;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 当前连接的特征值改变返回数据通知封装
 */
public abstract class BleCharacterCallback extends BleCallback{

    public abstract void onSuccess(BluetoothGattCharacteristic characteristic);

}
