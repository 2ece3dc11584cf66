package com.talbeto.ecall.e_call.util;

import com.google.gson.JsonParser;

import retrofit2.HttpException;

/**
 * The text a person sees for a failed call: the server's msg from the error body where there is
 * one, else the throwable's message.
 */
public class HttpExceptionMessageBodyUtil {

    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                String body = ((HttpException) throwable).response().errorBody().string();
                return new JsonParser().parse(body).getAsJsonObject().get("msg").getAsString();
            } catch (Exception e) {
                // no readable msg: fall through to the throwable's own message
            }
        }
        return throwable.getMessage();
    }
}
