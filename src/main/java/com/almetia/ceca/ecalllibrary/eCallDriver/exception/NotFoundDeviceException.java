/*
 * Reports a missing device as BleException code 103 with fixed text.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.exception;

public class NotFoundDeviceException extends BleException {
    public NotFoundDeviceException() {
        super(103, "Not Found Device Exception Occurred!");
    }
}
