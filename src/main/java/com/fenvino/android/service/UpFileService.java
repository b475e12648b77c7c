/*
 * Uploads one queued video post at a time and publishes it, showing progress in a floating window.
 * Each job arrives as an Intent carrying a FabuBean; the worker thread copies its fields into
 * shared instance fields, then a main-looper Handler drives a chain: optional FFmpeg rotation
 * transcode, video upload, cover upload, then the publish request. Each step starts the next from
 * its success callback, and any failure posts message 4. An RxBus subscription lets other screens
 * retry, delete or resume after login while a chain runs. The jobEnd latch keeps a second job from
 * overwriting the fields until the current chain is published, failed or deleted.
 */
package com.fenvino.android.service;

import android.content.Intent;
import android.graphics.Color;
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
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.FileUploadApi;
import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.network.api.PublishApi;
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
import java.util.concurrent.CountDownLatch;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpFileService extends JobIntentService {
    /**
     * Reads duration and MIME type for fabu; onHandleWork points it at the source file before any
     * transcoding.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Reads width and height for fabu; set to whichever file is actually uploaded, the transcoded
     * one when rotation applied.
     */
    FFmpegMediaMetadataRetriever retriever22 = new FFmpegMediaMetadataRetriever();
    //进度条
    RelativeLayout mcontent;
    ImageView img;
    TextView t;
    /**
     * Upload percentages of video (vProgress) and cover (iProgress), each 0 to 100, combined with
     * cProgress in message 2.
     */
    private int vProgress = 0;
    private int iProgress = 0;
    /**
     * Transcode progress, clamped to 99 in the FFmpeg callback; volatile so the handler reads the
     * latest value written by that callback.
     */
    private volatile int cProgress = 0;
    /**
     * Server paths returned by the video and cover uploads; a non-empty value tells ACTION_RETRY
     * that step is already done.
     */
    String vpath = "";
    String ipath = "";

    String selchannelid;
    String selectpath;
    String picname;
    String content;
    private String labIDList;
    /**
     * "0" normally, "1" after message 4; passed as the "fail" argument when the big dialog is
     * first built.
     */
    String value = "0";
    boolean success = true;
    /**
     * Set by ACTION_DEL for the current bean so a transcode finishing afterwards ends the job
     * instead of uploading.
     */
    boolean del = false;
    FabuBean bean;
    /**
     * Tag of the EasyFloat window whose text view message 1 looks up.
     */
    public static final String FLOATKEY = "FLOATKEY";
    /**
     * Runs on the main looper, so every view update and step hand-off happens on the main thread:
     * 1 shows the float, 2 redraws progress, 3 finishes a published job, 4 marks failure, 5 opens
     * login, 99 starts the chain.
     */
    Handler handler = new Handler(AppContextHolder.getContext().getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    FloatProgressHelper.init(bean.getSelectpath(), bean.getId(), true);
                    // The float's text view shows this job's progress, its 100% and its failure.
                    t = EasyFloat.getFloatView(FLOATKEY) == null ? null : EasyFloat.getFloatView(FLOATKEY).findViewById(R.id.t);
                    break;
                case 2:
                    if (t != null) {
                        // Weights sum to 1, but cProgress stops at 99, so the bar tops out at 99
                        // and only message 3 shows 100: e.g. cProgress 99, vProgress 100,
                        // iProgress 100 gives 52.47 + 45 + 2 = 99.47, cast to 99.
                        int progress = (int) (iProgress * 0.02 + vProgress * 0.45 + cProgress * 0.53);
                        t.setText(progress + "%");
                        // Transparent background clears the failure drawable set by message 4 when
                        // a retried job reports progress again.
                        t.setBackgroundColor(Color.parseColor("#00000000"));
                    }

                    break;
                case 3:
                    if (t != null) {
                        t.setText("100%");
                    }
                    FloatProgressHelper.dismiss();
                    //从列表中去掉 并通知主页刷新一下数据
                    File f = new File(picname);
                    if (f.exists()) {
                        f.delete();
                    }
                    PublishStore.deletePublish(bean);
                    PublishStore.remove(bean);
                    ActionPayload ap = new ActionPayload("ACTION_REFRESH", selchannelid);
                    RxBus.getDefault().post(ap);
                    unsubscribe();
                    // Transcoded files are named "change" + "video<millis>.mp4" in changevideo,
                    // e.g. changevideo123.mp4, so this substring check picks out that output for
                    // deletion.
                    if (selectpath != null && selectpath.contains("changevideo")) {
                        File zz = new File(selectpath);
                        if (zz.exists()) {
                            zz.delete();
                        }
                    }
                    try {
                    // After release they can no longer read metadata, so a later job relies on the
                    // fresh pair created in onHandleWork.
                    if (retriever != null) retriever.release();
                    if (retriever22 != null) retriever22.release();
                    } catch (java.io.IOException ignored) {
                    }
                    // Lets the next job waiting in onHandleWork proceed.
                    jobEnd.countDown();

                    break;
                case 4:
                    // A big dialog built after this point opens with its fail argument set to "1".
                    value = "1";
                    if (t != null) {
                        t.setText("");
                        t.setBackgroundResource(R.drawable.upfilefail);
                    }
                    //改变对像的状态 变失败
                    for (FabuBean b : PublishStore.publishQueue) {
                        if (b.getId().equals(bean.getId())) {
                            b.setLoading(0);
                            b.setFail(1);
                        }
                    }
                    // Listeners receive the failed bean; a retry comes back through the bus as
                    // ACTION_RETRY.
                    ActionPayload aper = new ActionPayload("ACTION_fail", bean);
                    RxBus.getDefault().post(aper);
                    unsubscribe();
                    // A failed job also releases the next queued job.
                    jobEnd.countDown();
                    break;
                case 5:
                    // The login screen is opened from whatever activity is current, with request
                    // code 1005; publishing resumes when ACTION_FABU_LOGIN arrives on the bus.
                    Intent intent = new Intent(AppBase.getAppManager().currentActivity(), MLoginActivity.class);
                    intent.putExtra("needback", "1");

                    AppBase.getAppManager().currentActivity().startActivityForResult(intent, 1005);
                    break;
                case 99:
                    // Marks this job's queue entry as loading before the chain starts, clearing
                    // any earlier failure flag.
                    for (FabuBean b : PublishStore.publishQueue) {
                        if (b.getId().equals(bean.getId())) {
                            b.setLoading(1);
                            b.setFail(0);
                        }
                    }
                    changevideo();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        LogUtils.e("dddddssssbbbb");
        // Subscribing here, before any work is handled, lets bus events reach the service from the
        // first job on.
        subscribe();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("dddddssssbbbbDDDEEESSTTOORY");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Counted down when a job's chain ends: published, failed or deleted. The fields above belong to
     * one job, so a job handed to this service while another's chain still runs waits for it.
     */
    private volatile CountDownLatch jobEnd = new CountDownLatch(0);

    /**
     * Runs on the JobIntentService worker thread; it only prepares the job and hands the chain to
     * the main-thread handler, then returns while uploads continue asynchronously.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            // The first latch has count 0, so the first job passes at once; an interrupt drops
            // this job without touching the fields.
            jobEnd.await();
        } catch (InterruptedException e) {
            return;
        }
        // Armed before the fields are overwritten, so the following job blocks until this chain
        // counts it down.
        jobEnd = new CountDownLatch(1);
        bean = intent.getParcelableExtra("bean");
        del = false;
        // Cleared so ACTION_DEL sent before any request starts relies on the del flag alone.
        cancelDip = null;
        selectpath = bean.getSelectpath();
        picname = bean.getPicname();
        content = bean.getContent();
        selchannelid = bean.getSelchannelid();
        labIDList = bean.getLabs();

        if (StringUtils.isTrimEmpty(selectpath)) {
            // An empty path ends the job at once so later jobs are not blocked.
            jobEnd.countDown();
            return;
        }
        // A job after one that ended here gets retrievers of its own and hears the bus again.
        if (mSubscription.isDisposed()) {
            retriever = new MediaMetadataRetriever();
            retriever22 = new FFmpegMediaMetadataRetriever();
            subscribe();
        }

        retriever.setDataSource(selectpath);
        PermissionUtils.checkPermission(this);
        handler.sendEmptyMessage(1);
        // The dialog is created once and kept in the holder; later jobs reuse it and the shared
        // bundle only fills it the first time.
        if (FabuBigDialogHolder.dialog == null) {
            FabuBigDialog dialog = new FabuBigDialog();
            bundle.putParcelable("bean", bean);
            bundle.putString("fail", value);
            bundle.putString("fsp", "0");
            dialog.setArguments(bundle);
            FabuBigDialogHolder.dialog = dialog;
        }
        // Sent after message 1, so the float exists before changevideo starts reporting progress.
        handler.sendEmptyMessage(99);

    }

    Bundle bundle = new Bundle();

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

    /**
     * Reads the video's rotation tag and either transcodes to a new file or uploads the source
     * directly; both paths continue into upvideo.
     */
    private void changevideo() {
        // Reset so a retried job's bar restarts its transcode share.
        cProgress = 0;
        //压缩
        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        mmr.setDataSource(selectpath);
        String mime = mmr.extractMetadata("rotate");
        mmr.release();
        LogUtils.d("hehehehehehe视频源角度" + mime);
        boolean b = false;
        // A rotation of "0", or no rotation tag, needs no transcoding, so the source file is uploaded as is.
        if (mime == null || "0".equals(mime)) {
            b = true;
        }
        // With no transcode, cProgress jumps to 99 so the bar already shows 52 percent (0.53 × 99
        // = 52.47) before the upload reports anything.
        if (b) {
            retriever22.setDataSource(selectpath);
            upvideo(selectpath, "0");
            cProgress = 99;
            handler.sendEmptyMessage(2);
        } else {
            String path = null;
            if (TextUtils.isEmpty(path)) {
                // Output goes to the directory from CameraFileUtils.initPath, with a trailing
                // separator ensured.
                path = CameraFileUtils.initPath(this, 3);
            }
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            String netVideoName = "video" + System.currentTimeMillis() + ".mp4";
            String string = null;
            // "90" gets filter transpose=1,transpose=2; "180" and "270" share
            // transpose=2,transpose=1; any other tag leaves string null and the source is uploaded
            // untouched.
            switch (mime) {
                case "90": {
                    string = "transpose=1,transpose=2";
                    break;
                }
                case "180":
                case "270": {
                    string = "transpose=2,transpose=1";
                    break;
                }

            }
            final String ouput = path + "change" + netVideoName;
            if (string != null) {
                // The source duration is passed so the library can report progress; preset
                // superfast favors encoding speed.
                FFmpeg.executeAsync(new String[]{"-i", selectpath, "-vf", string, "-preset", "superfast", ouput}, VideoUitls.getDuration(selectpath), new ExecuteCallback() {
                    @Override
                    public void onStart(Long time) {
                        LogUtils.d("hehehehehehekaishi");
                    }

                    @Override
                    public void onProgress(float progress) {
                        // Clamped to 99 so the bar cannot reach 100 before the publish succeeds.
                        cProgress = (int) progress;
                        if (cProgress > 99) {
                            cProgress = 99;
                        }
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onSuccess(long time) {
                        // A delete during transcoding finds cancelDip null, so this flag is what
                        // ends the job; the output is left unuploaded.
                        if (del){
                            jobEnd.countDown();
                            return;
                        }
                        LogUtils.d("hehehehehehe结束");
                        //上传视频
                        selectpath = ouput;
                        LogUtils.d("hehehehehehe" + selectpath);
                        bean.setSelectpath(selectpath);
                        retriever22.setDataSource(selectpath);
                        upvideo(selectpath, "0");

                    }

                    @Override
                    public void onFFmpegExecutionMessage(LogMessage bean) {

                    }

                    @Override
                    public void onCancel(long time) {
                    }

                    @Override
                    public void onFailure(long time, String message) {
                        LogUtils.d("hehehehehehe异常了" + message);
                        // A failed transcode leaves vpath empty, so ACTION_RETRY restarts at
                        // changevideo.
                        handler.sendEmptyMessage(4);
                    }
                });
            } else {
                // Unrecognized rotation values fall through to a plain upload of the source.
                retriever22.setDataSource(selectpath);
                upvideo(selectpath, "0");
            }
        }

    }

    //底下执行的是服务器确认操作
    private void fabu() {
        // Builds the publish request from the job's text fields plus a JSON description of the
        // already uploaded video and cover.
        Map<String, String> maps = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_app_publish");
        maps.put("channelId", selchannelid);
        maps.put("dynamicsType", "video");
        maps.put("content", content);
        maps.put("labelIds", labIDList);

        JSONObject object = new JSONObject();
        try {
            File f = new File(selectpath);
            object.put("coverUrl", ipath);
            object.put("url", vpath);
            // Duration is milliseconds divided by 1000 with integer division, e.g. 65432 ms is
            // sent as 65 seconds.
            object.put("time", Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
            object.put("format", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            object.put("videoW", retriever22.extractMetadata("video_width"));
            object.put("videoH", retriever22.extractMetadata("video_height"));
            // Cover size is reported as the video's own width and height.
            object.put("coverW", retriever22.extractMetadata("video_width"));
            object.put("coverH", retriever22.extractMetadata("video_height"));
            // Name and size come from selectpath, which is the transcoded file when rotation was
            // applied.
            object.put("name", f.getName());
            object.put("size", f.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        maps.put("video", object.toString());
        RetrofitClient.getInstance().create(PublishApi.class).fenvino_service_app_publish(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MbaseResponse<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Kept so ACTION_DEL can cancel this request.
                cancelDip = d;
                LogUtils.e("Disposable fabu");
            }

            @Override
            public void onNext(@NonNull MbaseResponse<Object> map) {
                // Status "0" is published, "2" an expired token, "4" needs login, "1" failure;
                // other values send no message.
                if (map.getStatus().equals("0")) {
                    //进度到100
                    success = true;
                    handler.sendEmptyMessage(3);
                } else if (map.getStatus().equals("2")) {
                    //token失效 需要重新获取 后再获取
                    Map<String, String> maps1 = me.fenvino.android.http.RetrofitClient.getBaseData(new HashMap(), "fenvino_public_account_token");
                    // Renews using the current token; the observer below does not store its
                    // Disposable, so cancelDip still refers to the publish call.
                    maps1.put("token", AppConfig.token);
                    me.fenvino.android.http.RetrofitClient.getInstance().create(LoginApi.class)
                            .fenvino_public_account_token(maps1).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MbaseResponse<TokenEntity>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull MbaseResponse<TokenEntity> tokenEntityMbaseResponse) {
                            if (TextUtils.equals(tokenEntityMbaseResponse.getStatus(), "0")) {
                                //续期成功
                                AppConfig.token = tokenEntityMbaseResponse.getData().getToken();
                                LogUtils.d("token     " + AppConfig.token);
                                // The new token goes to AppConfig, the HTTP client and
                                // SharedPreferences before publishing again.
                                me.fenvino.android.http.RetrofitClient.setNewToken();
                                SpUtils.getInstance().put("token", tokenEntityMbaseResponse.getData().getToken());
                                //token更新了 再请求一次发布接口就行了

                                fabu();

                            } else if (TextUtils.equals(tokenEntityMbaseResponse.getStatus(), "1")) {
                                //续期失败
                                handler.sendEmptyMessage(4);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else if (map.getStatus().equals("4")) {
                    // Message 5 opens login; the publish is retried when ACTION_FABU_LOGIN is
                    // posted.
                    handler.sendEmptyMessage(5);
                } else if (map.getStatus().equals("1")) {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                handler.sendEmptyMessage(4);
                success = false;
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Uploads the cover image, the last upload before publishing; its progress feeds iProgress.
     */
    private void upimg(String path, String type) {
        File f = new File(path);
        // A missing cover file fails the job without sending a request.
        if (!f.exists()) {
            handler.sendEmptyMessage(4);
            return;
        }
        RequestBody bodys = RequestBody.create(f, okhttp3.MediaType.parse("application/zip"));
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("file", f.getName(), bodys);
        MultipartBody uploadBody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", "com.fenvino.app.amine")
                .addFormDataPart("appVersion", AppConfig.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                .addFormDataPart("file_type", TextUtils.isEmpty(type) ? "3" : type)
                .addPart(filedata)
                .build();
        // The callback turns bytes written into a percentage, e.g. 3,000,000 of 12,000,000 bytes
        // gives 25.
        ProgressBody pb = new ProgressBody(uploadBody, (t1, t2) -> {
            iProgress = (int) (t1 * 100 / t2);
            handler.sendEmptyMessage(2);
            return null;
        });
        RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload(pb).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MbaseResponse<fileEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                cancelDip = d;
                LogUtils.e("Disposable image");
            }

            @Override
            public void onNext(@NonNull MbaseResponse<fileEntity> fileEntityMbaseResponse) {
                if (fileEntityMbaseResponse.getStatus().equals("0")) {
                    // The cover path is stored before fabu so a retry after a publish failure
                    // skips both uploads.
                    ipath = fileEntityMbaseResponse.getData().getPath();
                    //图片上传成功 就可以发布了
                    fabu();
                } else {
                    handler.sendEmptyMessage(4);
                    success = false;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                handler.sendEmptyMessage(4);
                success = false;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uploads the video file as the first network step; success stores vpath and moves on to the
     * cover.
     */
    private void upvideo(String path, String type) {
        // Resets the failure flag as the upload begins.
        value = "0";
        File f = new File(path);
        if (!f.exists()) {
            handler.sendEmptyMessage(4);
            return;
        }
        RequestBody bodys = RequestBody.create(f, okhttp3.MediaType.parse("application/zip"));
        MultipartBody.Part filedata = MultipartBody.Part.createFormData("file", f.getName(), bodys);
        MultipartBody uploadBody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("id", RetrofitClient.getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", "com.fenvino.app.amine")
                .addFormDataPart("appVersion", AppConfig.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId) ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                .addFormDataPart("file_type", TextUtils.isEmpty(type) ? "3" : type)
                .addPart(filedata)
                .build();
        // Same percentage calculation as the cover, feeding vProgress, which carries 45 percent of
        // the bar.
        ProgressBody pb = new ProgressBody(uploadBody, (t1, t2) -> {
            vProgress = (int) (t1 * 100 / t2);
            handler.sendEmptyMessage(2);
            return null;
        });
        RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload(pb).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MbaseResponse<fileEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                cancelDip = d;
                LogUtils.e("Disposable video");
            }

            @Override
            public void onNext(@NonNull MbaseResponse<fileEntity> fileEntityMbaseResponse) {
                if (fileEntityMbaseResponse.getStatus().equals("0")) {

                    vpath = fileEntityMbaseResponse.getData().getPath();
                    // The cover is uploaded next with file_type "2".
                    upimg(picname, "2");
                } else {
                    handler.sendEmptyMessage(4);
                    success = false;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                handler.sendEmptyMessage(4);
                success = false;
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Disposable of the request currently in flight, set by each upload and publish call so
     * ACTION_DEL can cancel it.
     */
    private Disposable cancelDip;

    /**
     * The RxBus subscription; onHandleWork resubscribes when it is found disposed.
     */
    private Disposable mSubscription;

    public void subscribe() {
        LogUtils.e("upload service subscribe");

        // Events are handled on the main thread, the same thread as the handler, so they touch the
        // job fields in step with the chain.
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    LogUtils.e("upload service ACTION");

                    // Resumes at the first unfinished step: both paths known means only publish,
                    // video path alone means cover upload, none means start over at changevideo.
                    if (payload.getAction().equals("ACTION_RETRY")) {
                        LogUtils.e("upload service ACTION_RETRY");
                        value = "0";
                        //如果图片和视频都传了 就是服务器请求 否则还是上传过程
                        if (!TextUtils.isEmpty(vpath)) {
                            if (!TextUtils.isEmpty(ipath)) {
                                fabu();
                            } else {
                                upimg(picname, "2");
                            }
                        } else {
                            changevideo();
                        }
                    } else if (payload.getAction().equals("ACTION_DEL")) {
                        LogUtils.e("upload service ACTION_DEL");
                        FabuBean bean1 = (FabuBean) payload.getData();
                        // Ignores deletes for other beans; matching is by id.
                        if (bean1 != null && bean1.getId().equals(bean.getId())) {
                            del = true;
                            // With a request in flight it is cancelled and the job ends here;
                            // CountDownLatch.countDown on a zero count does nothing, so a later
                            // count down from the transcode callback is harmless.
                            if (cancelDip != null) {
                                cancelDip.dispose();
                                unsubscribe();
                                jobEnd.countDown();
                                LogUtils.e("Disposable cancle");
                            }
                        }
                    } else if (payload.getAction().equals("ACTION_FABU_LOGIN")) {
                        // Sent once login finishes, repeating the publish call with the fresh
                        // session.
                        fabu();
                    }
                });
        // Registered with DisposableManager, which unsubscribe later removes it from.
        DisposableManager.add(mSubscription);
    }


    /**
     * Called when a job is published, failed or deleted.
     */
    public void unsubscribe() {
        LogUtils.e("upload service unsubscribe");
        DisposableManager.remove(mSubscription);
    }
}
