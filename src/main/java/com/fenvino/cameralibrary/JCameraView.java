/*
 * Shows a back-camera preview in a full-size SurfaceView with a round white button on top, whose
 * touch listener tells taps from long presses by posting a delayed task on a main-thread handler.
 * The surface callbacks and onResume/onPause open and close the camera; openCamera registers it
 * through holdCamera and closeCamera unregisters it through releaseCamera, which a subclass may
 * redirect. A photo goes takePicture → JPEG callback → rotated Bitmap; a video goes startRecord →
 * MediaRecorder → stopRecord → length check → first frame. The protected on* hooks fire at each
 * step and do nothing here, while camera, recording and busy are the state each path checks before
 * acting.
 */
package com.fenvino.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvino.cameralibrary.listener.CameraListener;
import com.fenvino.cameralibrary.listener.ErrorListener;

import java.io.File;

/**
 * Back-camera preview with a round capture button: a tap takes a photo, a long press records a
 * video until release or maxDuration seconds. A recording shorter than minDuration seconds is
 * dropped. Results go to the CameraListener, failures to the ErrorListener.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Longest recording, in seconds. */
    public static int maxDuration = 15;
    /** Shortest recording kept, in seconds. */
    public static int minDuration = 3;

    /**
     * How long the button must stay down before the press counts as recording; a release before
     * then removes the pending start task and takes a photo instead.
     */
    private static final long LONG_PRESS_MS = 500L;

    private final SurfaceView surfaceView;
    /**
     * Main-looper handler, so the delayed record start and the maximum-length stop run on the UI
     * thread, the same thread as the touch events.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder recorder;
    private boolean surfaceReady;
    private boolean recording;
    /**
     * True from takePicture until its JPEG callback runs, so neither a second tap nor a new press
     * can start another capture meanwhile; closeCamera also resets it.
     */
    private boolean busy;
    /**
     * Wall-clock start of the current recording; stopRecord subtracts it to get the length in
     * milliseconds.
     */
    private long recordStartMs;
    private String saveVideoPath;
    /**
     * Absolute path of the current or last recording, which stopRecord either deletes or reports.
     */
    private String videoFile;
    /**
     * Default video bit rate of 1,600,000 bits per second (1.6 Mbit/s), replaced by
     * setMediaQuality.
     */
    private int mediaQuality = 1600000;
    private ErrorListener errorListener;
    private CameraListener cameraListener;

    /**
     * Kept as fields so the same instances that were posted can later be matched by
     * removeCallbacks and hasCallbacks.
     */
    private final Runnable startRecordTask = this::startRecord;
    private final Runnable maxDurationTask = this::stopRecord;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View captureButton = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.WHITE);
        captureButton.setBackground(round);
        // 72 dp in pixels; at density 3.0 that is 216 px, with a bottom margin of half that, 108
        // px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LayoutParams buttonParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = size / 2;
        addView(captureButton, buttonParams);
        captureButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!busy && camera != null) {
                        // Recording starts only if the finger is still down after 500 ms; an
                        // ACTION_UP before then finds this task still pending.
                        handler.postDelayed(startRecordTask, LONG_PRESS_MS);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Example: a 300 ms press finds the task pending, removes it and takes a
                    // photo; a 2 s press is already recording and is stopped here. If startRecord
                    // ran but failed, neither branch applies and the release does nothing.
                    if (recording) {
                        stopRecord();
                    } else if (handler.hasCallbacks(startRecordTask)) {
                        handler.removeCallbacks(startRecordTask);
                        takePicture();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture never takes a photo; it only drops a pending start or
                    // ends a running recording.
                    handler.removeCallbacks(startRecordTask);
                    if (recording) {
                        stopRecord();
                    }
                    return true;
                default:
                    return true;
            }
        });
    }

    /** Folder the recordings are written to. */
    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
        // mkdirs also makes any missing parent folders.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Video bit rate in bits per second. */
    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setJCameraLisenter(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void onResume() {
        // Before surfaceCreated there is no surface for the preview, so the camera waits for that
        // callback instead.
        if (surfaceReady) {
            openCamera();
        }
    }

    public void onPause() {
        // Drops a pending long press so it cannot start recording on a camera that is about to
        // close.
        handler.removeCallbacks(startRecordTask);
        if (recording) {
            stopRecord();
        }
        closeCamera();
    }

    public void onDestroy() {
        // A null token removes every pending task on this handler before onPause closes the
        // camera.
        handler.removeCallbacksAndMessages(null);
        onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so a later onResume does not reopen the camera onto a destroyed surface.
        surfaceReady = false;
        onPause();
    }

    /** Called with the camera once it is open; JCameraView2 keeps it in its own cache. */
    protected void holdCamera(Camera opened) {
        // Registers the camera with CameraResourceHolder so that its clear() can release the
        // camera if this view does not.
        CameraResourceHolder.hold(opened);
    }

    protected void releaseCamera(Camera closed) {
        CameraResourceHolder.release(closed);
    }

    /** Hooks for the capture gestures; JCameraView2 reports them to its CaptureListener. */
    protected void onTakePictures() {
    }

    protected void onRecordStart() {
    }

    protected void onRecordShort(long time) {
    }

    protected void onRecordEnd(long time) {
    }

    protected void onRecordError() {
    }

    /** Called before a photo or video is handed to the CameraListener. */
    protected void onResultConfirmed() {
    }

    private void openCamera() {
        // Both surfaceCreated and onResume call this; a camera that is already open is kept.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; the throw below sends that case to the catch.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            holdCamera(camera);
            // Turns the landscape sensor image upright on a portrait screen; the photo and the
            // recording apply the same 90 degrees.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // camera may already be set when setPreviewDisplay or startPreview fails, so it is
            // released before the error is reported.
            closeCamera();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            Camera closing = camera;
            // The field is cleared before release, so from here on any check of camera sees the
            // view as closed.
            camera = null;
            busy = false;
            try {
                closing.stopPreview();
            } catch (RuntimeException ignored) {
                // preview was not running
            }
            // releaseCamera runs after release, so the holder forgets only a camera that has
            // already been released.
            closing.release();
            releaseCamera(closing);
        }
    }

    private void takePicture() {
        if (camera == null || busy) {
            return;
        }
        busy = true;
        onTakePictures();
        camera.takePicture(null, null, (data, cam) -> {
            busy = false;
            // takePicture stops the preview; it runs again for the next shot
            cam.startPreview();
            // decodeByteArray returns null for data it cannot decode; that null then reaches
            // captureSuccess without rotation.
            Bitmap raw = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap picture = raw;
            if (raw != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Rotates the photo by the same 90 degrees as the preview; filter true smooths the
                // resampled pixels.
                picture = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
            }
            onResultConfirmed();
            if (cameraListener != null) {
                cameraListener.captureSuccess(picture);
            }
        });
    }

    private void startRecord() {
        if (camera == null || recording) {
            return;
        }
        String folder = saveVideoPath != null ? saveVideoPath : getContext().getCacheDir().getAbsolutePath();
        // Falls back to the app's cache folder when no save path was set; the millisecond
        // timestamp gives each recording its own file name.
        videoFile = new File(folder, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The camera must be unlocked before MediaRecorder.setCamera can use it; every failure
        // path below locks it again so that preview and photos keep working.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        try {
            // Setting the microphone source throws without audio permission, so this step is
            // caught on its own and reported as AudioPermissionError.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            camera.lock();
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            onRecordError();
            return;
        }
        try {
            // MediaRecorder needs this order: sources, then output format, then encoders and size,
            // then output file, prepare and start; a call out of order throws.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Only the frame size is taken from the 720p profile; the bit rate comes from
            // mediaQuality.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            recorder.setVideoEncodingBitRate(mediaQuality);
            // Tags the file so that players rotate it 90 degrees, matching the portrait preview.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoFile);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            camera.lock();
            if (errorListener != null) {
                errorListener.onError();
            }
            onRecordError();
            return;
        }
        // Set only after start() succeeds, so an ACTION_UP after a failed start has nothing to
        // stop.
        recording = true;
        recordStartMs = System.currentTimeMillis();
        onRecordStart();
        // Ends the recording on its own after maxDuration seconds; with the default of 15 it fires
        // at 15,000 ms unless stopRecord removes it first.
        handler.postDelayed(maxDurationTask, maxDuration * 1000L);
    }

    private void stopRecord() {
        if (!recording) {
            return;
        }
        // Cleared first, so a second call, from ACTION_UP after the maximum-length task or the
        // other way round, returns at the check above.
        recording = false;
        handler.removeCallbacks(maxDurationTask);
        long duration = System.currentTimeMillis() - recordStartMs;
        boolean written = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() leaves no playable file
            written = false;
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
        onRecordEnd(duration);
        // Example: with minDuration 3, a 2,400 ms recording is under 3,000 ms, so its file is
        // deleted and onRecordShort(2400) is called instead of a result; a failed stop() takes the
        // same path.
        if (!written || duration < minDuration * 1000L) {
            new File(videoFile).delete();
            onRecordShort(duration);
            return;
        }
        if (cameraListener != null) {
            // progress(100f) and dismissprogress bracket the first-frame extraction, which reads
            // the finished file.
            cameraListener.progress(100f);
        }
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            // Frame at 0 microseconds, used as the video's cover; it stays null if the file cannot
            // be read.
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            // the first frame stays null
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        if (cameraListener != null) {
            cameraListener.dismissprogress();
        }
        // As in takePicture, onResultConfirmed runs just before the listener receives the result.
        onResultConfirmed();
        if (cameraListener != null) {
            cameraListener.recordSuccess(videoFile, firstFrame, duration);
        }
    }
}
