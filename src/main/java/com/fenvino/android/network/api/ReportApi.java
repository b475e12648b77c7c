/*
 * Declares Retrofit endpoints for report types, submitting a report and the dynamic shield call,
 * each posted as a map body.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ReportTypeEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportApi {


    @POST("fenvino_pass_else_other_queryReportType/v1.0")
    Observable<MbaseResponse<ReportTypeEntity>> fenvino_pass_else_other_queryReportType(@Body Map<String,String> mapObj);


    /**
     * Uses a raw MbaseResponse and an Object-valued map, so the body may hold non-string values
     * and callers get no compile-time payload type.
     */
    @POST("fenvino_pass_else_other_addReportInfo/v1.0")
    Observable<MbaseResponse > fenvino_pass_else_other_addReportInfo(@Body Map<String,Object> mapObj);



    @POST("fenvino_service_pass_dynamic_shield/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_pass_dynamic_shield(@Body Map<String,String> mapObj);
}
