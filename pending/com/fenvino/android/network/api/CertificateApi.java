package com.fenvino.android.network.api;

import com.fenvino.android.entity.CertificateEntity;

import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Certificate endpoints. List and count both parse into CertificateEntity, and the upload, update
 * and delete calls declare an Object payload.
 */
public interface CertificateApi {
    @m("fenvino_applet_queryCertificateList/v1.0")
    z<MbaseResponse<CertificateEntity>> fenvino_applet_queryCertificateList(@a Map<String,String> map);
     /**
      * The count arrives in the same CertificateEntity type as the list query.
      */
     @m("fenvino_applet_certificateCount/v1.0")
        z<MbaseResponse<CertificateEntity>> fenvino_applet_certificateCount(@a Map<String,String> map);
        @m("fenvino_applet_uploadCertificate/v1.0")
        z<MbaseResponse<Object>> fenvino_applet_uploadCertificate(@a Map<String,String> map);
           @m("fenvino_applet_updateCertificate/v1.0")
        z<MbaseResponse<Object>> fenvino_applet_updateCertificate(@a Map<String,String> map);
          @m("fenvino_applet_delCertificate/v1.0")
        z<MbaseResponse<Object>> fenvino_applet_delCertificate(@a Map<String,String> map);



}
