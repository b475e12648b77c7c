/*
 * Uploads chat images and videos as multipart requests and reports progress, success and failure
 * to the image-upload listeners in MessageListenerRegistry. Images are compressed by
 * ImageCompressor and sent in one upLoadFile request. A video is compressed in a runnable handed
 * to ThreadUtils.runInBack and sent by uploadVideo; only after a status "0" answer with data does
 * uploadVideoCover send the cover, and that is the video's one success notice. The singleton's two
 * synchronized maps are keyed per upload: last progress-report times, which need an entry before
 * uploadVideo runs, and failure counts that cap how often an error is reported.
 */
package com.fenvino.android.chat;

import android.util.Log;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.network.api.FileUploadApi;
import com.fenvino.android.service.ProgressBody;
import com.fenvino.android.video.ImageCompressor;
import com.fenvino.android.video.ImageExecuteListener;
import com.fenvino.android.video.utils.VideoCompressor;
import com.fenvino.android.video.utils.VideoHelper;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.entity.UploadBean;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MediaUploader {
    /**
     * checkProgress unboxes this entry, so a key must be put before its upload starts; a start
     * value of 0 lets the first callback pass the interval check.
     */
    private Map<String, Long> uploadStartTimes;//tmpkey, 上次进度回调时间
    /**
     * checkErrorNeedTry uses the bean's progress field as a failure counter; nothing in this class
     * removes entries, so a key's count only grows.
     */
    private Map<String, UploadBean> uploadBeans;//tmpkey, 重试次数
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile MediaUploader instance = null;


    private MediaUploader() {
        // Synchronized wrappers because the maps are written from the dealVideo runnable, from
        // progress callbacks and from the main-thread response handlers.
        this.uploadStartTimes = Collections.synchronizedMap(new HashMap<>());
        this.uploadBeans = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Minimum gap in milliseconds between two progress reports for one key; being public and
     * static, a change affects every upload, and a 100% report ignores it.
     */
    public static int progressIntervalMs = 1000;

    /**
     * Returns whether the caller should report the failure: while the key's count is below 500 it
     * adds one, stores the bean and returns true; once the count is 500 it returns false and
     * callers stay silent.
     */
    private boolean checkErrorNeedTry(String key){//上传错误处理
        UploadBean bean = uploadBeans.get(key);
        if (bean == null){
            bean = new UploadBean();
        }

        // Example: a stored count of 499 returns true and stores 500, and the next failure for
        // that key returns false.
        if (bean.getProgress() < 500 ){
            Log.e("info", "try time =" + bean.getProgress() );

            bean.setProgress(bean.getProgress() + 1);
            uploadBeans.put(key, bean);
            return true;
        }
        return false;
    }
    private void checkProgress(final List<PublishImageEntity> list, long bytesWritten, long totalSize, String key) {
        // Multiplying before the integer division keeps precision: 350 of 1000 bytes gives 35000 /
        // 1000 = 35, and 999 of 1000 gives 99, so 100 appears only once every byte is written.
        int progress = (int) (bytesWritten * 100 / totalSize);
        //瞬回调需进行拦截;
        long startTime = uploadStartTimes.get(key);

        // With the 1000 ms default, after a report at t=5000 a 60% callback at t=5400 is dropped,
        // one at t=6100 is reported and becomes the new mark, and a 100% callback at t=6200 is
        // reported anyway without moving the mark.
        if (System.currentTimeMillis() - startTime > progressIntervalMs) {//大于1秒
            uploadStartTimes.put(key, System.currentTimeMillis());
        } else if (progress != 100) {
            return;
        }

        LogUtils.d("progress=" + progress);

        // Listeners run on the application handler, not on the thread that writes the request
        // body, and get the percentage computed for this callback.
        AppApplication.instance.getHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyProgress(list, progress);
            }
        });
    }

    /**
     * Expects the message body to be an InnerMessage.Video; the cast inside the runnable throws
     * ClassCastException otherwise.
     */
    private void dealVideo(ImMessage message) {

        ThreadUtils.runInBack(new Runnable() {
            @Override
            public void run() {
                InnerMessage.Video video = ((InnerMessage.Video) message.innerMessage.getBody());

                //视频data
                ArrayList<PublishImageEntity> list = new ArrayList<>();
                PublishImageEntity entity = new PublishImageEntity();
                // A blank cover path is filled with the thumbnail path VideoHelper derives from
                // the video file, so localPath holds a cover for uploadVideoCover while
                // videoLocalPath holds the video.
                if (StringUtils.isTrimEmpty(video.getLocalImgPath())){
                    video.setLocalImgPath(VideoHelper.getThumbPath(video.getLocalVideoPath()));
                }
                entity.setLocalPath(video.getLocalImgPath());
                entity.setVideoLocalPath(video.getLocalVideoPath());
                entity.setId(message.msgId);
                entity.setMimeType("video");
                list.add(entity);


                // Only original == 1 passes true; any other value passes false.
                boolean isOriginal = message.original==1;
                // This fully qualified VideoCompressor is a different class from the imported one
                // in the utils package: here it gives the output file name, and the imported one
                // produces the file to upload.
                String outPath = com.fenvino.android.video.VideoCompressor.getOutVideoFileName(video.getLocalVideoPath());
                String re = VideoCompressor.createCompressVideo(BaseApplication.getInstance(), video, outPath, isOriginal);
                //用压缩后的文件替换上传的文件
                entity.setVideoLocalPath(re);
                // The message's Video body is switched to the same compressed file as the entity.
                video.setLocalVideoPath(re);

                // A fresh key per send, with start time 0 so the first progress callback is
                // reported; the same key counts failures of both the video and its cover.
                String key = UUID.randomUUID().toString();
                uploadStartTimes.put(key, 0l);
                // uploadVideo only starts the Rx request, so the status update that follows runs
                // before the server answers.
                uploadVideo(list, "0", key);

                //进行状态修改;
                ImMessageUtils.updateImessageStatus4Sending(list, SIXmppMessage.SendStatus.STATUS_READED.ordinal());
            }
        },true);

    }

    /**
     * The lock is taken only while instance is null, and the second check stops two threads that
     * both saw null from each creating an instance.
     */
    public static MediaUploader getInstance() {
        if (instance == null) {
            synchronized (MediaUploader.class) {
                if (instance == null) {
                    instance = new MediaUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Failure notices reach listeners 700 ms later through the application handler.
     */
    private void notifyError(List<PublishImageEntity> list){
        AppApplication.instance.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notiryErrorReal(list);
            }
        }, 700);

    }

    /**
     * The registry's getter creates the list when absent, so with no listeners the loop simply
     * runs zero times.
     */
    private void notifyProgress(List<PublishImageEntity> list, int progress) {
        for (ImageUploadListener l : MessageListenerRegistry.getInstance().getImSendImageListeners()) {
            l.onProgress(progress, list);
        }
    }

    private void notifySuccess(List<PublishImageEntity> list) {
        for (ImageUploadListener l : MessageListenerRegistry.getInstance().getImSendImageListeners()) {
            l.onUploadSuccess(list);
        }
    }

    private void notiryErrorReal(List<PublishImageEntity> list) {
        for (ImageUploadListener l : MessageListenerRegistry.getInstance().getImSendImageListeners()) {
            l.onUploadError(list);
        }
    }

    /**
     * Sends prepared entities again without compression, as one type "2" upLoadFile request like
     * sendImage.
     */
    public void reSendImage(List<PublishImageEntity> list){
        upLoadFile(list, "2");
    }

    /**
     * Skips compression but registers a new key at 0, so its failure count starts fresh and
     * checkProgress finds the entry it unboxes.
     */
    public void reSendVideo(List<PublishImageEntity> list){
        String key = UUID.randomUUID().toString();
        uploadStartTimes.put(key, 0l);
       uploadVideo(list, "0", key);
    }


    /**
     * Each album file's id, path, size, dimensions and MIME type go into an entity, with original
     * and working local path both set to the album path.
     */
    public void sendImage(final List<AlbumFile> list, boolean origPic) {
        //选中图片按照流程操作;
        final List<PublishImageEntity> entities = new ArrayList<>();
        for (AlbumFile album : list) {
            PublishImageEntity entity = new PublishImageEntity();
            entity.setId(album.getId());
            entity.setOrgLocalPath(album.getPath());
            entity.setLocalPath(album.getPath());
            entity.setSize(String.valueOf(album.getSize()));
            entity.setImgWidth(String.valueOf(album.getmWidth()));
            entity.setImgHeight(String.valueOf(album.getmHeight()));
            entity.setMimeType(album.getMimeType());
            entities.add(entity);
        }
        final ImageCompressor compressor = new ImageCompressor();
        compressor.setImage(entities, origPic);
        // On success the entities go out in one upLoadFile request and the status is set at once;
        // on failure the error is posted without touching the 500 count; compression progress is
        // ignored.
        compressor.setOnImageExecuteListener(new ImageExecuteListener() {
            @Override
            public void onSuccess(String out) {
                upLoadFile(entities,"2");
                //进行状态修改;
                ImMessageUtils.updateImessageStatus4Sending(entities, SIXmppMessage.SendStatus.STATUS_READED.ordinal());
            }

            @Override
            public void onFaile(String out) {
                notifyError(entities);
            }

            @Override
            public void onProgress(float progress) {
            }
        });

        compressor.start();

    }


    public void sendVideo(ImMessage message) {
        dealVideo(message);

    }


    /**
     * Sends each entity's localPath file as a part named "file", all typed application/zip, and
     * sets imgName before sending; the ProgressBody callback does nothing, so images get no
     * progress. A null or empty list sends nothing and notifies nobody.
     */
    public void upLoadFile(final List<PublishImageEntity> list, String videoType) {
        if (list != null && list.size() > 0) {
            MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(videoType);
            for (int i = 0; i < list.size(); i++) {
                PublishImageEntity entity = list.get(i);
                File file = new File(entity.getLocalPath());
                RequestBody body = RequestBody.create(file, MediaType.parse("application/zip"));

                entity.setImgName(file.getName());
                builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
            }
            MultipartBody multipartBody = builder.build();
            //包装完成
            ProgressBody requestBody = new ProgressBody(multipartBody, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long bytesWritten, Long totalSize) {
                    return null;
                }
            });

            // subscribeOn runs the request on the io scheduler and observeOn delivers onNext and
            // onError on the Android main thread, where listeners are called.
            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d("upload error="+e.getMessage());
                            // Failures are counted under the decimal string of the list's
                            // hashCode.
                            if (checkErrorNeedTry(""+list.hashCode())){
                                notifyError(list);//重试直接错误处理;
                             }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.e("Disposable image");
                        }

                        @Override
                        public void onNext(MbaseResponse<MultipleFileEntity> response) {
                            // Status "0" with data is success. Any other status, or no data, is
                            // reported to the listeners as a failure, as an error is.
                            if (response.getStatus().equals("0")) {
                                MultipleFileEntity ent = response.getData();
                                if (ent != null) {
                                    // Returned paths are matched to entities by position, the i-th
                                    // path to the i-th part; one entity takes getPath, and only if
                                    // it is a String. If neither case applies, success is still
                                    // reported with paths unchanged.
                                    if (list.size() > 1 && ent.getPaths() != null) {
                                        for (int i = 0; i < ent.getPaths().size(); i++) {
                                            list.get(i).setPath(ent.getPaths().get(i));
                                        }
                                    } else if (list.size() == 1 && ent.getPath() != null && ent.getPath() instanceof String) {
                                        list.get(0).setPath(ent.getPath());
                                    }
                                    notifySuccess(list);
                                } else if (checkErrorNeedTry(""+list.hashCode())) {
                                    notifyError(list);
                                }
                            } else {
                                LogUtils.d("upload error statue="+response.getStatus());
                                if (checkErrorNeedTry(""+list.hashCode())){
                                    notifyError(list);
                                }
                            }
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 上传视频文件，成功后上传视频封面
     *
     * @param list
     * @param videoType 上传文件类型
     * @param key 进度和重试记录的key
     */
    public void uploadVideo(final List<PublishImageEntity> list, String videoType, String key) {
        // Reads videoLocalPath rather than localPath and sets no imgName; every progress callback
        // goes to checkProgress with key, so key must already be in uploadStartTimes. A null or
        // empty list sends nothing.
        if (list != null && list.size() > 0) {
            MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(videoType);
            for (int i = 0; i < list.size(); i++) {
                PublishImageEntity entity = list.get(i);
                File file = new File(entity.getVideoLocalPath());
                LogUtils.d("upload video path="+entity.getVideoLocalPath());
                RequestBody body = RequestBody.create(file, MediaType.parse("application/zip"));

                builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
            }
            MultipartBody multipartBody = builder.build();
            //包装完成
            ProgressBody requestBody = new ProgressBody(multipartBody, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long bytesWritten, Long totalSize) {
                    checkProgress(list, bytesWritten, totalSize, key);
                    return null;
                }
            });

            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(MbaseResponse<MultipleFileEntity> response) {
                            // Unlike upLoadFile, a status other than "0" or null data is only
                            // logged here: no listener hears of it and the cover is never sent.
                            // With status "0" and data, the returned paths fill videoPath by
                            // position and the cover is sent under the same key even if no path
                            // matched.
                            if (response.getStatus().equals("0")) {
                                MultipleFileEntity ent = response.getData();
                                if (ent != null) {
                                    if (list.size() > 1 && ent.getPaths() != null) {
                                        for (int i = 0; i < ent.getPaths().size(); i++) {
                                            list.get(i).setVideoPath(ent.getPaths().get(i));
                                        }
                                    } else if (list.size() == 1 && ent.getPath() != null && ent.getPath() instanceof String) {
                                        list.get(0).setVideoPath(ent.getPath());
                                    }
                                    //上传成功视频封面;
                                    uploadVideoCover(list, "2", key);
                                }
                            } else {
                                LogUtils.d("upload error statue="+response.getStatus());
                             }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d("upload error="+e.getMessage());
                            if (checkErrorNeedTry(key)){
                                notifyError(list);//重试直接错误处理;
                            }
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 上传视频封面
     *
     * @param list
     * @param videoType 上传文件类型
     * @param key 重试记录的key
     */
    public void uploadVideoCover(final List<PublishImageEntity> list, String videoType, String key) {
        // Sends cover files from localPath under type "2", skipping blank paths, and sends no
        // progress; its success is the video's only success notice.
        if (list != null && list.size() > 0) {
            MultipartBody.Builder builder = RetrofitClient.getMultipartBodyBuilder(videoType);
            for (int i = 0; i < list.size(); i++) {
                PublishImageEntity entity = list.get(i);
                if (StringUtils.isTrimEmpty(entity.getLocalPath())) continue;//封面路径可能为空
                File file = new File(entity.getLocalPath());
                RequestBody body = RequestBody.create(file, MediaType.parse("application/zip"));
                builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
            }
            MultipartBody multipartBody = builder.build();
            //包装完成
            ProgressBody requestBody = new ProgressBody(multipartBody, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long bytesWritten, Long totalSize) {
                    return null;
                }
            });

            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.e("Disposable image");
                        }

                        @Override
                        public void onNext(MbaseResponse<MultipleFileEntity> response) {
                            if (response.getStatus().equals("0")) {
                                MultipleFileEntity ent = response.getData();
                                if (ent != null) {
                                    if (list.size() > 1 && ent.getPaths() != null) {
                                        for (int i = 0; i < ent.getPaths().size(); i++) {
                                            list.get(i).setPath(ent.getPaths().get(i));
                                        }
                                    } else if (list.size() == 1 && ent.getPath() != null && ent.getPath() instanceof String) {
                                        list.get(0).setPath(ent.getPath());
                                    }
                                    // Status other than "0" or null data is only logged, so
                                    // listeners then hear neither success nor failure.
                                    notifySuccess(list);
                                }
                            } else {
                                LogUtils.d("upload error statue="+response.getStatus());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d("upload error="+e.getMessage());
                            // Shares the video upload's key, so video and cover failures together
                            // count toward one limit of 500.
                            if (checkErrorNeedTry(key)){
                                notifyError(list);//重试直接错误处理;
                            }
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }



}
