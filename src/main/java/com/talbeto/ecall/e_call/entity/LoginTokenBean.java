/*
 * Read-only holder for a client id and a token string.
 */
package com.talbeto.ecall.e_call.entity;

public class LoginTokenBean {

    private int clientid;
    private String token;

    public int getClientid() {
        return clientid;
    }

    public String getToken() {
        return token;
    }
}
