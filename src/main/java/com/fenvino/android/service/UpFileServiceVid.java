/*
 * Uploads one pending video post in the background: it takes a FabuBean from the work intent,
 * uploads the video file, then its cover image, then sends a publish request that carries both
 * returned server paths and the video's metadata. Network and FFmpeg callbacks do not update the
 * UI themselves; they post message codes to a main-looper Handler. That Handler updates the bean's
 * progress or failure reason, posts ActionPayload events on RxBus, drives the floating indicator
 * and, on success, cleans up and enqueues the next unstarted item from PublishCache. Retry, delete
 * and re-login requests arrive as RxBus events subscribed in onCreate, and progress is a weighted
 * blend of per-stage percentages kept in instance fields. A separate FFmpeg path, changevideo, can
 * rotate or re-encode the video and hands its output to the same upload chain.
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
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.FileUploadApi;
import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.floating.FloatManager;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.entity.fileEntity;
import com.fenvino.android.utils.FabuBigDialogAltHolder;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.videov.FabuBigDialog;
import com.fenvino.android.videov.PublishCache;
import com.fenvino.cameralibrary.util.CameraFileUtils;
import com.fenvino.common.R;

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

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.base.AppBase;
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

//上传处理服务
public class UpFileServiceVid extends JobIntentService {
    /**
     * Message codes for the main-thread handler; the handler also handles the literal code 99,
     * which starts the upload.
     */
    public static final int MSG_START = 0X001;
    public static final int MSG_PROGRESS = 0X002;
    public static final int MSG_SUCCESS = 0X003;
    public static final int MSG_ERR = 0X004;
    public static final int MSG_LGOIN = 0X005;
    public static final int MSG_UPLOAD_FAIL = 0X008;
    public static final int MSG_PUBLISH_ERR = 0X007;
    public static final int MSG_UPLOAD_ERR = 0X009;
    public static final int MSG_NET_ERR = 0X00A;
    public static final int MSG_PUBLISH_FAIL = 0X006;
    public static final String FLOATKEY = "FLOATKEY";

    /**
     * Arguments for a FabuBigDialog: the bean, the fail flag and "fsp". They are only filled in
     * when the shared dialog holder is still empty.
     */
    Bundle bundle = new Bundle();
    /**
     * RxBus subscription created in onCreate; unsubscribe hands it to DisposableManager.remove on
     * both success and failure.
     */
    @Nullable
    private Disposable mSubscription;
    /**
     * Disposable of whichever request is currently running (video upload, cover upload or
     * publish). Each onSubscribe overwrites it, so ACTION_DEL cancels only the current stage.
     */
    private Disposable cancelDip;
    /**
     * Platform retriever, used for duration, mime type, width, height and bitrate. setDataSource
     * is called on it in onHandleWork, which must happen before fabu, checkImage or changevideo
     * read from it.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * FFmpeg-based retriever, read by changevideo for the rotate tag, width, height and file size
     * by string key.
     */
    FFmpegMediaMetadataRetriever retriever22 = new FFmpegMediaMetadataRetriever();
    private long fileSize = 0;
    /**
     * Stage percentages, 0 to 100 for the video upload (vProgress) and the cover upload
     * (iProgress). They are combined in getProgress.
     */
    private int vProgress = 0;
    private int iProgress = 0;
    /**
     * Compression percentage, capped at 99, or -1 when no compression stage exists. It is volatile
     * because the FFmpeg callback writes it and the main-thread handler reads it through
     * getProgress.
     */
    private volatile int cProgress = 0;

    /**
     * Local path of the cover image; it is uploaded after the video and deleted on success.
     */
    String picname;
    String content;
    String selchannelid;//频道ID
    TextView tvProgress;
    /**
     * Local path of the video to upload. After FFmpeg processing it is replaced with the output
     * file, which MSG_SUCCESS recognises by the "changevideo" part of its name.
     */
    String selectpath;
    RelativeLayout mcontent;
    ImageView img;
    private String labIDList;
    /**
     * Server paths returned by the video upload (vpath) and the cover upload (ipath). ACTION_RETRY
     * reads them to resume from the first stage that has not completed.
     */
    String vpath = "";
    String ipath = "";
    /**
     * Fail flag as a string: "1" after any error message, reset to "0" on retry and at the start
     * of upvideo. It is passed to the dialog as "fail".
     */
    String value = "0";
    boolean success = true;
    /**
     * Set when ACTION_DEL matches this bean; the FFmpeg success callback checks it so that it does
     * not start an upload for a deleted item.
     */
    boolean del = false;
    FabuBean bean;
    /**
     * Failure text from the server. Callbacks on the main thread may set it right after posting a
     * message, because the handler runs the message only once the current callback has returned.
     */
    private String msgDesc = "";

    /**
     * Bound to the application's main looper, so every branch below runs on the UI thread,
     * whichever worker or IO thread posted the message.
     */
    Handler handler = new Handler((AppContextHolder.getContext().getMainLooper())) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    FloatManager.init(bean.getSelectpath(), bean.getId(), true);
                    break;
                // Internal start signal from onHandleWork: it marks every cached entry with this
                // bean's id as loading and not failed, then starts the plain upload with no
                // compression stage.
                case 99:
                    for (FabuBean mbean : PublishCache.publishList) {
                        if (!StringUtils.isEmpty(mbean.getId()) && mbean.getId().equals(bean.getId())) {
                            mbean.setLoading(1);
                            mbean.setFail(0);
                        }
                    }
                    dirctUpload();
                    break;
                case MSG_PROGRESS:
                    // Pushes the blended percentage into the bean, the RxBus listeners and the
                    // floating indicator. A bean that is still null would fail at the getId call,
                    // even though setProgress is guarded.
                    int curr = getProgress();
                    if (bean != null) {
                        bean.setProgress(curr);
                    }
                    ActionPayload payload = new ActionPayload("ACTION_PROGRESS", bean);
                    RxBus.getDefault().post(payload);
                    FloatManager.setProgress(bean.getId(), curr);
                    break;
                case MSG_SUCCESS:
                    // Success cleanup: it deletes the cover file, removes the bean from the cache,
                    // tells listeners to refresh the channel and stops listening for bus events.
                    FloatManager.setProgress(bean.getId(), 100);
                    File deletefile = new File(picname);
                    if (deletefile.exists()) {
                        deletefile.delete();
                    }
                    PublishCache.deletePublish(bean);
                    PublishCache.remove(bean);
                    payload = new ActionPayload("ACTION_REFRESH", selchannelid);
                    RxBus.getDefault().post(payload);
                    unsubscribe();


                    // Only files that changevideo produced carry "changevideo" in their path, so
                    // the user's own source video is never deleted here.
                    if (selectpath != null && selectpath.contains("changevideo")) {
                        File deleteCompressfile = new File(selectpath);
                        if (deleteCompressfile.exists()) {
                            deleteCompressfile.delete();
                        }
                    }

                    FloatManager.setNext(bean.getId());
                    // Hides the floating indicator only once no queued items remain.
                    if (PublishCache.publishList == null || PublishCache.publishList.size() == 0) {
                        FloatManager.dismiss();
                    }

                    // Retrievers are released after each finished item. startTask then enqueues
                    // the next entry from PublishCache that has not started.
                    try {
                    if (retriever != null)
                        retriever.release();
                    if (retriever22 != null)
                        retriever22.release();
                    } catch (java.io.IOException ignored) {
                    }
                    startTask();
                    break;

                case MSG_ERR:
                case MSG_PUBLISH_ERR:
                case MSG_UPLOAD_ERR:
                case MSG_NET_ERR:
                case MSG_PUBLISH_FAIL:
                case MSG_UPLOAD_FAIL:
                    // Every error code shares this branch; only the failure reason differs.
                    // Example: MSG_UPLOAD_ERR with no network gives the network-error text, and
                    // with the network up it gives the generic upload-error text.
                    value = "1";
                    if (tvProgress != null) {
                        tvProgress.setText("");
                        tvProgress.setBackgroundResource(R.drawable.upfilefail);
                    }
                    // For the FAIL codes the server's msgDesc is used when present, with a fixed
                    // fallback. The final else covers MSG_ERR and overwrites msgDesc.
                    if (msg.what == MSG_PUBLISH_FAIL) {
                        if (StringUtils.isTrimEmpty(msgDesc))
                            msgDesc = "发布失败了";
                        bean.setFailReson(msgDesc);
                    } else if (msg.what == MSG_PUBLISH_ERR) {
                        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                            bean.setFailReson("网络错误,请重试");
                        } else {
                            bean.setFailReson("发布出错了");
                        }

                    } else if (msg.what == MSG_UPLOAD_FAIL) {
                        if (StringUtils.isTrimEmpty(msgDesc))
                            msgDesc = "发布遇到问题了";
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
                    // Records the failure in the cache, notifies listeners with ACTION_fail, stops
                    // the bus subscription and marks the floating item as failed.
                    PublishCache.setBeanFail(bean);
                    payload = new ActionPayload("ACTION_fail", bean);
                    RxBus.getDefault().post(payload);
                    unsubscribe();
                    FloatManager.setFail(bean.getId());
                    LogUtils.d("upload file fail");

                    break;
                case MSG_LGOIN:
                    // Starts the automatic login from the current activity; the listener's
                    // onRequest resends the publish request with fabu.
                    TokenManager.INSTANCE.gotoAutoLoginA(AppBase.getAppManager().currentActivity(), false, 0, new RequestListener() {
                        @Override
                        public void onRequest() {
                            fabu();
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                    break;
            }
        }

    };

    /**
     * Listens on the main thread for ActionPayload events of any bean. Only ACTION_DEL compares
     * the id, so ACTION_RETRY and ACTION_FABU_LOGIN act on whatever bean this service holds.
     */
    public void subscribe() {
        LogUtils.e("upload service subscribe");
        DisposableManager.add(mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    if (action.getAction().equals("ACTION_RETRY")) {
                        LogUtils.e("upload service ACTION_RETRY");
                        // Resumes from the furthest completed stage: with both paths known it only
                        // publishes, with only vpath it re-uploads the cover, and otherwise it
                        // starts again from the video.
                        value = "0";
                        //发起请求从开始的状态
                        if (!TextUtils.isEmpty(vpath)) {
                            if (!TextUtils.isEmpty(ipath)) {
                                fabu();
                            } else {
                                upimg(picname, "2");
                            }
                        } else {
                            dirctUpload();
                        }
                    } else if (action.getAction().equals("ACTION_DEL")) {
                        LogUtils.e("upload service ACTION_DEL");
                        if (action.getData() != null) {
                            FabuBean bean = (FabuBean) action.getData();
                            // The payload bean is a different object from this.bean, so the
                            // comparison is by id. Nothing is disposed when no request has
                            // subscribed yet.
                            if (bean != null && !StringUtils.isEmpty(bean.getId()) && bean.getId().equals(this.bean.getId())) {
                                del = true;
                                //取消上传
                                if (cancelDip != null) {
                                    cancelDip.dispose();
                                    unsubscribe();
                                    LogUtils.e("Disposable cancle");
                                }
                            }
                        }
                    } else if (action.getAction().equals("ACTION_FABU_LOGIN")) {
                        fabu();
                    }
                }));
    }

    public void unsubscribe() {
        LogUtils.e("upload service unsubscribe");
        DisposableManager.remove(mSubscription);
    }

    // 必须实现 JobIntentService 中的onHandleWork方法
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Runs on the JobIntentService worker thread. A missing bean ends the work at once,
        // without any message.
        bean = intent.getParcelableExtra("bean");
        if (bean == null) return;
        del = false;
        selectpath = bean.getSelectpath();
        picname = bean.getPicname();
        content = bean.getContent();
        selchannelid = bean.getSelchannelid();
        labIDList = bean.getLabs();
        // The floating indicator is started before the path checks, so a missing or absent video
        // file leaves the indicator shown but starts no upload.
        handler.sendEmptyMessage(MSG_START);
        if (StringUtils.isTrimEmpty(selectpath))
            return;
        if (!new File(selectpath).exists())
            return;
        // A file that cannot be opened as media fails the item here, before any network work.
        try {
            retriever.setDataSource(selectpath);
            retriever22.setDataSource(selectpath);
        } catch (Exception e) {
            handler.sendEmptyMessage(MSG_ERR);
            success = false;

            return;
        }
        com.lzf.easyfloat.permission.PermissionUtils.checkPermission(this);
        // The dialog is created and given its arguments only once, while the static holder is
        // empty; later items reuse it.
        if (FabuBigDialogAltHolder.dialog == null) {
            FabuBigDialogAltHolder.dialog = new FabuBigDialog();
            bundle.putParcelable("bean", bean);
            bundle.putString("fail", value);
            bundle.putString("fsp", "0");
            FabuBigDialogAltHolder.dialog.setArguments(bundle);
        }
        // The upload starts on the main thread through code 99, not on this worker thread.
        handler.sendEmptyMessage(99);


    }

    @Override
    public void onCreate() {
        LogUtils.e("UpFileService2 onCreate()");
        // The bus subscription is set up once for each service instance, before any work is
        // handled.
        subscribe();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("UpFileService2 onDestroy()");
        super.onDestroy();
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    //提交发布到自己的服务器
    private void fabu() {
        // Builds the publish request from the bean and the two server paths. It needs vpath and
        // ipath from the earlier uploads, plus a retriever that has had setDataSource called on
        // it.
        Map<String, Object> params = RetrofitClient.getBaseData(new HashMap<>());
        params.put("type", "fenvino_service_app_publish");
        params.put("channelId", selchannelid);//频道ID
        params.put("version", "2.0");
        params.put("dynamicsType", "video");
        params.put("content", content);
        params.put("from", bean.getVideoFrom());
        params.put("labelIds", labIDList);
        params.put("links", bean.getLinks());
        params.put("synchronizeEdu", bean.getSyncs());
        params.put("synchronizeTo", bean.getSynchronizeTo());
        params.put("tribeIds", bean.getTribeIds());
        params.put("enterpriseView", bean.getEnterpriseView());
        params.put("enterpriseIds", bean.getEnterpriseIds());
        params.put("source", "0");
        FabuBean.FabuVideo video = new FabuBean.FabuVideo();
        // Metadata failures are caught, so the request is still sent with whatever video fields
        // were set. Duration is given in milliseconds and sent in whole seconds: "125430" becomes
        // 125430 / 1000 = 125.
        try {
            File file = new File(selectpath);
            video.setCoverUrl(ipath);
            video.setUrl(vpath);
            video.setTime(String.valueOf(Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000));
            video.setFormat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            video.setVideoW(width);
            video.setVideoH(height);
            video.setCoverW(width);
            video.setCoverH(height);
            video.setName(file.getName());
            video.setSize(String.valueOf(file.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("video", video);

        // Both the publish result and the token refresh are observed on the main thread, so their
        // handler messages and msgDesc writes run in order on the UI thread.
        RetrofitClient.getInstance().
                create(PublishApi.class).
                fenvino_service_app_publish2(params).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        handler.sendEmptyMessage(MSG_PUBLISH_ERR);
                        success = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        cancelDip = d;
                        LogUtils.e("Disposable fabu");
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        // Status codes: "0" is success, "2" an expired token (refresh, then
                        // retry), "4" needs a full login, "1" is a failure with a toast, and
                        // anything else is a silent failure.
                        if (response.getStatus().equals("0")) {
                            success = true;
                            handler.sendEmptyMessage(MSG_SUCCESS);
                        } else if (response.getStatus().equals("2")) {//token过期,切换到自动登录
                            // Sends the current token to the token endpoint. A "0" reply stores
                            // the new token in AppConfig, RetrofitClient and SpUtils, then calls
                            // fabu again with the same params.
                            Map<String, String> params1 = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_token");
                            params1.put("token", AppConfig.token);

                            RetrofitClient.getInstance()
                                    .create(LoginApi.class)
                                    .fenvino_public_account_token(params1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<MbaseResponse<TokenEntity>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(MbaseResponse<TokenEntity> data) {
                                            if (TextUtils.equals(data.getStatus(), "0")) { // 网络正常  获取的token
                                                AppConfig.token = data.getData().getToken();
                                                LogUtils.d("token refreshed");
                                                RetrofitClient.setNewToken();
                                                SpUtils.getInstance().put("token", data.getData().getToken());
                                                fabu();

                                            } else if (TextUtils.equals(data.getStatus(), "1")) {
                                                handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                                                msgDesc = data.getDesc();
                                            } else if (TextUtils.equals(data.getStatus(), "4")) {
                                                // A "4" from the refresh endpoint falls back to the
                                                // interactive auto-login, the same as a "4" from
                                                // publish.
                                                handler.sendEmptyMessage(MSG_LGOIN);
                                            } else {
                                                handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                                                msgDesc = data.getDesc();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            handler.sendEmptyMessage(MSG_PUBLISH_ERR);
                                        }
                                    });

                        } else if (response.getStatus().equals("4")) {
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
                    public MRequest onType() {
                        return new MRequest("fenvino_service_app_publish");
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Full upload without compression. cProgress is set to -1 so that getProgress weights only the
     * two uploads; the progress message then shows the starting value, 0.
     */
    private void dirctUpload() {
        upvideo(selectpath, "0");
        cProgress = -1;
        handler.sendEmptyMessage(MSG_PROGRESS);

    }

    /**
     * Uploads one file as a multipart form with the common fields and a file_type ("0" for video
     * here; an empty type becomes "3"). On success it chains to the cover upload, and a missing
     * file posts MSG_ERR at once.
     */
    private void upvideo(String uploadUrl, String fileType) {
        value = "0";
        File file = new File(uploadUrl);
        if (file.exists()) {
            final RequestBody fileBody = RequestBody.create(file, MediaType.parse("application/zip"));
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())//随机数qiuid
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", AppConfig.appId)
                    .addFormDataPart("appVersion", AppConfig.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type", TextUtils.isEmpty(fileType) ? "3" : fileType)
                    .addPart(part)
                    .build();

            // The callback gets bytes written and total bytes. For example, 5,000,000 of
            // 20,000,000 gives 5,000,000 × 100 / 20,000,000 = 25. Each call posts a progress
            // message to the main thread.
            ProgressBody progressBody = new ProgressBody(multipartBody, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long aLong, Long aLong2) {
                    vProgress = (int) (aLong * 100 / aLong2);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    return null;
                }
            });

            // Unlike the cover upload, results are observed on an IO thread, so upimg is started
            // from that thread. The handler messages still hop to the main thread.
            RetrofitClient.getInstance().create(FileUploadApi.class).
                    fenvino_public_common_file_upload(progressBody).
                    subscribeOn(Schedulers.io()).
                    observeOn(Schedulers.io()).
                    subscribe(new MylObserver<fileEntity, MRequest>() {
                        @Override
                        public void onComplete() {
                            LogUtils.d("upload video  onComplete=");
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.sendEmptyMessage(MSG_UPLOAD_ERR);
                            success = false;
                            LogUtils.d("upload video error statue=" + e.getMessage());

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            cancelDip = d;
                            LogUtils.e("Disposable video");
                        }

                        @Override
                        public void onNext(MbaseResponse<fileEntity> response) {
                            // Only a "0" status carries a path. Any other status records the
                            // server description before posting, since this callback is not on the
                            // handler's thread.
                            if (response.getStatus().equals("0")) {
                                vpath = response.getData().getPath();
                                upimg(picname, "2");
                            } else {
                                msgDesc = response.getDesc();
                                handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
                                success = false;
                                LogUtils.d("upload video error statue=" + response.getStatus());
                            }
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
     * Same multipart form as upvideo, sent with file_type "2" for the cover. The image is first
     * compressed to the video's dimensions, so the body reads the compressed file.
     */
    private void upimg(String uploadUrl, String fileType) {
        File file = new File(uploadUrl);
        if (file.exists()) {
            checkImage(uploadUrl);
            final RequestBody fileBody = RequestBody.create(file, MediaType.parse("application/zip"));
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MediaType.parse("multipart/form-data"))
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())//随机数qiuid
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", AppConfig.appId)
                    .addFormDataPart("appVersion", AppConfig.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type", TextUtils.isEmpty(fileType) ? "3" : fileType)
                    .addPart(part)
                    .build();

            ProgressBody progressBody = new ProgressBody(multipartBody, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long aLong, Long aLong2) {
                    iProgress = (int) (aLong * 100 / aLong2);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    return null;
                }
            });

            // Observed on the main thread, so the following fabu call and its handler messages run
            // on the UI thread.
            RetrofitClient.getInstance().create(FileUploadApi.class).
                    fenvino_public_common_file_upload(progressBody).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new MylObserver<fileEntity, MRequest>() {

                        @Override
                        public void onError(Throwable e) {
                            handler.sendEmptyMessage(MSG_UPLOAD_ERR);
                            success = false;
                            LogUtils.d("upload error=" + e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            cancelDip = d;
                            LogUtils.e("Disposable image");
                        }

                        @Override
                        public void onNext(MbaseResponse<fileEntity> response) {
                            // The cover path is stored in ipath before publishing, so a later
                            // retry can skip both uploads if only the publish step fails.
                            if (response.getStatus().equals("0")) {
                                ipath = response.getData().getPath();
                                fabu();
                            } else {
                                handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
                                success = false;
                                msgDesc = response.getDesc();
                                LogUtils.d("upload error statue=" + response.getStatus());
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

        } else {
            handler.sendEmptyMessage(MSG_ERR);

        }

    }

    /**
     * Enqueues only the first cached entry that has not started. It is marked loading before being
     * enqueued, so it is not picked again. Entries whose type is "image" are marked loading but
     * not given to this service.
     */
    private void startTask() {
        try {
            if (PublishCache.publishList != null && PublishCache.publishList.size() > 0) {
                for (FabuBean mbean : PublishCache.publishList) {
                    LogUtils.d("bena=====" + mbean.getId());
                    if (mbean.getLoading() == 0) {
                        mbean.setLoading(1);
                        Intent intent = new Intent();
                        intent.putExtra("bean", mbean);
                        if (!"image".equals(mbean.getResType())) {

                            // Job id 1 is used for every item, so the items share one
                            // JobIntentService queue.
                            UpFileServiceVid.enqueueWork(getApplicationContext(), UpFileServiceVid.class, 1, intent);
                        }
                        mbean.setFail(0);
                        break;
                    }
                }
            }
            LogUtils.d("bena=====size" + PublishCache.publishList.size());

        } catch (Exception e) {
            if (PublishCache.publishList != null && PublishCache.publishList.size() > 0) {
                startTask();
            }
        }
    }

    /**
     * Compresses the cover file in place to the video's own width and height, read from the
     * platform retriever, which must already have a data source.
     */
    private void checkImage(String name) {
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        ImageUtils.compressBitmapFromPath(name, StringUtils.parseInt(width), StringUtils.parseInt(height));
    }


    /**
     * Returns an FFmpeg size option only when either side is above 1920. For example, 3840×2160
     * gives "-s 1280*720 " and 2160×3840 gives "-s 720*1280 "; exactly 1920 gives " ".
     */
    private String getWidthAndHeightPress(String w, String h) {
        int width = StringUtils.parseInt(w);
        int height = StringUtils.parseInt(h);
        if (width > 1920 || height > 1920) {
            if (width > height) {
                return "-s 1280*720 ";
            } else {
                return "-s 720*1280 ";
            }
        } else {
            return " ";
        }
    }

    /**
     * Weighted total. Without compression (cProgress == -1): 2% cover + 97% video, so cover 50 and
     * video 80 give 1 + 77.6 = 78. With compression: 2% cover + 45% video + 53% compression, so
     * 100/100/99 gives 2 + 45 + 52.47 = 99.
     */
    private int getProgress() {
        int progress = 0;
        if (cProgress != -1) {
            progress = (int) (iProgress * 0.02 + vProgress * 0.45 + cProgress * 0.53);
        } else {
            progress = (int) (iProgress * 0.02 + vProgress * 0.97);

        }
        return progress;
    }

    /**
     * The source bitrate is read in bits per second and compared in kbps. Re-encoding is needed
     * only when it is above the target by more than 200. For example, "4000000" is 4000 against
     * 3000, which is true; "3100000" is 3100 against 3000, which is false because the gap is only
     * 100.
     */
    private boolean isNeedPress(String bitration, int needBit) {
        int obit = (int) (StringUtils.parseLong(bitration) / 1000);
        LogUtils.d("obit=" + obit + ",needBit=" + needBit);
        return (obit > needBit && obit - needBit > 200);
    }

    /**
     * Chooses between re-encoding and a plain upload. An unrotated source is re-encoded only when
     * its bitrate is too high. A rotated source always goes through FFmpeg, with bitrate and size
     * options added only when needed.
     */
    private void changevideo() {
        cProgress = 0;
        String degree = retriever22.extractMetadata("rotate");
        String width = retriever22.extractMetadata("video_width");
        String height = retriever22.extractMetadata("video_height");
        String size = retriever22.extractMetadata("filesize");
        String str_bit = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        // fileSize is stored here from the FFmpeg retriever's file size.
        fileSize = StringUtils.parseLong(size);
        int bitration = getBitrate(width, height);
        LogUtils.d("hehehehehehe视频源角度" + degree + ",bitration=" + str_bit + ",needbit=" + bitration);

        if ("0".equals(degree)) {
            if (isNeedPress(str_bit, bitration)) {
                // Without rotation, commad stays null, so dealVideo builds the form of the command
                // without "-vf".
                String s1 = getBitrateCmd(bitration) + getWidthAndHeightPress(width, height);
                String commad = null;
                dealVideo(commad, s1, getOutVideoFileName());
            } else {
                dirctUpload();
            }

        } else {
            String cmd = " ";
            if (isNeedPress(str_bit, bitration)) {
                cmd = getBitrateCmd(bitration) + getWidthAndHeightPress(width, height);
            }
            String commad = null;
            // The rotate tag selects a -vf filter chain. Any value other than 180, 90 or 270
            // leaves commad null, so no filter is applied.
            switch (degree) {
                case "180"://倒立
                    commad = "transpose=2,transpose=1 ";
                    break;
                case "90":
                    commad = "transpose=1,transpose=2 ";
                    break;
                case "270":
                    commad = "transpose=2,transpose=1 ";
                    break;
            }

            dealVideo(commad, cmd, getOutVideoFileName());

        }
    }

    /**
     * Target video bitrate in kbps, chosen from the longer side. For example, 720 gives 2000, 1280
     * gives 2500, exactly 1920 gives 3000, and 3840 gives 3500.
     */
    private int getBitrate(String width, String height) {
        int w = Math.max(StringUtils.parseInt(width), StringUtils.parseInt(height));
        if (w < 1280) {
            return 2000;
        } else if (w < 1920) {
            return 2500;
        } else if (w == 1920) {
            return 3000;
        } else {
            return 3500;
        }
    }

    /**
     * Formats an FFmpeg video bitrate option, e.g. 2500 becomes " -b:v 2500k ".
     */
    private String getBitrateCmd(int bitrate) {
        return " -b:v " + bitrate + "k ";
    }

    /**
     * Output goes in the camera file directory, which is created if missing. Prefixing "change" to
     * "video<millis>.mp4" puts "changevideo" in the path, which the success handler uses to delete
     * this temporary file.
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
        String fileName = "video" + System.currentTimeMillis() + ".mp4";
        return path + "change" + fileName;
    }

    /**
     * The command is one space-separated string: input, optional rotation filter, 30 fps, optional
     * bitrate and size options, the ultrafast preset, then the output path. The source duration is
     * passed so the library can report progress.
     */
    private void dealVideo(String commad, String cmd, String ouput) {

        StringBuilder builder = new StringBuilder();
        if (commad != null) {
            // commad 翻转 cmd 调整大小 ouput 矫正的输出地址
            builder.append(" -i ").append(selectpath).append(" -vf ").append(commad).append(" -r 30 ").append(cmd).append(" -preset ultrafast ").append(ouput);

        } else {
            builder.append(" -i ").append(selectpath).
                    append(" -r 30 ").append(cmd).append(" -preset ultrafast ").append(ouput);

        }
        LogUtils.d("cmd=" + builder.toString());
        FFmpeg.executeAsync(builder.toString(), VideoUitls.getDuration(selectpath), new ExecuteCallback() {
            @Override
            public void onSuccess(long executionTime) {

                // If the item was deleted while FFmpeg ran, the output is left and nothing is
                // uploaded.
                if (del) return;
                LogUtils.d("hehehehehehe结束");

                LogUtils.d("hehehehehehe" + ouput);
                // The compressed file replaces the source path both here and in the bean, so
                // retries and the success cleanup use the new file.
                selectpath = ouput;
                bean.setSelectpath(selectpath);
                upvideo(selectpath, "0");
            }

            @Override
            public void onCancel(long executionTime) {

            }

            @Override
            public void onFailure(long executionTime, String errorMessage) {
                LogUtils.d("hehehehehehe异常了" + errorMessage);
                handler.sendEmptyMessage(MSG_ERR);
            }

            @Override
            public void onProgress(float progress) {
                // The cap at 99 keeps the compression share below its full weight until the
                // uploads finish. Each update posts a progress message.
                cProgress = (int) progress;
                if (cProgress > 99) cProgress = 99;
                handler.sendEmptyMessage(MSG_PROGRESS);
            }

            @Override
            public void onStart(Long outputPath) {
                LogUtils.d("hehehehehehekaishi");
            }

            @Override
            public void onFFmpegExecutionMessage(LogMessage message) {

            }
        });
    }
}
