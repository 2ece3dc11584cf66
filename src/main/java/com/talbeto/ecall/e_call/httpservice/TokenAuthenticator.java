package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.entity.App;
import com.talbeto.ecall.e_call.entity.LoginTokenBean;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * On a 401, swaps the stored token for a new one through refreshToken and retries once. Gives up
 * when the request was already retried, when the refresh itself was refused, or when it fails.
 */
public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) {
        if (response.priorResponse() != null || response.request().url().encodedPath().endsWith("/refreshToken/")) {
            return null;
        }
        SharedPreferenceUtil preference = new SharedPreferenceUtil(App.getCONTEXT());
        LoginTokenBean bean;
        try {
            bean = Network.getEcallAuthApi().refreshToken(preference.getToken()).blockingFirst().getData();
        } catch (RuntimeException e) {
            return null;
        }
        preference.setToken(bean.getToken());
        preference.setTokenTime(String.valueOf(System.currentTimeMillis() / 1000));
        return response.request().newBuilder().header("token", bean.getToken()).build();
    }
}
