/*
 * Signals that Bluetooth is off by passing code 104 and fixed text to BleException.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.exception;

public class BlueToothNotEnableException extends BleException {
    public BlueToothNotEnableException() {
        super(104, "BlueTooth Not Enable Exception Occurred!");
    }
}
