package com.talbeto.ecall.e_call.httpservice;

/**
 * The server's answer {"code":1,"msg":"...","data":...}. Code and msg are checked by
 * OtisResponseConverterFactory, so callers only read the data.
 */
public class EcallResourceApiResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
