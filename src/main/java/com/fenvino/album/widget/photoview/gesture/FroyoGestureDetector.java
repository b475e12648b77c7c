/*
 * Feeds every touch event to a ScaleGestureDetector before the inherited drag handling, so a pinch
 * and a drag are both tracked from the same stream. Each finite scale step reaches the listener
 * with its focus point, and isScaling reports whether a pinch is underway.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch scaling to the active-pointer drag of EclairGestureDetector: each scale step is
 * passed to the listener's onScale with its focus point.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Non-finite factors are not reported, and returning false leaves the scale
                // detector accumulating the change into later events.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                gestureListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets every pinch start scaling.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees each event first, then the superclass handles it as a drag.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
