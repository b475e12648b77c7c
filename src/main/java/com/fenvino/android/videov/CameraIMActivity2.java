/*
 * Hosts a JCameraView2 that takes a photo or records a video, posts the result on RxBus for the IM
 * screen, then finishes. A capture listener starts a seconds counter when recording starts and
 * stops it on end, short or error. A Timer thread produces the ticks and a Handler moves them to
 * the text view. A photo becomes a one-item AlbumFile list under "IM_SEND_IMAGE_FILE"; a video
 * becomes a VideoInfo under "IM_SEND_VIDEO_FILE", posted after an ActionCode(1). Lifecycle calls
 * go to the view, and onDestroy also stops the timer and clears CameraResourceCache.
 */
package com.fenvino.android.videov;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.event.ActionCode;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.cameralibrary.CameraResourceCache;
import com.fenvino.cameralibrary.JCameraView;
import com.fenvino.cameralibrary.JCameraView2;
import com.fenvino.cameralibrary.listener.CaptureListener;
import com.fenvino.cameralibrary.listener.ErrorListener;
import com.fenvino.cameralibrary.listener.CameraListener;
import com.fenvino.cameralibrary.listener.TypeListener;
import com.fenvino.cameralibrary.util.CameraFileUtils;
import com.fenvino.common.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class CameraIMActivity2 extends RxAppCompatActivity {

    private JCameraView2 jCameraView;

    private TextView timerText;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Count shown in the timer text; stopTime resets it to 0.
     */
    private int seconds = 0;

    /**
     * Writes positive configured durations to JCameraView's static limits; values that parse to
     * zero or less leave the current limits.
     */
    private void getVideoConfig(){
        ConfigEntity.VideoPublish videoConfig = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if(videoConfig!=null) {
            int max = StringUtils.parseInt(videoConfig.getMaxDuration());
            int min = StringUtils.parseInt(videoConfig.getMinDuration());
            if(max>0) {
                JCameraView.maxDuration = max;
            }
            if(min>0) {
                JCameraView.minDuration = min;
            }
        }
    }


    /**
     * Created with the activity, so timer messages run on the thread that constructed it instead
     * of on the Timer thread.
     */
    protected ActivityHandler handler = new ActivityHandler(this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive.
     */
    protected static class ActivityHandler extends Handler {
        WeakReference<CameraIMActivity2> activityRef;

        ActivityHandler(CameraIMActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, get returns null, and the resulting exception is
            // caught here and ignored, as is any other.
            try{
                CameraIMActivity2 activity =activityRef.get();
                int what = msg.what;
                switch (what) {
                    // Message 8 carries the seconds count in arg1; arg1 of 3, for example, shows
                    // "3".
                    case 8: {
                        int type_Name = msg.arg1;
                        activity.timerText.setText(String.valueOf(type_Name));
                        break;
                    }
                }
            } catch (Throwable e) {

            }
        }
    }


    /**
     * The first tick fires after 500 ms and then one fires per second; each posts the current
     * count before incrementing, so the text reads 0 at 0.5 s, 1 at 1.5 s, and so on.
     */
    private void startTime() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            public void run() {
                handler.obtainMessage(8, seconds, 0).sendToTarget();
                ++seconds;
            }
        };
        if(timer != null) {
            timer.schedule(timerTask, 500L, 1000L);
        }
    }
    /**
     * A cancelled Timer cannot be scheduled again, which is why startTime builds a new one each
     * time; the count restarts from 0.
     */
    private void stopTime() {
        if(timer != null) {
            timer.cancel();
            seconds = 0;
        }

    }

    private void setdialog() {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.black));
        setContentView(R.layout.mylcom_camera_im2);
        setdialog();

        getVideoConfig();

        jCameraView = (JCameraView2) findViewById(R.id.jcameraview);
        TextView title = findViewById(R.id.title);
        View line = findViewById(R.id.line);
        timerText = findViewById(R.id.timer);
        ImageView close = findViewById(R.id.imageView);

        //设置视频保存路径
        jCameraView.setSaveVideoPath(CameraFileUtils.initPath(CameraIMActivity2.this, 3));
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
        jCameraView.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {

            }

            @Override
            public void recordShort(long time) {
                // recordShort stops and resets the counter, like recordEnd and recordError.
                stopTime();
            }

            @Override
            public void recordStart() {
                startTime();
            }

            @Override
            public void recordZoom(float scale) {
                //正在缩放
            }

            @Override
            public void recordEnd(long time) {
                //录制结束，停止计时
                stopTime();
            }

            @Override
            public void recordError() {
                stopTime();
            }
        });


        jCameraView.setTypeLisenter(new TypeListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {

            }
        });


        //JCameraView监听
        jCameraView.setJCameraLisenter(new CameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                if(bitmap!=null) {
                    String url = CameraFileUtils.saveBitmap(CameraIMActivity2.this, bitmap);
                    AlbumFile item = new AlbumFile();
                    // One-item list holding the saved file path and the bitmap's pixel size; the
                    // MIME type is fixed as "image/jpg".
                    item.setMimeType("image/jpg");
                    item.setmWidth(bitmap.getWidth());
                    item.setmHeight(bitmap.getHeight());
                    item.setPath(url);
                    List<AlbumFile> list = new ArrayList<>();
                    list.add(item);
                    ActionPayload payload = new ActionPayload("IM_SEND_IMAGE_FILE", list);
                    RxBus.getDefault().post(payload);
                }
                finish();
            }

            @Override
            public void dismissprogress() {
            }

            @Override
            public void progress(float v) {
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long duration) {
                //获取视频路径
                String suotu = CameraFileUtils.saveBitmap(CameraIMActivity2.this, firstFrame);
                // The code is posted ahead of the video payload.
                ActionCode code = new ActionCode(1);
                RxBus.getDefault().post(code);
                VideoInfo info = new VideoInfo();
                info.setFilePath(url);
                info.setThumbPath(suotu);
                info.width = 720;
                info.height = 1280;
                //相机发
                info.isCamera = true;
                info.setDuration((int) duration);

                ActionPayload payload = new ActionPayload("IM_SEND_VIDEO_FILE", info);
                RxBus.getDefault().post(payload);
                finish();
            }

            @Override
            public void quit() {
                // Quitting from the camera view closes the activity without posting anything.
                finish();
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the counter so the Timer thread stops posting after destroy; cancelling a Timer
        // that is already cancelled has no effect.
        stopTime();
        jCameraView.onDestroy();
        // Clears the camera library's shared resource cache after the view is destroyed.
        CameraResourceCache.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
