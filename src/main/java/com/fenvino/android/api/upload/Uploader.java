/*
 * Uploads one or several local files as multipart form bodies through FileUploadApi and reports
 * the outcome to an UploadCallback. Each method builds the multipart body and wraps it in a
 * ProgressBody, whose listener turns written and total bytes into a percentage. It then subscribes
 * on the io scheduler and delivers results on the Android main thread. A status of "0" counts as
 * success, any other status goes to error with the response's desc, and transport failures go
 * straight to error. The callback may be null, and every call on it is guarded.
 */
package com.fenvino.android.api.upload;

import android.text.TextUtils;

import com.fenvino.android.network.api.FileUploadApi;
import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.fileEntity;
import com.fenvino.android.service.ProgressBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Uploader {

    /**
     * 上传文件
     *
     * @param filePath 文件路径
     * @param fileType 文件类型，为空时默认 3
     * @param callback 回调
     */
    public void upload(final String filePath, final String fileType, final UploadCallback callback) {

        // Only existence is checked; a missing path reports "file not exists" and no request is
        // sent.
        File myFile = new File(filePath);

        if (!myFile.exists()) {
            if (callback != null) {
                callback.error(new Throwable("file not exists"));
            }
            return;
        }

        // Every file is sent with the application/zip media type, under form field "file" with the
        // file's own name.
        RequestBody requestBody = RequestBody.create(myFile, MediaType.parse("application/zip"));
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("file", myFile.getName(), requestBody);

        // Besides the file, the form carries a random id from RetrofitClient, fixed version, type,
        // action and appId strings, and the app version. It also carries the user id, or the
        // device id when AppConfig.userId is empty, then the device id, and file_type, which is
        // "3" when fileType is empty.
        MultipartBody multipartBody =
                new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                        .addFormDataPart("id", RetrofitClient.getRandomNumber())
                        .addFormDataPart("version", "1.0")
                        .addFormDataPart("type", "fenvino_public_common_file_upload")
                        .addFormDataPart("action", "request")
                        .addFormDataPart("appId", "com.fenvino.app.amine")
                        .addFormDataPart("appVersion", AppConfig.appVersion)
                        .addFormDataPart("userId",
                                TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() :
                                        AppConfig.userId)
                        .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                        .addFormDataPart("file_type", TextUtils.isEmpty(fileType) ? "3" :
                                        fileType)
                        .addPart(part)
                        .build();

        // Multiplying before dividing keeps the integer percentage: written 512 of total 2048
        // gives 512*100/2048 = 25, while 512/2048*100 would give 0.
        ProgressBody body = new ProgressBody(multipartBody, new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long written, Long total) {
                if (callback != null) {
                    callback.progress((int) (written * 100 / total));
                }
                // Kotlin's Function2 must return Unit; returning null satisfies the Java
                // signature.
                return null;
            }
        });

        RetrofitClient.getInstance()
                .create(FileUploadApi.class)
                .fenvino_public_common_file_upload(body)
                .subscribeOn(Schedulers
                                .io())
                .observeOn(AndroidSchedulers
                                .mainThread())
                .subscribe(new Observer<MbaseResponse<fileEntity>>() {
                    // The Disposable is not kept, so nothing here can cancel an upload that is in
                    // flight.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse<fileEntity> response) {
                        // On status "0" the server path from data.getPath() is passed together
                        // with the local filePath, so the caller can match the result to the file
                        // it sent.
                        if (response.getStatus().equals("0")) {
                            if (callback == null) {
                                return;
                            } else {
                                if (response.getData() != null) {
                                    callback.onSuccess(filePath, response.getData().getPath());

                                } else {
                                    // A success status that carries no data is still reported as
                                    // an error.
                                    if (callback != null) {
                                        callback.error(new Throwable("data is null"));
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                // For any non-zero status, the server's desc becomes the Throwable
                                // message.
                                callback.error(new Throwable(response.getDesc()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and response-parsing failures arrive here instead of onNext.
                        if (callback != null) {
                            callback.error(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends every existing path as a separate "file" part in one request, with the common form
     * fields taken from RetrofitClient.getMultipartBodyBuilder(fileType). A null or empty list
     * returns at once without calling the callback.
     */
    public void uploads(List<String> filePathList, String fileType,
            final UploadCallback callback) {
        if (filePathList == null || filePathList.size() == 0) {
            return;
        }
        MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(fileType);

        // Missing files are skipped without notice; if none exist, the request is still sent with
        // only the form fields.
        for (String filePath : filePathList) {
            File myFile = new File(filePath);
            if (myFile.exists()) {
                RequestBody requestBody =
                        RequestBody.create(myFile, MediaType.parse("application/zip"));
                MultipartBody.Part part =
                        MultipartBody.Part.createFormData("file", myFile.getName(), requestBody);
                builder.addPart(part);
            }
        }
        MultipartBody multipartBody = builder.build();

        ProgressBody body = new ProgressBody(multipartBody, new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long written, Long total) {
                if (callback != null) {
                    // Progress covers the whole multi-file body, not each file: two 1000-byte
                    // parts at 1000 bytes written give about 50.
                    callback.progress((int) (written * 100 / total));
                }
                return null;
            }
        });

        RetrofitClient.getInstance()
                .create(FileUploadApi.class)
                .fenvino_public_common_file_upload_multiple(body)
                .subscribeOn(Schedulers
                                .io())
                .observeOn(AndroidSchedulers
                                .mainThread())
                .subscribe(new Observer<MbaseResponse<MultipleFileEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MbaseResponse<MultipleFileEntity> response) {
                        if (response.getStatus().equals("0")) {
                            if (callback == null) {
                                return;
                            } else {
                                if (response.getData() != null) {
                                    MultipleFileEntity data = response.getData();
                                    // The server may answer with a list in paths or a single path.
                                    // paths wins when present, and a lone path is wrapped in a
                                    // one-element list. With neither, the result is "data is
                                    // null", because instanceof also rejects null.
                                    if (data.getPaths() != null) {
                                        callback.onSuccess(data.getPaths());
                                    } else if (data.getPath() instanceof String) {
                                        List<String> list = new ArrayList<>();
                                        list.add(data.getPath());
                                        callback.onSuccess(list);
                                    } else {
                                        callback.error(new Throwable("data is null"));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.error(new Throwable("data is null"));
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.error(new Throwable(response.getDesc()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.error(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
