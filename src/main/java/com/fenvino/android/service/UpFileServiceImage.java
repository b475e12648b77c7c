/*
 * Uploads the images of one queued publish entry and then publishes them as an image post,
 * reporting progress and outcome to a floating progress view and to RxBus listeners. onHandleWork
 * copies the entry's fields into this instance and posts messages to a main-looper Handler, which
 * drives the rest: MSG_START sets up the float, message 99 marks the entry loading and calls
 * dirctUpload, upimg sends one multipart request, and once every image has a server path fabu
 * sends the publish request. Success or any failure updates PublishStore and the float, then
 * startTask enqueues the next queued entry whose loading flag is 0. An RxBus subscription made in
 * onCreate handles retry, delete and post-login republish for the current entry, and all of these
 * paths share the bean, iProgress, msgDesc and cancelDip fields.
 */
package com.fenvino.android.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.FileUploadApi;
import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.dialog.FloatProgressHelper;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.MultipleFileEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.utils.FabuBigDialogHolder;
import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.android.video.PublishStore;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpFileServiceImage extends JobIntentService{

    /**
     * Last percentage written by the upload progress callback; the handler reads it through
     * getProgress, which holds it at 99 so that only MSG_SUCCESS shows 100.
     */
    private int iProgress = 0;
    /**
     * Nothing in this class assigns vpath or ipath, so while vpath is empty an ACTION_RETRY
     * re-runs the whole upload through dirctUpload instead of only calling fabu.
     */
    String vpath = "";
    String ipath = "";
    String selectpath;
    String picname;
    String content;
    String selchannelid;
    /**
     * "0" while the entry is active and "1" after any failure; ACTION_RETRY sets it back to "0",
     * and onHandleWork copies it into the dialog bundle under "fail".
     */
    String value = "0";
    /**
     * The entry taken from the intent in onHandleWork; the handler, the request callbacks and the
     * RxBus subscription all read this one field, so the next onHandleWork replaces it for all of
     * them.
     */
    FabuBean bean;
    /**
     * Only touched in the failure branch, which skips it when it is null.
     */
    TextView tvProgress;

    private Disposable mSubscription;
    /**
     * Disposable of whichever request, upload or publish, subscribed most recently; ACTION_DEL
     * disposes it to abort the request in flight.
     */
    private Disposable cancelDip;
    //成功发布
    public static final int MSG_SUCCESS = 3;
    //发布失败;
    public static final int MSG_ERR = 4;
    //启动成功
    public static final int MSG_START = 1;
    //刷新进度
    public static final int MSG_PROGRESS = 2;

    /**
     * Sent when the server answers status "4"; opens the login screen.
     */
    public static final int MSG_LGOIN= 5;
    /**
     * Codes 6 to 10, like MSG_ERR, are handled by one shared failure branch that differs only in
     * the reason text written to the bean.
     */
    public static final int MSG_PUBLISH_FAIL = 6;
    public static final int MSG_PUBLISH_ERR = 7;
    //文件上传失败
    public static final int MSG_UPLOAD_FAIL = 8;
    public static final int MSG_UPLOAD_ERR = 9;
    public static final int MSG_NET_ERR = 10;

    public static final String FLOATKEY = "FLOATKEY";
    boolean success = true;
    /**
     * Reset to false for each work item and set true when an ACTION_DEL names the current entry.
     */
    boolean del = false;
    /**
     * Server description used as the next failure reason; when it is blank the handler substitutes
     * a default text.
     */
    private String msgDesc = "";
    /**
     * Runs on the main looper, and the request callbacks also observe on the main thread, so a
     * message is handled only after the callback that sent it has returned; fields assigned after
     * sendEmptyMessage are therefore still seen here.
     */
    Handler handler = new Handler(AppContextHolder.getContext().getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows 100, drops the entry from PublishStore, asks listeners to refresh the
                // entry's channel and removes this service's bus subscription before moving on.
                case MSG_SUCCESS:
                    FloatProgressHelper.setProgress(bean.getId(),100);
                    PublishStore.deletePublish(bean);
                    PublishStore.remove(bean);
                    ActionPayload ac = new ActionPayload("ACTION_REFRESH", selchannelid);
                    RxBus.getDefault().post(ac);
                    unsubscribe();
                    // Only a selectpath containing "changevideo" is deleted after success; any
                    // other source file is left in place.
                    if (selectpath!= null && selectpath.contains("changevideo")){
                        File file1 = new File(selectpath);
                        if (file1.exists()){
                            file1.delete();
                        }
                    }
                    // The finished entry has already been removed above, so an empty or missing
                    // queue means the float has nothing left to show.
                    if (PublishStore.publishQueue == null || PublishStore.publishQueue.size() == 0){
                        FloatProgressHelper.dismiss();
                    }
                    // Hands the float over to the next entry and enqueues it, so entries are
                    // processed one after another.
                    FloatProgressHelper.setNext(bean.getId());
                    startTask();
                    return;
                case MSG_START:
                    // Creates the floating progress view for this entry before message 99 starts
                    // the upload.
                    LogUtils.d("selectpath="+bean.getSelectpath());
                    FloatProgressHelper.init(bean.getSelectpath(),bean.getId(),true);
                    return;
                case MSG_PROGRESS:
                    // Mirrors the percentage onto the bean and broadcasts it as ACTION_PROGRESS so
                    // list screens and the float stay in step.
                    int progress = getProgress();
                    if (bean != null){
                        bean.setProgress(progress);
                    }
                    ActionPayload ac2 = new ActionPayload("ACTION_PROGRESS", bean);
                    RxBus.getDefault().post(ac2);
                    FloatProgressHelper.setProgress(bean.getId(),progress);
                    return;
                case MSG_PUBLISH_FAIL:
                case MSG_UPLOAD_FAIL:
                case MSG_PUBLISH_ERR:
                case MSG_UPLOAD_ERR:
                case MSG_NET_ERR:
                case MSG_ERR:
                    // Every failure code lands here; after the reason is chosen the entry is
                    // marked failed, broadcast as ACTION_fail and the queue moves on to the next
                    // entry with loading 0.
                    value= "1";
                    if (tvProgress!= null){
                        tvProgress.setText("");
                        tvProgress.setBackgroundResource(R.drawable.upfilefail);
                    }
                    int code = msg.what;
                    // Server-reported failures keep the server's description when present;
                    // exception failures check connectivity so that an offline device gets a
                    // network message instead of a generic one.
                    if (code == MSG_PUBLISH_FAIL){
                        if (StringUtils.isTrimEmpty(msgDesc)){
                            msgDesc = "发布失败了";
                        }
                        bean.setFailReson(msgDesc);
                    }else if (code == MSG_PUBLISH_ERR){
                        if (!NetworkUtil.isNetAvailable(getApplicationContext())){
                            bean.setFailReson("网络错误,请重试");
                        }else {
                            bean.setFailReson("发布出错了");
                        }
                    }else if (code == MSG_UPLOAD_FAIL){
                        if (StringUtils.isTrimEmpty(msgDesc)){
                            msgDesc = "发布遇到问题了";
                        }
                        bean.setFailReson(msgDesc);
                    }else if (code == MSG_UPLOAD_ERR){
                        if (!NetworkUtil.isNetAvailable(getApplicationContext())){
                            bean.setFailReson("网络错误,请重试");
                        }else {
                            bean.setFailReson("发布遇到错误了");
                        }
                    }else if (code == MSG_NET_ERR){
                        bean.setFailReson("网络错误,请重试");
                    }else {
                        msgDesc = "发布出问题了";
                        bean.setFailReson(msgDesc);
                    }
                    PublishStore.setBeanFail(bean);
                    ActionPayload ac3 = new ActionPayload("ACTION_fail", bean);
                    RxBus.getDefault().post(ac3);
                    unsubscribe();
                    FloatProgressHelper.setFail(bean.getId());
                    LogUtils.d("upload file fail");
                    startTask();
                    return;
                case MSG_LGOIN:
                    // Opens the login screen over the current activity with "needback" set to "1";
                    // a later ACTION_FABU_LOGIN republishes the already uploaded images.
                    Intent intent = new Intent(AppBase.getAppManager().currentActivity(), MLoginActivity.class);
                    intent.putExtra("needback","1");
                    AppBase.getAppManager().currentActivity().startActivityForResult(intent,1005);
                    return;
                // Posted by onHandleWork so the upload starts on the main thread; every queue item
                // with the current id gets loading 1 and fail 0 before dirctUpload.
                case 99:
                    ArrayList<FabuBean> list = PublishStore.publishQueue;
                    for (FabuBean objj : list) {
                        if (!StringUtils.isEmpty(objj.getId()))
                        if (objj.getId().equals(bean.getId()))
                        {
                            objj.setLoading(1);
                            objj.setFail(0);
                        }
                    }
                    dirctUpload();
                default:
                    return;
            }

        }
    };
    /**
     * Caps a finished upload at 99, e.g. 1000 of 1000 bytes gives 100 and returns 99, because the
     * publish step still has to succeed.
     */
    private int getProgress() {
        if (iProgress == 100) {
            iProgress = 99;
        }
        return iProgress;
    }

    // 开始上传
    private void startTask() {
        try{
            if (PublishStore.publishQueue != null && PublishStore.publishQueue.size() > 0){
                FabuBean bena;
                for (FabuBean of : PublishStore.publishQueue){
                    LogUtils.d("bena====="+of.getId());
                    if (of.getLoading() == 0) {
                        bena = of;
                        bena.setLoading(1);
                        Intent serviceIntent = new Intent();
                        serviceIntent.putExtra("bean", bena);
                        // Entries whose resType is "image" go back to this service; every other
                        // type goes to UpFileService2, both under job id 1 with the entry as the
                        // "bean" extra.
                        if ("image".equals(bena.getResType())){
                            enqueueWork(getApplicationContext(), UpFileServiceImage.class, 1, serviceIntent);
                        }else{
                            enqueueWork(getApplicationContext(), UpFileService2.class, 1, serviceIntent);
                        }
                        bena.setFail(0);
                        break;
                    }
                }
            }else{
                FloatProgressHelper.dismiss();
            }
            LogUtils.d("bena====="+"size"+PublishStore.publishQueue.size());

        }catch (Exception e){
            // Any exception during the scan restarts it while the queue is still non-empty.
            if (PublishStore.publishQueue != null && PublishStore.publishQueue.size() >0)
            startTask();
        }



    }
    /**
     * One bundle per service instance; each new dialog overwrites its "bean", "fail" and "fsp"
     * keys.
     */
    Bundle bundle = new Bundle();

    /**
     * 上传文件
     *
     * @param fileType
     * @param imageEntities
     */
    private void upimg(List<PublishImageEntity> imageEntities, String fileType) {

        if (imageEntities != null && imageEntities.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "com.fenvino.app.amine")
                    .addFormDataPart("appVersion", AppConfig.appVersion)
                    .addFormDataPart("userId", TextUtils.isEmpty(AppConfig.userId)  ? DeviceUtils2.getAndroidDeviceId() : AppConfig.userId)
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type", TextUtils.isEmpty(fileType) ? "3" : fileType);
            for (PublishImageEntity item : imageEntities){
                File file = new File(item.getLocalPath());
                RequestBody requestFile = RequestBody.create(file, MediaType.parse("application/zip"));
                item.setImgName(file.getName());
                builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), requestFile));
            }

            MultipartBody body = builder.build();
            // Wraps the body so bytes written report progress; 250 of 1000 bytes gives 100 * 250 /
            // 1000 = 25, worked in long before the int cast so large files do not overflow.
            ProgressBody progressBody = new ProgressBody(body, new Function2<Long, Long, Unit>() {
                @Override
                public Unit invoke(Long aLong, Long bLong) {
                    iProgress = (int) (100 * aLong / bLong);
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    return null;
                }
            });

            RetrofitClient.getInstance().create(FileUploadApi.class).fenvino_public_common_file_upload_multiple(progressBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<MultipleFileEntity, MRequest>() {
                        @Override
                        public void onNext(MbaseResponse<MultipleFileEntity> response) {
                            // Status "0" maps returned paths onto the images by index: several
                            // images take data.getPaths(), a single image takes data.getPath()
                            // only when it is a String.
                            if (response.getStatus().equals("0")) {
                                MultipleFileEntity data = response.getData();
                                if (data != null){
                                if (imageEntities.size() > 1 && data.getPaths() != null) {
                                    for (int i = 0; i < data.getPaths().size(); i++) {

                                        imageEntities.get(i).setPath(data.getPaths().get(i));
                                    }
                                }else if (imageEntities.size() == 1 && data.getPath() != null)
                                {
                                    if (data.getPath() instanceof String){
                                        imageEntities.get(0).setPath(data.getPath());
                                    }
                                }}
                                // Publishing needs a non-blank path on every image; otherwise
                                // msgDesc is cleared so the handler shows its default
                                // upload-failure text.
                                if (fabuCheckPath(imageEntities)){
                                    fabu(imageEntities);
                                }else{
                                    msgDesc = "";
                                    handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
                                    success = false;
                                }
                            } else {
                                handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
                                // Assigned after sending but still used, because the handler runs
                                // only after this main-thread callback returns.
                                msgDesc = response.getDesc();
                                success = false;
                                LogUtils.d("upload error statue=" + response.getStatus());
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            cancelDip = disposable;
                            LogUtils.e("Disposable image");
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.sendEmptyMessage(MSG_UPLOAD_ERR);
                            success= false;
                            LogUtils.d("upload error=" + e.getMessage());

                        }

                        @Override
                        public void onComplete() {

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
     * Returns true only for a non-empty list in which every path is non-blank; null, an empty list
     * or any blank path gives false.
     */
    private boolean fabuCheckPath(List<PublishImageEntity> datas){
        if(datas != null && datas.size() > 0){
            for (PublishImageEntity item : datas){
                if (StringUtils.isTrimEmpty(item.getPath())){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 发布
     *
     * @param imageEntities
     */
    private void fabu(List<PublishImageEntity> imageEntities) {

        Map<String, Object> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params);

        params.put("type", "fenvino_service_dynamic_image_publish");
        params.put("version", "1.0");
        params.put("channelId", selchannelid);
        params.put("dynamicsType", "image");
        params.put("content", content);
        params.put("links", bean.getLinks());
        params.put("imageList", imageEntities);
        params.put("synchronizeEdu", bean.getSyncs());
        params.put("synchronizeTo", bean.getSynchronizeTo());
        params.put("tribeIds", bean.getTribeIds());
        RetrofitClient.getInstance().create(PublishApi.class).fenvino_service_dynamic_image_publish(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        cancelDip = disposable;
                        LogUtils.e("Disposable fabu");
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        if (response.getStatus().equals("0")) {
                            success = true;
                            handler.sendEmptyMessage(MSG_SUCCESS);
                        } else if (response.getStatus().equals("2")) {
                            Map<String, String> paramsz = new HashMap<>();
                            // Token refresh request; on status "0" the new token is stored in
                            // AppConfig, RetrofitClient and SpUtils before fabu is called again
                            // with the same images.
                            paramsz = RetrofitClient.getBaseData(paramsz, "fenvino_public_account_token");
                            paramsz.put("token", AppConfig.token);
                            RetrofitClient.getInstance().create(LoginApi.class).fenvino_public_account_token(paramsz)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MylObserver<TokenEntity, MRequest>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(MbaseResponse<TokenEntity> response1) {
                                            if (TextUtils.equals(response1.getStatus(), "0")) {
                                                AppConfig.token = response1.getData().getToken();
                                                LogUtils.d("token     " + AppConfig.token);
                                                RetrofitClient.setNewToken();
                                                SpUtils.getInstance().put("token",response1.getData().getToken());
                                                if (fabuCheckPath(imageEntities)){
                                                    fabu(imageEntities);
                                                }
                                            }else if (TextUtils.equals(response1.getStatus(), "1")) {
                                                handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                                                msgDesc = response1.getDesc();
                                            } else if (TextUtils.equals(response1.getStatus(), "4")) {
                                                handler.sendEmptyMessage(MSG_LGOIN);
                                            } else {
                                                handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                                                msgDesc = response1.getDesc();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            handler.sendEmptyMessage(MSG_PUBLISH_ERR);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public MRequest onType() {
                                            return new MRequest("fenvino_public_account_token");
                                        }
                                    });
                        } else if (response.getStatus().equals("4")) {
                            handler.sendEmptyMessage(MSG_LGOIN);
                        } else if (response.getStatus().equals("1")) {
                            handler.sendEmptyMessage(MSG_PUBLISH_FAIL);
                            msgDesc = response.getDesc();
                            // Status "1" also shows the server's description as a toast, unlike
                            // the other failure statuses.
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
                    public void onComplete() {

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_dynamic_image_publish");
                    }
                });
    }

    public UpFileServiceImage() {
        super();
    }

    @Override
    public void onCreate() {
        LogUtils.e("UpFileService2 onCreate()");
        // Subscribes to RxBus once per service instance, before any work arrives.
        subscribe();
        super.onCreate();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtils.e("UpFileService2 onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Runs on the JobIntentService worker thread and only posts messages: MSG_START is queued
        // before 99, so the float exists before the upload starts, and the method returns while
        // the upload is still carried on by the handler and the request callbacks.
        bean = intent.getParcelableExtra("bean");
        del = false;
        selectpath = bean.getSelectpath();
        picname = bean.getPicname();
        content = bean.getContent();
        selchannelid = bean.getSelchannelid();

        handler.sendEmptyMessage(MSG_START);
        PermissionUtils.checkPermission(this);
        // A dialog is built only when FabuBigDialogHolder holds none, from this entry, the current
        // failure flag and "fsp" set to "0".
        if (FabuBigDialogHolder.dialog == null){
            FabuBigDialog d = new FabuBigDialog();
            bundle.putParcelable("bean",bean);
            bundle.putString("fail",value);
            bundle.putString("fsp","0");
            d.setArguments(bundle);
            FabuBigDialogHolder.dialog = d;

        }

        handler.sendEmptyMessage(99);
    }
    /**
     * Uploads with file type "2", then posts MSG_PROGRESS at once so the UI shows the current
     * iProgress before the first byte is counted.
     */
    private void dirctUpload(){
        upimg(bean.getImages(),"2");
        handler.sendEmptyMessage(MSG_PROGRESS);
    }
    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }
    @SuppressLint("LongLogTag")
    public void subscribe() {

        LogUtils.e("upload service subscribe");
        DisposableManager.add(mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if (actionPayload.getAction().equals("ACTION_RETRY")) {
                        LogUtils.e("upload service ACTION_RETRY");
                        value = "0";
                        if (!TextUtils.isEmpty(vpath)) {
                            if (!TextUtils.isEmpty(ipath)) {
                                if (fabuCheckPath(bean.getImages())){
                                fabu(bean.getImages());
                                }
                            }
                        } else {
                            dirctUpload();
                        }
                    } else if (actionPayload.getAction().equals("ACTION_DEL")) {
                        LogUtils.e("upload service ACTION_DEL");
                        if (actionPayload.getData() != null) {
                            FabuBean bean = (FabuBean) actionPayload.getData();
                            // Only a delete whose id equals the current entry's id cancels
                            // anything; the request is disposed, so its callbacks post no result
                            // for this entry.
                            if (bean != null && !StringUtils.isEmpty(bean.getId()) && bean.getId().equals(this.bean.getId())) {
                                del = true;
                                if (cancelDip != null) {
                                    cancelDip.dispose();
                                    unsubscribe();
                                    LogUtils.e("Disposable cancle");
                                }
                            }
                        }
                    } else if (actionPayload.getAction().equals("ACTION_FABU_LOGIN")) {
                        // After login the images are republished with the paths already stored on
                        // them, with no fresh upload.
                        if (fabuCheckPath(bean.getImages())){
                                fabu(bean.getImages());
                            }
                    }
                }));
    }

    /**
     * Removes the bus subscription through DisposableManager, which ends the retry, delete and
     * login handling for this instance.
     */
    public void unsubscribe() {
        LogUtils.e("upload service unsubscribe");
        DisposableManager.remove(mSubscription);
    }
}
