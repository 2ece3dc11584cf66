/*
 * Retrofit interface for the resident endpoints, each returning an RxJava Observable of the
 * server's EcallResourceApiResponse wrapper; the scan screen gets it through
 * Network.getEcallAuthApi() and calls getBuildingData. The form-encoded POSTs send their arguments
 * as named fields, and the GETs send building_id as a query parameter.
 */
package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.entity.BindStatus;
import com.talbeto.ecall.e_call.entity.BuildingBindResponseData;
import com.talbeto.ecall.e_call.entity.BuildingData;
import com.talbeto.ecall.e_call.entity.BuildingUnBindResponseData;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.LoginTokenBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EcallAuthApi {

    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's path, while the
     * paths starting with "/" resolve from the host root.
     */
    @FormUrlEncoded
    @POST("resident/refreshToken/")
    Observable<EcallResourceApiResponse<LoginTokenBean>> refreshToken(@Field("token") String oldToken);

    /**
     * bindBuilding and unBindBuilding send the same two fields and differ only in path and
     * response type.
     */
    @FormUrlEncoded
    @POST("/resident/buildingBind/")
    Observable<EcallResourceApiResponse<BuildingBindResponseData>> bindBuilding(@Field("building_id") int building_id, @Field("destination") String destination);

    @FormUrlEncoded
    @POST("/resident/buildingUnBind/")
    Observable<EcallResourceApiResponse<BuildingUnBindResponseData>> unBindBuilding(@Field("building_id") int building_id, @Field("destination") String destination);


    @FormUrlEncoded
    @POST("/resident/feedback/")
    Observable<EcallResourceApiResponse<Object>> postFeedback(@Field("evtType") String evtType, @Field("msgType") String
            msgType, @Field("feedbackText") String feedbackText);

    /**
     * 检查电梯是否绑定过
     * @return Observable<EcallResourceApiResponse<BindStatus>>
     */
    @GET("/resident/getBindStatus/")
    Observable<EcallResourceApiResponse<BindStatus>> checkStatus(@Query("building_id") int buildingId);

    /**
     * 查询大楼数据
     */
    @GET("/resident/building/")
    Observable<EcallResourceApiResponse<BuildingData>> getBuildingData(@Query("building_id") int buildingId);

    /**
     * Takes no parameters and returns the whole elevator list in one response.
     */
    @GET("/resident/downloadElevatorData/")
    Observable<EcallResourceApiResponse<List<ElevatorData>>> downLoadElevatorData();


    /**
     * logevent
     * @return Observable<EcallResourceApiResponse<Object>>
     */
    @FormUrlEncoded
    @POST("/resident/logevent/")
    Observable<EcallResourceApiResponse<Object>> postLogEvent(@Field("datapoints") String datapoints);
}
