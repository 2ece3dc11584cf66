/*
 * Holds one bind status number behind a read-only getter.
 */
package com.talbeto.ecall.e_call.entity;

public class BindStatus {

    private int bindStatus;

    public int getBindStatus() {
        return bindStatus;
    }
}
