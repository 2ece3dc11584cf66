/*
 * Retrofit interface for one payment call: the map is sent as a JSON body, and the reply is read
 * straight into HsbcPayData without the EcallResourceApiResponse wrapper.
 */
package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.entity.HsbcPayData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EcallHsbcPayApi {

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("/glcm-mobilecoll-mcchina-ea-functional2-sct-proxy/v1/merchant/mobilePay")
    Observable<HsbcPayData> payByHsbc(@Body Map<String, String> payParam);
}
