/*
 * Shows a video-recording camera screen and sends each finished recording to one of two places,
 * chosen by the integer "isFromIm" extra. When that extra is 1, the code saves the first frame as
 * a thumbnail and posts the video to the IM conversation over RxBus. Any other value opens
 * ReleseActivity2 with the recorded path. The publish config is written into static duration
 * limits before the camera view is configured. One progress dialog is built up front and shown
 * lazily by the recorder's progress callbacks. Pause, resume and destroy are forwarded to the
 * camera view.
 */
package com.fenvino.android.video;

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
import com.fenvino.app.amine.R;
import com.fenvino.cameralibrary.JCameraView;
import com.fenvino.cameralibrary.CameraResourceHolder;
import com.fenvino.cameralibrary.listener.ErrorListener;
import com.fenvino.cameralibrary.listener.CameraListener;
import com.fenvino.cameralibrary.util.CameraFileUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class CameraIMActivity extends RxAppCompatActivity {


    private JCameraView cameraView;
    private MaterialDialog progressDialog;
    private Bundle extras;
    /**
     * 1 sends the recording to IM. Any other value, including the default 0 when the extra is
     * absent, goes to ReleseActivity2.
     */
    private int fromIm = 0;

    /**
     * Writes static fields of JCameraView, so the limits apply to every JCameraView in the
     * process. A config value that parses to 0 or less leaves the current limit unchanged.
     */
    private void getVideoConfig() {
        ConfigEntity.VideoPublish video = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if (video != null) {
            String maxDuration = video.getMaxDuration();
            String minDuration = video.getMinDuration();
            int max = StringUtils.parseInt(maxDuration);
            int min = StringUtils.parseInt(minDuration);
            if (max > 0) {
                JCameraView.maxDuration = max;
            }
            if (min > 0) {
                JCameraView.minDuration = min;
            }
        }

    }

    /**
     * The early return keeps a second call from replacing a dialog that is already built. The
     * dialog is only built here; the progress callback shows it.
     */
    private void setdialog() {
        if (progressDialog != null) {
            return;
        }
        progressDialog = PermissionDialogs.showMIndeterminateProgressDialog(this, "视频处理中...", true).build();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Kept so the launching intent's extras can be forwarded to ReleseActivity2 along with the
        // recorded path.
        extras = getIntent().getExtras();
        fromIm = getIntent().getIntExtra("isFromIm", 0);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));


        setContentView(R.layout.camera_im);
        setdialog();

        // Runs before the camera view is looked up and configured, so the static limits are
        // already set by then.
        getVideoConfig();
        cameraView = (JCameraView) findViewById(R.id.jcameraview);

        cameraView.setSaveVideoPath(CameraFileUtils.initPath(this, 3));
        cameraView.setMediaQuality(1600000);
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
            }

            @Override
            public void AudioPermissionError() {
            }
        });

        cameraView.setJCameraLisenter(new CameraListener() {

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long duration) {

                // The IM path posts ActionCode(1) first and then the video payload. Width and
                // height are fixed at 720x1280 rather than read from the file, and the long
                // duration is narrowed to int.
                if (fromIm == 1) {
                    // Send the recorded video straight to the IM conversation
                    String thumb = CameraFileUtils.saveBitmap(CameraIMActivity.this, firstFrame);
                    ActionCode actionCode = new ActionCode(1);
                    RxBus.getDefault().post(actionCode);

                    VideoInfo t = new VideoInfo();
                    t.setFilePath(url);
                    t.setThumbPath(thumb);
                    t.width = 720;
                    t.height = 1280;
                    t.setDuration((int) duration);

                    ActionPayload payload = new ActionPayload("IM_SEND_VIDEO_FILE", t);
                    RxBus.getDefault().post(payload);
                } else {
                    Intent intent = new Intent(CameraIMActivity.this, ReleseActivity2.class);
                    // Extras are null when the launching intent carried none. Otherwise the
                    // original bundle is reused, and these two keys are added to it or overwrite
                    // existing ones.
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("selectpath", url);
                    extras.putInt("video_from", ReleseActivity2.VIDEO_FROM_RECORD);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                // Reached in both branches, so the activity closes after one successful recording.
                finish();

            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
            }

            @Override
            public void quit() {
                //退出按钮
            }

            @Override
            public void progress(float progress) {

                // The dialog is shown on the first progress callback, and the isShowing check
                // avoids showing it again. Progress is truncated to int, so 42.7 becomes 42.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                progressDialog.setProgress((int) progress);
            }

            @Override
            public void dismissprogress() {

                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera view is released first, then the shared CameraResourceHolder is cleared.
        cameraView.onDestroy();
        CameraResourceHolder.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the camera view can release and reacquire the camera
        // with the activity.
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }
}
