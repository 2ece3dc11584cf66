/*
 * Used as Retrofit's response converter. It parses each body into a JSON tree, checks its code
 * field, and maps the whole object to the requested type with Gson.
 */
package com.talbeto.ecall.e_call.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's envelope; an answer whose code is not 1 fails with the server's msg.
 */
public class OtisResponseConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static OtisResponseConverterFactory create() {
        return new OtisResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    JsonObject body = new JsonParser().parse(value.charStream()).getAsJsonObject();
                    // The IOException thrown here reaches the caller's error path with the
                    // server's msg as its message.
                    if (body.get("code").getAsInt() != 1) {
                        throw new IOException(body.get("msg").getAsString());
                    }
                    // The whole envelope, not just data, is mapped, so the declared return type
                    // must be the envelope class.
                    return gson.fromJson(body, type);
                } finally {
                    // Closes the body on every path, including when the code check throws.
                    value.close();
                }
            }
        };
    }
}
