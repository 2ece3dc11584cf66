/*
 * Wraps any description the caller supplies as BleException code 102.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.exception;

public class OtherException extends BleException {
    public OtherException(String description) {
        super(102, description);
    }
}
