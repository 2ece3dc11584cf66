/*
 * Reports a failed scan as BleException code 105 with fixed text.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.exception;

public class ScanFailedException extends BleException {
    public ScanFailedException() {
        super(105, "Scan Failed Exception Occurred!");
    }
}
