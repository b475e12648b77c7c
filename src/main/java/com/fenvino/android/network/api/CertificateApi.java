/*
 * Declares five Retrofit POST calls that list, count, upload, update and delete certificates. Each
 * takes a string map that is serialized as the request body and returns an Observable of the
 * wrapped response.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.CertificateEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CertificateApi {
    @POST("fenvino_applet_queryCertificateList/v1.0")
    Observable<MbaseResponse<CertificateEntity>> fenvino_applet_queryCertificateList(@Body Map<String,String> map);
     /**
      * The count call reuses CertificateEntity as its payload type, the same type the list call
      * returns, so both responses are parsed into one shape.
      */
     @POST("fenvino_applet_certificateCount/v1.0")
        Observable<MbaseResponse<CertificateEntity>> fenvino_applet_certificateCount(@Body Map<String,String> map);
        /**
         * Upload, update and delete declare Object as the payload type, so no entity class is
         * bound to whatever data the service sends back.
         */
        @POST("fenvino_applet_uploadCertificate/v1.0")
        Observable<MbaseResponse<Object>> fenvino_applet_uploadCertificate(@Body Map<String,String> map);
           @POST("fenvino_applet_updateCertificate/v1.0")
        Observable<MbaseResponse<Object>> fenvino_applet_updateCertificate(@Body Map<String,String> map);
          @POST("fenvino_applet_delCertificate/v1.0")
        Observable<MbaseResponse<Object>> fenvino_applet_delCertificate(@Body Map<String,String> map);



}
