/*
 * Uploads one queued video post in the background and publishes it. onHandleWork opens the file in
 * two metadata retrievers, then hands off through the main-thread handler. The handler starts the
 * video upload; its success callback uploads the cover image, whose success callback sends the
 * publish request. Progress and outcomes travel as handler messages, which update the shared bean,
 * the floating progress view, the PublishStore queue and RxBus listeners. Instance fields hold the
 * current item's paths, progress and cancel handle across these steps, and RxBus retry and delete
 * events act on them. On success the next idle queue entry is enqueued.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.devyk.ffmpeglib.util.VideoUitls;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.network.api.FileUploadApi;
import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.dialog.FloatProgressHelper;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.entity.fileEntity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.utils.FabuBigDialogHolder;
import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.android.video.PublishStore;
import com.fenvino.app.amine.R;
import com.fenvino.cameralibrary.util.CameraFileUtils;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each piece of work is one FabuBean from the intent; the job itself only prepares state, while
 * the upload chain runs later on Rx and handler callbacks.
 */
public class UpFileService2 extends JobIntentService {

    public static final String FLOATKEY = "FLOATKEY";

    /**
     * The item being processed; every handler case and network callback reads and updates this
     * shared reference.
     */
    FabuBean bean;
    /**
     * Android retriever, used for bitrate, width, height, duration and mime type of the source
     * video.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * FFmpeg-based retriever, used for the rotate, width, height and filesize keys in changevideo.
     */
    FFmpegMediaMetadataRetriever retriever22 = new FFmpegMediaMetadataRetriever();
    ImageView img;
    RelativeLayout mcontent;
    private long fileSize = 0;
    private int vProgress = 0;//视频上传进度
    private int iProgress = 0;//图片上传进度
    /**
     * Compression progress 0..99 while ffmpeg runs, or -1 once dirctUpload decides no compression;
     * getFinalProgress picks its weighting from this.
     */
    private volatile int cProgress = 0;//视频处理进度
    TextView tvProgress;
    String selectpath, content, vpath = "", ipath = "", selchannelid, picname;
    private String labIDList;
    /**
     * Passed to the dialog as its "fail" argument; the failure branch sets it to "1" and upvideo
     * and ACTION_RETRY set it back to "0".
     */
    String value = "0";
    /**
     * Codes posted to handler; the literal 99 used in onHandleWork is a further code that starts
     * the upload on the main thread.
     */
    public static final int MSG_START = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_SUCCESS = 3;
    public static final int MSG_ERR = 4;
    public static final int MSG_LGOIN = 5;
    public static final int MSG_PUBLISH_FAIL = 6;//发布失败
    public static final int MSG_PUBLISH_ERR = 7;//发布出错
    public static final int MSG_UPLOAD_FAIL = 8;//上传失败
    public static final int MSG_UPLOAD_ERR = 9;//上传出错
    public static final int MSG_NET_ERR = 10;//网络出错
    boolean success = true;
    /**
     * Set by ACTION_DEL for the current item so a late ffmpeg success does not start an upload.
     */
    boolean del = false;
    /**
     * Holds the disposable of whichever request subscribed last (video, cover or publish), so
     * ACTION_DEL cancels the step in progress.
     */
    private Disposable cancelDip;
    /**
     * Server description from the last rejected response; the failure branch uses it as the fail
     * reason and fills a default when it is blank.
     */
    private String msgDesc = "";


    /**
     * Bound to the main looper so UI, queue and RxBus updates from io threads and ffmpeg callbacks
     * all run on one thread in posting order.
     */
    Handler handler = new Handler(AppContextHolder.getContext().getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Marks every queue entry with the current id as loading and not failed before the
                // upload starts, so startTask will not pick it again.
                case 99:
                    for (FabuBean bean1 : PublishStore.publishQueue) {
                        if (!StringUtils.isEmpty(bean1.getId()) && bean1.getId().equals(bean.getId())) {
                            bean1.setLoading(1);
                            bean1.setFail(0);
                        }
                    }
                    // dirctUpload always skips the ffmpeg pass; changevideo is the path that would
                    // compress or rotate first.
                    dirctUpload();
                    return;
                case MSG_START:
                    FloatProgressHelper.init(bean.getSelectpath(), bean.getId(), true);
                    return;
                case MSG_PROGRESS:
                    // Combines the three counters into one percentage; see getFinalProgress for
                    // the weights.
                    int progress = getProgress();
                    if (bean != null) {
                        bean.setProgress(progress);
                    }
                    ActionPayload payload = new ActionPayload("ACTION_PROGRESS", bean);
                    RxBus.getDefault().post(payload);
                    FloatProgressHelper.setProgress(bean.getId(), progress);
                    return;
                // Progress is forced to 100 here because the weighted sum tops out at 99.
                case MSG_SUCCESS:
                    FloatProgressHelper.setProgress(bean.getId(), 100);
                    // picname is the local cover image; it is removed once the post is published.
                    File file = new File(picname);
                    if (file.exists()) {
                        file.delete();
                    }
                    // The item is dropped from the store and the queue, and ACTION_REFRESH carries
                    // the channel id so listeners can reload that channel.
                    PublishStore.deletePublish(bean);
                    PublishStore.remove(bean);
                    ActionPayload p2 = new ActionPayload("ACTION_REFRESH", selchannelid);
                    RxBus.getDefault().post(p2);
                    // Removes the RxBus subscription from DisposableManager, so retry or delete
                    // events for this item are no longer expected.
                    unsubscribe();
                    // Only files produced by getOutVideoFileName contain "changevideo" in their
                    // path ("change" + "video…mp4"), so the user's original file is kept.
                    if (selectpath != null && selectpath.contains("changevideo")) {
                        File file1 = new File(selectpath);
                        if (file1.exists()) {
                            file1.delete();
                        }
                    }
                    FloatProgressHelper.setNext(bean.getId());
                    // The floating view is closed only when no queued items remain.
                    if (PublishStore.publishQueue == null || PublishStore.publishQueue.size() == 0) {
                        FloatProgressHelper.dismiss();
                    }
                    // Both retrievers are released here, after fabu has read its metadata.
                    try {
                    if (retriever != null) {
                        retriever.release();
                    }
                    if (retriever22 != null) {
                        retriever22.release();
                    }
                    } catch (java.io.IOException ignored) {
                    }
                    // Success moves the queue forward by enqueuing the next idle entry; failures
                    // do not call this.
                    startTask();
                    return;
                // MSG_ERR has no body and falls through into the shared failure branch, where it
                // reaches the final else and gets a generic reason.
                case MSG_ERR:

                case MSG_PUBLISH_FAIL:
                case MSG_PUBLISH_ERR:
                case MSG_UPLOAD_FAIL:
                case MSG_UPLOAD_ERR:
                case MSG_NET_ERR:
                    // Marks the item failed for the dialog and shows the failure icon if a
                    // progress label is attached.
                    value = "1";
                    if (tvProgress != null) {
                        tvProgress.setText("");
                        tvProgress.setBackgroundResource(R.drawable.upfilefail);
                    }
                    // Reason selection: FAIL codes use the server's msgDesc or a default text, ERR
                    // codes check connectivity first and report a network error when offline.
                    if (msg.what == MSG_PUBLISH_FAIL) {
                        if (StringUtils.isTrimEmpty(msgDesc)) {
                            msgDesc = "发布失败了";
                        }
                        bean.setFailReson(msgDesc);
                    } else if (msg.what == MSG_PUBLISH_ERR) {
                        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                            bean.setFailReson("网络错误,请重试");
                        } else {
                            bean.setFailReson("发布出错了");
                        }
                    } else if (msg.what == MSG_UPLOAD_FAIL) {
                        if (StringUtils.isTrimEmpty(msgDesc)) {
                            msgDesc = "发布遇到问题了";
                        }
                        bean.setFailReson(msgDesc);
                    } else if (msg.what == MSG_UPLOAD_ERR) {
                        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                            bean.setFailReson("网络错误,请重试");
                        } else {
                            bean.setFailReson("发布遇到错误了");
                        }
                    } else if (msg.what == MSG_NET_ERR) {
                        bean.setFailReson("网络错误,请重试");
                    } else {
                        msgDesc = "发布出问题了";
                        bean.setFailReson(msgDesc);
                    }
                    // The failed bean stays in PublishStore and ACTION_fail is posted, so the UI
                    // can offer a retry that arrives as ACTION_RETRY.
                    PublishStore.setBeanFail(bean);
                    ActionPayload p = new ActionPayload("ACTION_fail", bean);
                    RxBus.getDefault().post(p);
                    unsubscribe();
                    FloatProgressHelper.setFail(bean.getId());
                    LogUtils.d("upload file fail");
                    return;
                // Sent when the server or token refresh answers status "4"; opens the login screen
                // from the foreground activity with request code 1005 and "needback" set.
                case MSG_LGOIN:
                    Intent intent = new Intent(AppBase.getAppManager().currentActivity(), MLoginActivity.class);
                    intent.putExtra("needback", "1");
                    AppBase.getAppManager().currentActivity().startActivityForResult(intent, 1005);
                    return;
            }

        }
    };
    /**
     * Reused for the dialog's arguments and only filled when no dialog is held yet.
     */
    Bundle bundle = new Bundle();


    @Override
    public void onCreate() {
        LogUtils.e("UpFileService2 onCreate()");
        // The RxBus subscription is made before the first job so retry, delete and login events
        // reach this instance.
        subscribe();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("UpFileService2 onDestroy()");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The bean arrives as a Parcelable extra; a missing bean ends the job with no message
        // sent.
        bean = intent.getParcelableExtra("bean");
        if (bean == null) return;
        // Clears a delete flag left from a previous item, since the service instance and its
        // fields carry over between jobs.
        del = false;
        selectpath = bean.getSelectpath();
        picname = bean.getPicname();
        content = bean.getContent();
        selchannelid = bean.getSelchannelid();
        labIDList = bean.getLabs();
        // The float view is initialised even when the path checks below then return, so a missing
        // file leaves the view with no further message.
        handler.sendEmptyMessage(MSG_START);
        if (StringUtils.isTrimEmpty(selectpath)) {
            return;
        }
        if (!new File(selectpath).exists()) {
            return;
        }
        // Both retrievers must open the file; any failure reports MSG_ERR and stops before the
        // dialog or upload is prepared.
        try {
            //等同于 ffmpeg –i fileName
            retriever.setDataSource(selectpath);
            retriever22.setDataSource(selectpath);
        } catch (Exception e) {
            handler.sendEmptyMessage(MSG_ERR);
            success = false;
            return;
        }
        PermissionUtils.checkPermission(this);
        // A single FabuBigDialog is kept in the holder; it is only created here when none exists,
        // carrying the bean and the current fail flag.
        if (FabuBigDialogHolder.dialog == null) {
            FabuBigDialog dialog = new FabuBigDialog();
            bundle.putParcelable("bean", bean);
            bundle.putString("fail", value);
            bundle.putString("fsp", "0");
            dialog.setArguments(bundle);
            FabuBigDialogHolder.dialog = dialog;
        }
        // The upload itself starts from the handler, on the main thread, after this method has
        // returned.
        handler.sendEmptyMessage(99);
    }

    /**
     * Decides between direct upload and an ffmpeg pass from the rotate tag and bitrate, building
     * the filter and bitrate arguments for dealVideo.
     */
    private void changevideo() {
        cProgress = 0;
        String rotation = retriever22.extractMetadata("rotate");
        String videoW_ = retriever22.extractMetadata("video_width");
        String videoH_ = retriever22.extractMetadata("video_height");
        String fsize = retriever22.extractMetadata("filesize");
        // Bitrate comes from the Android retriever in bits per second; isNeedPress converts it to
        // kbps.
        String bitration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        fileSize = StringUtils.parseLong(fsize);

        // Target bitrate in kbps from the longer side, e.g. 1080x1920 gives 3000.
        int needBit = getBitrate(videoW_, videoH_);
        LogUtils.d("hehehehehehe视频源角度" + rotation + ",bitration=" + bitration + ",needbit=" + needBit);

        // Unrotated video is re-encoded only when its bitrate is well above the target; otherwise
        // it goes straight to upload.
        if ("0".equals(rotation)) {
            if (isNeedPress(bitration, needBit)) {
                String outName = getOutVideoFileName();
                String bitrationCmd = getBitrateCmd(needBit);
                String sizeCmd = getWidthAndHeightPress(videoW_, videoH_);
                String transpose = null;
                dealVideo(transpose, bitrationCmd + sizeCmd, outName);
            } else {
                dirctUpload();
            }
        } else {//需要旋转处理
            // Any non-"0" rotate value always goes through ffmpeg; the bitrate and size arguments
            // are added only when compression is also needed.
            String outName = getOutVideoFileName();
            String bitrationCmd = " ";
            if (isNeedPress(bitration, needBit)) {
                bitrationCmd = getBitrateCmd(needBit);
                String sizeCmd = getWidthAndHeightPress(videoW_, videoH_);

                bitrationCmd += sizeCmd;
            }

            String transposeCmd = null;
            // "90" and "180"/"270" get different transpose chains; any other value leaves
            // transposeCmd null, so dealVideo runs with no -vf filter.
            switch (rotation) {
                case "90":
                    transposeCmd = "transpose=1,transpose=2 ";
                    break;
                case "270":
                case "180":
                    transposeCmd = "transpose=2,transpose=1 ";
                    break;
            }

            dealVideo(transposeCmd, bitrationCmd, outName);
        }
    }

    /**
     * Builds one ffmpeg argument string and runs it asynchronously; on success the output file
     * replaces selectpath and is uploaded.
     */
    private void dealVideo(String transpose, String bitrationCmd, String outName) {
        StringBuilder sb = new StringBuilder();
        // Example without transpose: " -i /a.mp4 -r 30  -b:v 3000k  -preset ultrafast
        // /dir/changevideo123.mp4"; with transpose, "-vf transpose=…" is inserted after the input.
        if (transpose != null) {
            sb.append(" -i ").append(selectpath)
                    .append(" -vf ")
                    .append(transpose)
                    .append(" -r 30 ")
                    .append(bitrationCmd)
                    .append(" -preset ultrafast ")
                    .append(outName);
        } else {
            sb.append(" -i ").append(selectpath)
                    .append(" -r 30 ")
                    .append(bitrationCmd)
                    .append(" -preset ultrafast ")
                    .append(outName);
        }

        LogUtils.d("cmd=" + sb.toString());

        // The source duration is passed so the library can report progress as a percentage.
        FFmpeg.executeAsync(sb.toString(), VideoUitls.getDuration(selectpath), new ExecuteCallback() {
            @Override
            public void onSuccess(long executionId) {
                // A delete that arrived during encoding drops the result here, so nothing is
                // uploaded.
                if (del) return;
                LogUtils.d("hehehehehehe结束");
                LogUtils.d("hehehehehehe" + outName);
                // The bean's path is updated too, so the encoded file is what a retry or the
                // success cleanup sees.
                selectpath = outName;
                bean.setSelectpath(selectpath);
                upvideo(selectpath, "0");
            }

            @Override
            public void onFailure(long executionId, String message) {
                LogUtils.d("hehehehehehe异常了" + message);
                // ffmpeg failures go through MSG_ERR and so get the generic fail reason.
                handler.sendEmptyMessage(MSG_ERR);
            }

            @Override
            public void onProgress(float progress) {
                cProgress = (int) progress;
                // Capped at 99 so compression alone never shows as finished; e.g. 99.6 becomes 99,
                // weighted to 52 of the total.
                if (cProgress > 99) cProgress = 99;
                handler.sendEmptyMessage(MSG_PROGRESS);
            }

            @Override
            public void onStart(Long executionId) {
                LogUtils.d("hehehehehehe" + "kaishi");
            }

            @Override
            public void onCancel(long executionId) {
            }

            @Override
            public void onFFmpegExecutionMessage(LogMessage logMessage) {

            }
        });
    }

    /**
     * Starts the video upload and switches progress to the no-compression weighting by setting
     * cProgress to -1.
     */
    private void dirctUpload() {
        upvideo(selectpath, "0");
        cProgress = -1;
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    /**
     * Output goes to the camera library's folder for type 3, created if missing; e.g.
     * ".../changevideo1700000000000.mp4", timestamped so runs do not collide.
     */
    private String getOutVideoFileName() {
        String path = CameraFileUtils.initPath(this, 3);
        if (!path.endsWith("/")) {
            path += File.separator;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
            LogUtils.d("file not exist");
        }
        String fName = "video" + System.currentTimeMillis() + ".mp4";
        return path + "change" + fName;
    }

    /**
     * Compress only when the source is above the target by more than 200 kbps.
     */
    private boolean isNeedPress(String bitration, int needBit) {
        long temp = StringUtils.parseLong(bitration);
        // bps to kbps, e.g. 3300000 gives 3300; with needBit 3000 the gap is 300, so compression
        // is needed, while 3100 (gap 100) is not.
        int obit = (int) (temp / 1000);
        LogUtils.d("obit=" + obit + ",needBit=" + needBit);
        if ((obit > needBit) && (obit - needBit > 200)) {//超出所需码率200以上才压缩
            return true;
        }
        return false;
    }

    /**
     * Truncates the weighted sum to an int, e.g. 48.5 becomes 48.
     */
    private int getProgress() {
        return (int) (getFinalProgress(vProgress, cProgress, iProgress));
    }

    /**
     * 压缩时: 视频上传45% + 图片上传2% + 压缩处理53%; cProgress为-1时不压缩: 视频上传97% + 图片上传2%
     */
    private double getFinalProgress(int vProgress, int cProgress, int iProgress) {
        // Example without compression: vProgress 50, iProgress 0 gives 0.97*50 = 48.5; both at 100
        // give 99. With compression, cProgress 99 alone gives 52.47.
        if (cProgress != -1) {
            return iProgress * 0.02 + vProgress * 0.45 + cProgress * 0.53;
        } else {
            return 0.02 * iProgress + vProgress * 0.97;
        }

    }


    /**
     * Tiers by the longer side, in kbps: under 1280 → 2000, under 1920 → 2500, exactly 1920 →
     * 3000, above → 3500 (e.g. 3840x2160 → 3500).
     */
    private int getBitrate(String videoW_, String videoH_) {
        int temp = 0;
        int h = StringUtils.parseInt(videoH_);
        int w = StringUtils.parseInt(videoW_);
        if (Math.max(h, w) < 1280) {
            temp = 2000;
        } else if (Math.max(h, w) < 1920) {
            temp = 2500;
        } else if (Math.max(h, w) == 1920) {
            temp = 3000;
        } else {
            temp = 3500;
        }
        return temp;
    }

    //按视频宽高压缩封面图
    private void checkImage(String path) {
        // The cover file is compressed in place to the video's own width and height before it is
        // uploaded.
        String imgW_ = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String imgH_ = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        ImageUtils.compressBitmapFromPath(path, StringUtils.parseInt(imgW_), StringUtils.parseInt(imgH_));
    }

    /**
     * Only frames with a side over 1920 are scaled; e.g. 3840x2160 gives "-s 1280*720", while
     * 2160x3840 and square frames give "-s 720*1280".
     */
    private String getWidthAndHeightPress(String videoW_, String videoH_) {
        int h = StringUtils.parseInt(videoH_);
        int w = StringUtils.parseInt(videoW_);
        if (w <= 1920 && h <= 1920) {
            return " ";
        }
        if (w > h) {
            return "-s 1280*720 ";
        } else {
            return "-s 720*1280 ";
        }
    }

    /**
     * needBit is in kbps, e.g. 3000 gives " -b:v 3000k ".
     */
    private String getBitrateCmd(int needBit) {
        return " -b:v " + needBit + "k ";
    }

    public UpFileService2() {
        super();
    }

    /**
     * Uploads the cover image with file_type "2" from the chain; on status "0" its server path
     * goes to ipath and the publish request starts.
     */
    private void upimg(String path, final String ftype) {
        File file = new File(path);
        if (file.exists()) {
            // Compression happens before the request body is built, so the uploaded bytes are the
            // resized image.
            checkImage(path);
            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("application/zip"));
            MultipartBody.Part body1 =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            MultipartBody mbody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "com.fenvino.app.amine")
                    .addFormDataPart("appVersion", AppConfig.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type", TextUtils.isEmpty(ftype) ? "3" : ftype)
                    .addPart(body1)
                    .build();
            // The callback's first value times 100 over its second gives a whole percentage, e.g.
            // 512 of 2048 gives 25.
            ProgressBody body = new ProgressBody(mbody, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long aLong, Long aLong2) {
                    iProgress = (int) (aLong * 100 / aLong2);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    return null;
                }
            });
            // Results are observed on the main thread, so fabu is subscribed from there.
            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<fileEntity, MRequest>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Storing the disposable lets ACTION_DEL cancel this upload.
                            cancelDip = d;
                            LogUtils.e("Disposable image");
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(MbaseResponse<fileEntity> response) {
                            // Only status "0" continues the chain; any other status posts
                            // MSG_UPLOAD_FAIL and records the server description.
                            if (response.getStatus().equals("0")) {
                                ipath = response.getData().getPath();
                                fabu();
                            } else {
                                handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
                                msgDesc = response.getDesc();
                                success = false;
                                LogUtils.d("upload error statue=" + response.getStatus());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.sendEmptyMessage(MSG_UPLOAD_ERR);
                            success = false;
                            LogUtils.d("upload error=" + e.getMessage());
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }
                    });
        } else {
            handler.sendEmptyMessage(MSG_ERR);
        }
    }

    /**
     * Uploads the video file at b; on status "0" the server path goes to vpath and the cover
     * upload starts with file_type "2".
     */
    private void upvideo(String b, final String ftype) {
        // Clears a failure flag left from an earlier attempt, since this also runs on retry.
        value = "0";
        File file = new File(b);
        if (file.exists()) {
            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("application/zip"));
            MultipartBody.Part body1 =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            MultipartBody mbody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "com.fenvino.app.amine")
                    .addFormDataPart("appVersion", AppConfig.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type", TextUtils.isEmpty(ftype) ? "3" : ftype)
                    .addPart(body1)
                    .build();
            // Video progress feeds the 45% or 97% share of the total, depending on cProgress.
            ProgressBody body = new ProgressBody(mbody, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long aLong, Long aLong2) {
                    vProgress = (int) (aLong * 100 / aLong2);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    return null;
                }
            });
            // Unlike the cover upload, results stay on an io thread, so upimg and its request
            // start from there.
            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new MylObserver<fileEntity, MRequest>() {
                        @Override
                        public void onComplete() {
                            LogUtils.d("upload video  onComplete=");

                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Overwrites the previous disposable, so a delete during this step
                            // cancels the video request.
                            cancelDip = d;
                            LogUtils.e("Disposable video");
                        }

                        @Override
                        public void onNext(MbaseResponse<fileEntity> response) {
                            if (response.getStatus().equals("0")) {
                                vpath = response.getData().getPath();
                                // picname is uploaded as the cover; a missing cover file makes
                                // upimg post MSG_ERR.
                                upimg(picname, "2");
                            } else {
                                //上传失败
                                msgDesc = response.getDesc();
                                handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
                                success = false;
                                LogUtils.d("upload video error statue=" + response.getStatus());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.sendEmptyMessage(MSG_UPLOAD_ERR);
                            success = false;
                            LogUtils.d("upload video error statue=" + e.getMessage());
                        }

                        @Override
                        public MRequest onType() {
                            return new MRequest("fenvino_public_common_file_upload");
                        }
                    });
        } else {
            handler.sendEmptyMessage(MSG_ERR);
        }

    }

    /**
     * Sends the publish request with the post's fields and a video object built from the uploaded
     * paths and retriever metadata; retried after a token refresh.
     */
    private void fabu() {
        Map<String, Object> map = new HashMap<>();
        // Base request fields come from RetrofitClient; the entries below add or overwrite keys on
        // that map.
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_app_publish");
        map.put("channelId", selchannelid);
        map.put("version", "2.0");
        map.put("dynamicsType", "video");
        map.put("content", content);
        map.put("from", bean.getVideoFrom());
        map.put("labelIds", labIDList);
        map.put("links", bean.getLinks());
        map.put("synchronizeEdu", bean.getSyncs());
        map.put("synchronizeTo", bean.getSynchronizeTo());
        map.put("tribeIds", bean.getTribeIds());
        map.put("enterpriseView", bean.getEnterpriseView());
        map.put("enterpriseIds", bean.getEnterpriseIds());
        map.put("source", "0");
        FabuBean.FabuVideo fv = new FabuBean.FabuVideo();
        // A metadata or parse failure is only printed, so the request still goes out with whatever
        // video fields were set before it.
        try {
            File vfile = new File(selectpath);
            fv.setCoverUrl(ipath);
            fv.setUrl(vpath);
            // Duration is read in milliseconds and sent in whole seconds, e.g. "65432" becomes
            // "65".
            fv.setTime(String.valueOf(Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000));
            fv.setFormat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            String videoW_ = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoH_ = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            fv.setVideoW(videoW_);
            fv.setVideoH(videoH_);
            fv.setCoverW(videoW_);
            fv.setCoverH(videoH_);
            fv.setName(vfile.getName());
            fv.setSize(String.valueOf(vfile.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("video", fv);

        // The publish response is observed on the main thread before it is mapped to handler
        // messages.
        RetrofitClient.getInstance().create(PublishApi.class).fenvino_service_app_publish2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        cancelDip = d;
                        LogUtils.e("Disposable fabu");
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        // Status "0" succeeds, "2" triggers a token refresh, "4" asks for login,
                        // and "1" or anything else fails with the server description.
                        if (response.getStatus().equals("0")) {
                            success = true;
                            handler.sendEmptyMessage(MSG_SUCCESS);
                        } else if (response.getStatus().equals("2")) {
                            // The refresh sends the current token; a new token is stored in
                            // AppConfig, RetrofitClient and SpUtils before publishing again.
                            Map<String, String> map = new HashMap<>();
                            map = RetrofitClient.getBaseData(map, "fenvino_public_account_token");
                            map.put("token", AppConfig.token);
                            RetrofitClient.getInstance().create(LoginApi.class).fenvino_public_account_token(map)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<MbaseResponse<TokenEntity>>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onNext(MbaseResponse<TokenEntity> tokenEntityMbaseResponse) {
                                            if (TextUtils.equals(tokenEntityMbaseResponse.getStatus(), "0")) {
                                                //成功
                                                AppConfig.token = tokenEntityMbaseResponse.getData().getToken();
                                                LogUtils.d("token     " + AppConfig.token);
                                                RetrofitClient.setNewToken();
                                                SpUtils.getInstance().put("token", tokenEntityMbaseResponse.getData().getToken());
                                                // The retried publish builds its map again, so it
                                                // carries the refreshed base data.
                                                fabu();
                                            } else if (TextUtils.equals(tokenEntityMbaseResponse.getStatus(), "1")) {
                                                // Refresh status "1", and any status other than "0"
                                                // and "4", ends the item as a publish failure with
                                                // the server description.
                                                handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                                                msgDesc = tokenEntityMbaseResponse.getDesc();
                                            } else if (TextUtils.equals(tokenEntityMbaseResponse.getStatus(), "4")) {//需要登录
                                                handler.sendEmptyMessage(MSG_LGOIN);
                                            } else {
                                                handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                                                msgDesc = tokenEntityMbaseResponse.getDesc();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Refresh errors report MSG_PUBLISH_ERR, whose reason
                                            // depends on connectivity.
                                            handler.sendEmptyMessage(MSG_PUBLISH_ERR);

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        } else if (response.getStatus().equals("4")) {//需要登录
                            handler.sendEmptyMessage(MSG_LGOIN);
                        } else if (response.getStatus().equals("1")) {
                            handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                            msgDesc = response.getDesc();
                            ToastUtils.showToastText(response.getDesc());
                        } else {
                            handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                            msgDesc = response.getDesc();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(MSG_PUBLISH_ERR);
                        success = false;
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_app_publish");
                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Subscription to RxBus ActionPayload events, registered in DisposableManager by subscribe and
     * removed by unsubscribe.
     */
    private Disposable mSubscription;

    public void subscribe() {
        LogUtils.e("upload service subscribe");
        // Events are handled on the main thread, in the same order as handler messages.
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    // A retry resumes from the last completed step: both paths set → publish only,
                    // video path only → cover upload, neither → full upload.
                    if (actionPayload.getAction().equals("ACTION_RETRY")) {
                        LogUtils.e("upload service ACTION_RETRY");
                        value = "0";
                        if (!TextUtils.isEmpty(vpath)) {
                            if (!TextUtils.isEmpty(ipath)) {
                                fabu();
                            } else {
                                upimg(picname, "2");
                            }
                        } else {
                            dirctUpload();
                        }
                    }
                    if (actionPayload.getAction().equals("ACTION_DEL")) {
                        LogUtils.e("upload service ACTION_DEL");
                        if (actionPayload.getData() != null) {
                            FabuBean b = (FabuBean) actionPayload.getData();
                            if (b == null) return;
                            // Deletes for other items are ignored; only a bean whose id matches
                            // the current one stops this upload.
                            if (StringUtils.isEmpty(b.getId()) || !b.getId().equals(bean.getId()))
                                return;
                            // The flag is set before cancelling so an ffmpeg run that finishes
                            // later is discarded too.
                            del = true;
                            // Cancels whichever of the three requests subscribed last; if none has
                            // subscribed yet, only the flag is set.
                            if (cancelDip != null) {
                                cancelDip.dispose();
                                unsubscribe();
                                LogUtils.e("Disposable cancle");
                            }
                        }
                    }
                    // Sending this event runs the publish step again with the already uploaded
                    // paths.
                    if (actionPayload.getAction().equals("ACTION_FABU_LOGIN")) {
                        fabu();
                    }
                });
        // Registration in DisposableManager is what unsubscribe later removes.
        DisposableManager.add(mSubscription);

    }


    public void unsubscribe() {
        LogUtils.e("upload service unsubscribe");
        DisposableManager.remove(mSubscription);
    }

    /**
     * Enqueues at most one queued entry, the first with loading 0, marking it loading and not
     * failed so it is not picked twice.
     */
    private void startTask() {
        try {
            if (PublishStore.publishQueue != null && PublishStore.publishQueue.size() > 0) {
                for (FabuBean bena : PublishStore.publishQueue) {
                    LogUtils.d("bena=====" + bena.getId());
                    if (bena.getLoading() == 0) {//no run
                        bena.setLoading(1);
                        Intent intent = new Intent();
                        intent.putExtra("bean", bena);
                        // Entries with resType "image" go to UpFileServiceImage; every other type
                        // runs through this service again.
                        if ("image".equals(bena.getResType())) {
                            JobIntentService.enqueueWork(getApplicationContext(), UpFileServiceImage.class, 1, intent);
                        } else {
                            JobIntentService.enqueueWork(getApplicationContext(), UpFileService2.class, 1, intent);
                        }
                        bena.setFail(0);
                        break;
                    }
                }
            }
            // This line throws if publishQueue is null; the catch below then does nothing because
            // the queue check fails.
            LogUtils.d("bena=====size" + PublishStore.publishQueue.size());
        } catch (Exception e) {
            // Any exception while scanning or enqueueing starts a fresh scan, as long as the queue
            // still has entries.
            if (PublishStore.publishQueue != null && PublishStore.publishQueue.size() > 0) {
                startTask();
            }
        }
    }
}
