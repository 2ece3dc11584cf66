package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.entity.App;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the stored token in the "token" header of every request of the logged-in API.
 */
public class TokenAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = new SharedPreferenceUtil(App.getCONTEXT()).getToken();
        return chain.proceed(chain.request().newBuilder().header("token", token).build());
    }
}
