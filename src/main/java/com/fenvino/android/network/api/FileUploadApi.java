/*
 * Declares Retrofit upload calls that post a RequestBody built by the caller, which Retrofit sends
 * as given, to paths under zuul/fenvino-public-common and return an Observable of MbaseResponse.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.fileEntity;

import me.fenvino.android.http.MbaseResponse;

import okhttp3.RequestBody;

/**
 * Each method adds a BaseUrl header with the value UpFileUrl, which no other interface shown here
 * sets. The two file upload methods post to the same path and differ only in response type,
 * fileEntity or MultipleFileEntity, so callers pick the one matching the response shape they
 * expect.
 */
public interface FileUploadApi {

    /**
     * 图片上传接口
     *
     * @param body requestBody
     */
    @retrofit2.http.Headers("BaseUrl:UpFileUrl")
    @retrofit2.http.POST("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    io.reactivex.Observable<MbaseResponse<fileEntity>> fenvino_public_common_file_upload(@retrofit2.http.Body RequestBody body);

    /**
     * 上传文件接口
     * @param body requestBody
     */
    @retrofit2.http.Headers("BaseUrl:UpFileUrl")
    @retrofit2.http.POST("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    io.reactivex.Observable<MbaseResponse<MultipleFileEntity>> fenvino_public_common_file_upload_multiple(@retrofit2.http.Body RequestBody body);

    /**
     * 上传日志接口
     *
     * @param body requestBody
     */
    @retrofit2.http.Headers("BaseUrl:UpFileUrl")
    @retrofit2.http.POST("zuul/fenvino-public-common/fenvino_public_common_clientlog_upload/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_public_common_clientlog_upload(@retrofit2.http.Body RequestBody body);


}
