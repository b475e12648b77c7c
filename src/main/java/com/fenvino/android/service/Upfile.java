/*
 * Uploads the zip file named by the intent's "path" extra as a background job. onHandleWork puts
 * the file in a multipart form with request metadata, wraps that form in a ProgressBody that
 * passes two Long counts to a logging callback, and posts it through FileUploadApi. The call
 * blocks until the server answers or fails. Responses and errors are only logged, and a path that
 * does not exist is skipped without any log line.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenvino.android.entity.fileEntity;
import com.fenvino.android.network.api.FileUploadApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Upfile extends JobIntentService{


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtils.d("进来了");
        // The "path" extra must be present, because new File(null) throws NullPointerException
        // before the existence check is reached.
        String path = intent.getStringExtra("path");
        String type = intent.getStringExtra("type");
        final File zip = new File(path);
        if (zip.exists()) {
            final  RequestBody requestBody = RequestBody.create(zip,MediaType.parse("application/zip"));
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file",zip.getName(),requestBody);
            // The metadata fields come before the file part in the form. userId falls back to the
            // device id when no user is stored, and file_type defaults to "3" when the "type"
            // extra is null or empty.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "YOUR_APP_ID")
                    .addFormDataPart("appVersion", AppConfig.VERSIONNAME)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId)? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type",TextUtils.isEmpty(type) ? "3" : type)
                    .addPart(body);
            MultipartBody multipartBody = builder.build();
             Function2<Long, Long, Unit> progress = new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long aLong, Long aLong2) {
                    // Logs the first count divided by the second, times 100, in float math; for
                    // example 512 and 2048 give 25.0. A second count of 0 yields NaN or Infinity
                    // instead of throwing.
                    LogUtils.d("当前进度" + (Float.valueOf(aLong).floatValue() / Float.valueOf(aLong2).floatValue() * 100));
                    
                    return null;
                }
            };
            ProgressBody progressBody = new ProgressBody(multipartBody,progress);
            // blockingSubscribe keeps onHandleWork from returning until the request ends, and
            // JobIntentService treats that return as the work being done. The request runs on the
            // io scheduler, and the observer callbacks arrive on this worker thread.
            RetrofitClient.getInstance()
                    .create(FileUploadApi.class)
                    .fenvino_public_common_file_upload(progressBody)
                    .subscribeOn(Schedulers.io())
                    .blockingSubscribe(new Observer<MbaseResponse<fileEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MbaseResponse<fileEntity> fileEntityMbaseResponse) {
                            LogUtils.d(fileEntityMbaseResponse.toString() +"uiuiui");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures stop here with a log line; the job is not retried.
                            LogUtils.d("错误原因"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }  
    }
}
