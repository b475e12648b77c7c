/*
 * Hosts a JCameraView for recording a video and routes the result by the int extra "isFromIm". On
 * recordSuccess, type 1 saves the first frame as a thumbnail and posts the video on RxBus for the
 * IM screen. Type 3 opens VidReleseActivity and any other value opens ReleseActivity2, each with
 * the video path added to the incoming extras. The activity then finishes. A progress dialog built
 * in onCreate before the listeners tracks processing, and lifecycle calls are forwarded to the
 * camera view.
 */
package com.fenvino.android.videov;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvino.android.event.ActionCode;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.cameralibrary.CameraResourceHolder;
import com.fenvino.cameralibrary.JCameraView;
import com.fenvino.cameralibrary.listener.ErrorListener;
import com.fenvino.cameralibrary.listener.CameraListener;
import com.fenvino.cameralibrary.util.CameraFileUtils;
import com.fenvino.common.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class CameraIMActivity extends RxAppCompatActivity {

    private JCameraView jCameraView;
    private MaterialDialog progressDialog;
    private Bundle extras;
    private int fromType = 0;  //1 来自IM，3 跳转VidReleseActivity，其他跳转ReleseActivity2


    /**
     * Durations from the remote config go into static fields of JCameraView, so they apply to
     * every later camera view; a value that parses to zero or less keeps the current one.
     */
    private void getVideoConfig() {
        ConfigEntity.VideoPublish videoConfig = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if (videoConfig != null) {
            int max = StringUtils.parseInt(videoConfig.getMaxDuration());
            int min = StringUtils.parseInt(videoConfig.getMinDuration());
            if (max > 0) {
                JCameraView.maxDuration = max;
            }
            if (min > 0) {
                JCameraView.minDuration = min;
            }
        }
    }

    /**
     * Built once and not shown here; progress() shows it on the first update.
     */
    private void setdialog() {
        if (progressDialog == null) {
            progressDialog = PermissionDialogs.showMIndeterminateProgressDialog(
                    this, "视频处理中...", true).build();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Kept so the caller's extras travel on to the next activity.
        extras = getIntent().getExtras();
        fromType = getIntent().getIntExtra("isFromIm", 0);

        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.black));
        setContentView(R.layout.mylcom_camera_im);
        // Must run before the listeners are set, since dismissprogress uses the dialog without a
        // null check.
        setdialog();
        getVideoConfig();
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(CameraFileUtils.initPath(CameraIMActivity.this, 3));
        //设置视频码率
        jCameraView.setMediaQuality(1600000);
        //JCameraView监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
            }

            @Override
            public void AudioPermissionError() {
            }
        });

        //JCameraView监听
        jCameraView.setJCameraLisenter(new CameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
            }

            @Override
            public void dismissprogress() {
                progressDialog.dismiss();
            }

            @Override
            public void progress(float v) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                // The float is truncated, so 42.9 shows as 42.
                progressDialog.setProgress((int) v);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long duration) {
                //获取视频路径
                if (fromType == 1) {
                    // The first frame is saved as an image file, and its path becomes the
                    // thumbnail.
                    String suotu = CameraFileUtils.saveBitmap(CameraIMActivity.this, firstFrame);
                    // The code is posted ahead of the video payload.
                    ActionCode code = new ActionCode(1);
                    RxBus.getDefault().post(code);
                    VideoInfo info = new VideoInfo();
                    info.setFilePath(url);
                    info.setThumbPath(suotu);
                    // Size is set to 720×1280 whatever the recorded frame's actual size.
                    info.width = 720;
                    info.height = 1280;
                    info.setDuration((int) duration);

                    ActionPayload payload = new ActionPayload("IM_SEND_VIDEO_FILE",
                            info);
                    RxBus.getDefault().post(payload);
                } else if (fromType == 3) {
                    Intent mintent = new Intent();
                    // The target is named by string, so the compiler does not check that the class
                    // exists.
                    mintent.setClassName(CameraIMActivity.this, "com.fenvino.videoid.activity.VidReleseActivity");
                    // Extras are null when the activity was started without any.
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("selectpath", url);
                    extras.putInt("video_from", ReleseActivity2.videoFromOther);
                    mintent.putExtras(extras);
                    startActivity(mintent);
                } else {
                    Intent intent = new Intent(CameraIMActivity.this, ReleseActivity2.class);
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("selectpath", url);
                    extras.putInt("video_from", ReleseActivity2.videoFromOther);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                // Every branch ends the capture screen, including after starting another activity.
                finish();
            }

            @Override
            public void quit() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        jCameraView.onDestroy();
        // Clears the camera library's shared resource holder after the view has been destroyed.
        CameraResourceHolder.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the view follows the activity's pause and resume.
        jCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
