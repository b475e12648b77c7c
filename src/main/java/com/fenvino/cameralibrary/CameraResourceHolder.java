package com.fenvino.cameralibrary;

import android.hardware.Camera;

/**
 * The camera that a JCameraView has open. clear() releases it when the screen goes away, in case
 * the view did not get to release it itself.
 */
public final class CameraResourceHolder {
    private static Camera camera;

    private CameraResourceHolder() {
    }

    static synchronized void hold(Camera opened) {
        camera = opened;
    }

    static synchronized void release(Camera closed) {
        if (camera == closed) {
            camera = null;
        }
    }

    public static synchronized void clear() {
        if (camera != null) {
            try {
                camera.release();
            } catch (RuntimeException ignored) {
                // already released
            }
            camera = null;
        }
    }
}
