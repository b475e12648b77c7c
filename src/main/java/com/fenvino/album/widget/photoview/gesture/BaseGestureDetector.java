/*
 * Turns a raw touch stream into drag and fling callbacks on an OnGestureListener. onTouchEvent
 * keeps the last reported position in lastMotionX and lastMotionY, starts reporting drags only
 * after the finger has moved past the touch slop, and feeds a VelocityTracker that lives from a
 * down event until an up or cancel. On release after a drag, the measured velocity decides whether
 * a fling is reported. Subclasses change which pointer is read by overriding getEventX and
 * getEventY.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements GestureDetector2 {

    protected OnGestureListener gestureListener;

    // Pointer tracking
    float lastMotionX;
    float lastMotionY;
    /**
     * Becomes true once movement since the down event reaches touchSlop, and is reset on each
     * down.
     */
    private boolean dragging;

    /**
     * Both thresholds come from ViewConfiguration, scaled for screen density, and are read once at
     * construction.
     */
    private final float touchSlop;
    private final float minFlingVelocity;

    // 用于处理快速滑动
    private VelocityTracker velocityTracker;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Hook for subclasses; this version reads the event's primary coordinates.
     */
    float getEventX(MotionEvent e) {
        return e.getX();
    }

    float getEventY(MotionEvent e) {
        return e.getY();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh tracker is taken for each gesture and given back on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                lastMotionX = getEventX(ev);
                lastMotionY = getEventY(ev);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                // Until dragging starts, lastMotionX and lastMotionY still hold the down position,
                // so dx and dy measure total travel rather than the step from the previous move.
                final float dx = x - lastMotionX;
                final float dy = y - lastMotionY;

                // Example: with a slop of 8, a move of dx 6 and dy 8 gives a distance of 10 and
                // starts the drag, while dx 3 and dy 4 gives 5 and does not.
                if (!dragging) {
                    // 拖拽.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // The first drag reported carries the whole distance from the down point; after
                // it, the stored position moves with each event, so later deltas are per event.
                if (dragging) {
                    gestureListener.onDrag(dx, dy);
                    lastMotionX = x;
                    lastMotionY = y;

                    // 速度跟踪
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            // Cancel only releases the tracker; no fling is reported.
            case MotionEvent.ACTION_CANCEL: {
                // 需要时回收
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (null != velocityTracker) {
                        lastMotionX = getEventX(ev);
                        lastMotionY = getEventY(ev);

                        // 跟踪速度(velocity)
                        velocityTracker.addMovement(ev);
                        // A unit of 1000 makes the velocities pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // Only the larger speed is compared: vX of -300 and vY of 1200 against a
                        // minimum of 50 passes, and the listener gets 300 and -1200.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The release point is the fling start, and both velocities reach the
                            // listener with their signs flipped.
                            gestureListener.onFling(lastMotionX, lastMotionY, -vX, -vY);
                        }
                    }
                }

                // 需要时回收.
                if (null != velocityTracker) {
                    // Clearing the field after recycling lets the null checks skip the released
                    // tracker on later events.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Every event is reported as consumed, whatever its action.
        return true;
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        // Must be set before the first drag or release, since onDrag and onFling are called
        // without a null check.
        this.gestureListener = listener;
    }
}
