/*
 * Zips one log file and uploads it, then deletes it after the server accepts it. The long extra
 * "file" names the log as logDir plus that value plus ".log"; a missing extra (-1) or a missing
 * file does nothing. The zip goes in the same directory as <deviceId>_<value>.zip and is sent as a
 * multipart form with the common request fields, and blockingSubscribe keeps onHandleWork waiting
 * until the response arrives.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenvino.android.network.api.FileUploadApi;
import com.fenvino.android.shortvideo.VideoPaths;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.ZipUtils;
import me.fenvino.android.utils.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传日志文件
 */
public class UpLogFileIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtils.d("UpLogFileIntentService 进入");
        // -1 is the default when the extra is absent, so it means there is no log to send.
        Long fileTime = intent.getLongExtra("file", -1);
        if (fileTime != -1) {
            LogUtils.d("UpLogFileIntentService start");
            File zipfile = null;
            // For an extra of 42 this reads logDir + "42.log" and writes the archive as logDir +
            // <deviceId> + "_42.zip".
            File file = new File(VideoPaths.logDir + fileTime + ".log");
            if (file.exists()) {
                try {
                    ZipUtils.zip(file.getPath(), VideoPaths.logDir + DeviceUtils2.getAndroidDeviceId() + "_" + fileTime + ".zip");
                    // Must repeat the exact path given to ZipUtils.zip, or the request would point
                    // at a file that was never written.
                    zipfile = new File(VideoPaths.logDir + DeviceUtils2.getAndroidDeviceId() + "_" + fileTime + ".zip");
                    RequestBody requestFile = RequestBody.create(zipfile, MediaType.parse("application/zip"));
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", zipfile.getName(), requestFile);
                    MultipartBody multipartBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("id", RetrofitClient.getRandomNumber())
                            .addFormDataPart("version", "1.0")
                            .addFormDataPart("type", "fenvino_public_common_clientlog_upload")
                            .addFormDataPart("action", "request")
                            .addFormDataPart("appId", "com.fenvino.app.amine")
                            .addFormDataPart("appVersion", AppConfig.appVersion)
                            .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                            .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                            .addPart(part)
                            .build();
                    // Effectively final copy so the anonymous observer can delete the archive.
                    File finalZipfile = zipfile;
                    RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_clientlog_upload(multipartBody)
                            .subscribeOn(Schedulers.io())
                            .blockingSubscribe(new Observer<MbaseResponse<Object>>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull MbaseResponse<Object> objectMbaseResponse) {
                                    LogUtils.d(objectMbaseResponse.toString());
                                    // Only status "0" removes the log and the archive and records
                                    // the current time under VIDEOLOGFILETIME; any other status
                                    // leaves both files on disk.
                                    if (objectMbaseResponse.getStatus().equals("0")) {
                                        file.delete();
                                        finalZipfile.delete();
                                        SpUtils.getInstance().put("VIDEOLOGFILETIME", System.currentTimeMillis());
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    LogUtils.d("错误原因" + e.getMessage());
                                    // A failed request deletes only the archive, so the log file
                                    // is kept and can be zipped and sent again later.
                                    finalZipfile.delete();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } catch (Exception e) {
                    // Failures in zipping or building the request are logged and dropped, and any
                    // archive already written stays on disk.
                    LogUtils.d("UpLogFileIntentService 压缩崩溃" + e.getMessage());
                }
            }
        }
    }
}
