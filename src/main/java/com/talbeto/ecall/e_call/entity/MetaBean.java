/*
 * Holds a message string and an int code. The message accessors turn null into "", but because the
 * fields are public, direct writes skip that step, so the getter still checks for null.
 */
package com.talbeto.ecall.e_call.entity;

public class MetaBean {

    public String message;
    public int code;

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
