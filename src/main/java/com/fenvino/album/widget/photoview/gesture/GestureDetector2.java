/*
 * Contract for detectors that take motion events, report drag and scale state, and send gestures
 * to a listener.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
