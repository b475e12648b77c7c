/*
 * Uploads one local file as a multipart form to the gateway's upload endpoint and reports progress
 * and the server path through a callback. Both entry points take the common fields from
 * RetrofitClient.getMultipartBodyBuilder, add the file as the "file" part, wrap the body in
 * ProgressBody to turn byte counts into a percentage, and send it through UpLogService on the
 * RetrofitClient singleton. Work runs on the IO scheduler and callbacks arrive on the main thread.
 * upload reports to a ProgressCallback and gives no callback on a failure status; uploadSingle
 * reports every outcome to an UploadCallback.
 */
package me.fenvino.android.http;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.fenvino.android.entity.FileEntity;
import me.fenvino.android.http.upload.ProgressBody;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传
 */
public class UploadManager {

    /**
     * Callback for uploadSingle: progress is a 0 to 100 percentage, onSuccess gets the local path
     * and the server's path, and error gets request failures, a missing file and failure statuses.
     */
    public interface UploadCallback {
        void progress(int progress);

        void onSuccess(String localPath, String serverUrl);

        void error(Throwable e);
    }

    private static UploadManager instance;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                instance = new UploadManager();
            }
        }
        return instance;
    }

    /**
     * 就一个文件
     *
     * @param path 本地文件地址
     */
    public void upload(String path, String fileType, ProgressCallback progressCallback) {
        // A path that does not exist sends nothing and reports a "file not exists" error to the
        // callback.
        File file = new File(path);
        if (file.exists()) {

            MultipartBody.Builder multipartBody = RetrofitClient.getMultipartBodyBuilder(fileType);
            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("application/zip"));
            multipartBody.addPart(MultipartBody.Part.createFormData("file", file.getName(), requestFile));
            RequestBody fileBody = new ProgressBody(multipartBody.build(), new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long current, Long total) {
                    // ProgressBody reports bytes written so far and the total; 512 of 2048 bytes
                    // gives 512 * 100 / 2048 = 25, passed on as progress(25, 100).
                    int percent = (int) (current * 100 / total);
                    if (null != progressCallback) {//返回进度
                        progressCallback.progress(percent, 100);
                    }
                    return null;
                }
            });
            RetrofitClient.getInstance().create(UpLogService.class)
                    .fenvino_public_common_file_upload(fileBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<FileEntity, MRequest>() {

                        @Override
                        public MRequest onType() {
                            // Uses the same name as the type form field that
                            // getMultipartBodyBuilder sets.
                            return new MRequest("fenvino_public_common_file_upload");
                        }

                        @Override
                        public void onNext(MbaseResponse<FileEntity> fileEntityMbaseResponse) {
                            super.onNext(fileEntityMbaseResponse);
                            if (fileEntityMbaseResponse != null) {
                                // onSuccess fires only for status "0" with non-null data; any
                                // other status, or null data, reaches no callback here, though
                                // super.onNext still receives the response.
                                if ("0".equals(fileEntityMbaseResponse.getStatus()) && null != progressCallback && null != fileEntityMbaseResponse.getData()) {
                                    progressCallback.onSuccess(fileEntityMbaseResponse.getData().getPath());
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors go to MylObserver first, then to the callback's onError.
                            super.onError(e);
                            if (null != progressCallback) {
                                progressCallback.onError(e);
                            }
                        }
                    });
        } else {
            if (null != progressCallback) {
                progressCallback.onError(new Throwable("file not exists"));
            }
        }
    }

    /**
     * Same request as upload, but each outcome reaches the UploadCallback, and onSuccess also
     * carries the local path so results can be matched to files.
     */
    public void uploadSingle(String path, String fileType, UploadCallback callback) {
        File file = new File(path);
        if (file.exists()) {

            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("application/zip"));
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            MultipartBody.Builder multipartBody = RetrofitClient.getMultipartBodyBuilder(fileType);
            multipartBody.addPart(body);

            RequestBody fileBody = new ProgressBody(multipartBody.build(), new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long current, Long total) {
                    // Same percentage as in upload, but only the percent is passed, such as 25 for
                    // 512 of 2048 bytes.
                    int percent = (int) (current * 100 / total);
                    if (null != callback) {
                        callback.progress(percent);
                    }
                    return null;
                }
            });
            RetrofitClient.getInstance().create(UpLogService.class)
                    .fenvino_public_common_file_upload(fileBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MbaseResponse<FileEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MbaseResponse<FileEntity> mbaseResponse) {
                            // Status "0" with data yields onSuccess, status "0" without data
                            // yields a "data is null" error, and any other status yields an error
                            // carrying the response's desc text.
                            if (mbaseResponse.getStatus().equals("0")) {
                                if (null != callback) {
                                    if (mbaseResponse.getData() != null) {
                                        callback.onSuccess(path, mbaseResponse.getData().getPath());
                                    } else {
                                        if (null != callback) {
                                            callback.error(new Throwable("data is null"));
                                        }
                                    }

                                }
                            } else {
                                if (null != callback) {
                                    callback.error(new Throwable(mbaseResponse.getDesc()));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != callback) {
                                callback.error(e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (null != callback) {
                // A missing file reports "file not exists", as upload does.
                callback.error(new Throwable("file not exists"));
            }
        }
    }

    /**
     * Callback for upload: progress receives the percent and 100, onSuccess defaults to doing
     * nothing so subclasses override it only when they need the server path, and onError gets
     * request failures and a missing file.
     */
    public static abstract class ProgressCallback {
        public abstract void progress(long current, long total);

        public void onSuccess(String path) {
        }

        public abstract void onError(Throwable throwable);
    }
}
