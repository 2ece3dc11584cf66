/*
 * Reports a timeout as BleException code 100 with fixed text.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.exception;

public class TimeoutException extends BleException {
    public TimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
