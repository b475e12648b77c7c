package com.fenvino.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Results of the camera view: a photo, a recorded video with its first frame, the progress of
 * saving a recording, and the user leaving the camera.
 */
public interface CameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame, long duration);

    void progress(float progress);

    void dismissprogress();

    void quit();
}
