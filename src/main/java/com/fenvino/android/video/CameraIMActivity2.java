/*
 * Runs a camera screen that both takes photos and records videos. Each result is posted to IM over
 * RxBus as an image or video payload tagged with the "from" extra, and then the activity finishes.
 * While recording, a Timer counts seconds on its own thread and hands each count to a weakly
 * referenced Handler, which writes it into timerText on the handler's thread. The capture listener
 * starts the timer when recording starts and stops it on a short recording, on the end of
 * recording or on an error. onDestroy stops it as well.
 */
package com.fenvino.android.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.event.ActionCode;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.app.amine.R;
import com.fenvino.cameralibrary.JCameraView;
import com.fenvino.cameralibrary.JCameraView2;
import com.fenvino.cameralibrary.CameraResourceCache;
import com.fenvino.cameralibrary.listener.CaptureListener;
import com.fenvino.cameralibrary.listener.ErrorListener;
import com.fenvino.cameralibrary.listener.CameraListener;
import com.fenvino.cameralibrary.listener.TypeListener;
import com.fenvino.cameralibrary.util.CameraFileUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class CameraIMActivity2 extends RxAppCompatActivity {


    private JCameraView2 cameraView;
    /**
     * The initializer value 1 holds only until onCreate, which overwrites it with the "from"
     * extra, defaulting to 0.
     */
    private  int from=1;

    private Timer timer;
    private TimerTask timerTask;
    private TextView timerText;
    /**
     * The value sent with each tick is the count before it is incremented. stopTime resets it to 0
     * so the next recording displays from 0 again.
     */
    private int recordSeconds = 0;

    /**
     * Writes the static limits of JCameraView, not JCameraView2. Config values that parse to 0 or
     * less are ignored.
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
    private void setdialog() {

    }

    /**
     * The first tick comes after 500 ms and the rest every 1000 ms. Ticks at 0.5 s, 1.5 s and 2.5
     * s display 0, 1 and 2. A new Timer is created on each call because a cancelled Timer cannot
     * be scheduled again.
     */
    private void startTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the count is posted as message 8
                // with the value in arg1. The Handler then updates the view on its thread.
                handler.obtainMessage(8, recordSeconds, 0).sendToTarget();
                recordSeconds++;
            }
        };

        if (timer != null) {
            timer.schedule(timerTask, 500, 1000);
        }
    }

    /**
     * Cancelling stops further ticks. Any tick message already queued can still reach the handler.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            recordSeconds = 0;
        }
    }

    /**
     * Created during the activity's construction, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    protected ActivityHandler handler = new ActivityHandler(this);

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive.
     * If the activity has been collected, get() returns null, and the exception from dereferencing
     * it is swallowed by the catch.
     */
    static protected class ActivityHandler extends Handler {

        WeakReference<CameraIMActivity2> activityRef;

        ActivityHandler(CameraIMActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                CameraIMActivity2 activity = activityRef.get();
                switch (msg.what) {
                    case 8:
                        activity.timerText.setText(String.valueOf(msg.arg1));
                        break;
                }
            } catch (Throwable e) {

            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));


        setContentView(R.layout.camera_im2);

        // Read after setContentView. The value is copied into every image and video payload this
        // screen posts.
        from=getIntent().getIntExtra("from",0);
        setdialog();

        getVideoConfig();
        cameraView = (JCameraView2) findViewById(R.id.jcameraview);
        TextView line=findViewById(androidx.media.R.id.title);
        findViewById(R.id.line);
        timerText = (TextView) findViewById(R.id.timer);
        ImageView cover=(ImageView) findViewById(R.id.imageView);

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

        // Only the recording callbacks are used, and they drive the on-screen timer. Photo and
        // zoom events do nothing here.
        cameraView.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
            }

            @Override
            public void recordStart() {
                startTime();
            }

            @Override
            public void recordShort(long time) {
                stopTime();
            }

            @Override
            public void recordEnd(long time) {
                stopTime();
            }

            @Override
            public void recordZoom(float zoom) {

            }

            @Override
            public void recordError() {
                stopTime();
            }
        });
        cameraView.setTypeLisenter(new TypeListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }
        });
        // quit finishes immediately. Both success callbacks also finish after posting, so one
        // capture ends the screen.
        cameraView.setJCameraLisenter(new CameraListener() {
            @Override
            public void quit() {
                finish();
            }

            @Override
            public void progress(float progress) {
            }

            @Override
            public void dismissprogress() {
            }


            @Override
            public void captureSuccess(Bitmap bitmap) {
                // A null bitmap posts nothing, but the activity still finishes below.
                if(bitmap!=null) {
                    // The saved file path, the bitmap's own width and height, and the "from" value
                    // go into the AlbumFile. selectNumber carries "from".
                    String mMediaPath = CameraFileUtils.saveBitmap(CameraIMActivity2.this, bitmap);
                    AlbumFile t = new AlbumFile();
                    t.setMimeType("image/jpg");
                    t.setmWidth(bitmap.getWidth());
                    t.setmHeight(bitmap.getHeight());
                    t.setPath(mMediaPath);
                    t.selectNumber=from;
                    LogUtils.e("captureSuccess============" + from);

                    ActionPayload payload = new ActionPayload("IM_SEND_IMAGE_FILE", t);
                    RxBus.getDefault().post(payload);
                }
             finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long duration) {

                // The first frame is saved as the thumbnail. ActionCode(1) is posted before the
                // video payload.
                String thumb = CameraFileUtils.saveBitmap(CameraIMActivity2.this,firstFrame);
                ActionCode actionCode = new ActionCode(1);
                RxBus.getDefault().post(actionCode);

                VideoInfo t = new VideoInfo();
                t.setFilePath(url);
                t.setThumbPath(thumb);
                // Dimensions are fixed at 720x1280 rather than read from the recording. isCamera
                // and from mark the video's source for subscribers.
                t.width = 720;
                t.height = 1280;
                t.isCamera = true;
                t.setDuration((int) duration);
                t.from=from;

                ActionPayload payload = new ActionPayload("IM_SEND_VIDEO_FILE", t);
                RxBus.getDefault().post(payload);
               finish();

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
        // The timer is cancelled before the camera view is released, so no further ticks are
        // scheduled after destroy.
        stopTime();
        cameraView.onDestroy();
        // This screen clears CameraResourceCache, not the holder used by the other camera
        // activity.
        CameraResourceCache.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

}
