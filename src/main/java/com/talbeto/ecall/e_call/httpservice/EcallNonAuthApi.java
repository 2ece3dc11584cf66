/*
 * Retrofit interface for verification-code login: getVerifyNum requests a code for a login name,
 * and checkVerifyNum then sends that name with the code and returns a LoginTokenBean.
 */
package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.entity.LoginTokenBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EcallNonAuthApi {
    @FormUrlEncoded
    @POST("/resident/getVerCode/")
    Observable<EcallResourceApiResponse<Object>> getVerifyNum(@Field("loginname") String loginname);



    @FormUrlEncoded
    @POST("/resident/checkVerCode/")
    Observable<EcallResourceApiResponse<LoginTokenBean>> checkVerifyNum(@Field("loginname") String loginname, @Field("vercode") String vercode);

}
