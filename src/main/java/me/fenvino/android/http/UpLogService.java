/*
 * Retrofit declaration of the file-upload POST; its BaseUrl header makes RetrofitClient's
 * interceptor drop the server-gateway/ segment from the request path.
 */
package me.fenvino.android.http;

import io.reactivex.Observable;

import me.fenvino.android.entity.FileEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UpLogService {
    @Headers("BaseUrl:UpFileUrl")
    @POST("zuul/fenvino-public-common/fenvino_public_common_file_upload/v1.0")
    Observable<MbaseResponse<FileEntity>> fenvino_public_common_file_upload(@Body RequestBody params);
}
