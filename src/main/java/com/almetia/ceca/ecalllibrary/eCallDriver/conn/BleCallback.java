package com.almetia.ceca.ecalllibrary.eCallDriver.conn;

import com.almetia.ceca.ecalllibrary.eCallDriver.exception.BleException;

/**
 * Result of an operation on the current connection; called on the main thread.
 */
public abstract class BleCallback {

    public abstract void onFailure(BleException exception);
}
