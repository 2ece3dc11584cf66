package com.almetia.ceca.ecalllibrary.eCallDriver.exception;

/**
 * A BLE failure handed to BleCallback.onFailure; the subclasses fix the code.
 */
public class BleException {
    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
