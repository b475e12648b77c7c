/*
 * Extends JCameraView by overriding its hooks: the opened and closed camera go to
 * CameraResourceCache instead of CameraResourceHolder, each capture step goes to the
 * CaptureListener, and onResultConfirmed calls TypeListener.confirm(). Each forward is skipped
 * while its listener is null, so both listeners are optional.
 */
package com.fenvino.cameralibrary;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.fenvino.cameralibrary.listener.CaptureListener;
import com.fenvino.cameralibrary.listener.TypeListener;

/**
 * JCameraView that also reports the capture gestures to a CaptureListener and the keeping of a
 * result to a TypeListener. Its camera is kept in CameraResourceCache.
 */
public class JCameraView2 extends JCameraView {
    private CaptureListener captureListener;
    private TypeListener typeListener;

    public JCameraView2(Context context) {
        super(context);
    }

    public JCameraView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JCameraView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCaptureLisenter(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setTypeLisenter(TypeListener listener) {
        this.typeListener = listener;
    }

    @Override
    protected void holdCamera(Camera opened) {
        // Replaces the base registration, so this view's camera never goes to
        // CameraResourceHolder.
        CameraResourceCache.hold(opened);
    }

    @Override
    protected void releaseCamera(Camera closed) {
        CameraResourceCache.release(closed);
    }

    @Override
    protected void onTakePictures() {
        if (captureListener != null) {
            captureListener.takePictures();
        }
    }

    @Override
    protected void onRecordStart() {
        if (captureListener != null) {
            captureListener.recordStart();
        }
    }

    @Override
    protected void onRecordShort(long time) {
        // Reached both for a recording under minDuration and for one whose stop failed; time is
        // the length in milliseconds.
        if (captureListener != null) {
            captureListener.recordShort(time);
        }
    }

    @Override
    protected void onRecordEnd(long time) {
        if (captureListener != null) {
            captureListener.recordEnd(time);
        }
    }

    @Override
    protected void onRecordError() {
        if (captureListener != null) {
            captureListener.recordError();
        }
    }

    @Override
    protected void onResultConfirmed() {
        if (typeListener != null) {
            // Called just before the CameraListener receives the photo or video.
            typeListener.confirm();
        }
    }
}
