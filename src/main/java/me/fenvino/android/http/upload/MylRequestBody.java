/*
 * Turns one local file into a multipart form upload body. The file goes in a part named "file"
 * typed as a zip stream, next to fixed request metadata and app, user and device identifiers.
 */
package me.fenvino.android.http.upload;

import android.text.TextUtils;

import java.io.File;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MylRequestBody extends UploadRequestBody {
    @Override
    public RequestBody apply(String filePath, String fileType) {
        File file = new File(filePath);

         // This media type is used for whatever file is passed in, whatever its extension.
         MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/zip");
        // 包装完整的请求体
        RequestBody requestBody = RequestBody.create( file,MEDIA_TYPE_STREAM);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);


        String serviceName= "fenvino_public_common_file_upload";
        //  用户的唯一标识码 非登录用户则使用设备id
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", serviceName)
                .addFormDataPart("action","request")
                .addFormDataPart("appId", AppConfig.appId)
                .addFormDataPart("appVersion", AppConfig.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                // 上传文件的类型,为空时默认 3
                .addFormDataPart("file_type", TextUtils.isEmpty(fileType) ? "3" : fileType)
                .addPart(body)
                .build();
         // Each call builds a new body; UploadTask wraps it in a ProgressBody to observe the bytes
         // sent.
         return   multipartBody;


    }
}
