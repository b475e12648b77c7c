/*
 * Adds multi-pointer tracking to the base detector. Each event first updates activePointerId from
 * down, up, cancel and pointer-up actions, then resolves it to activePointerIndex, so the base
 * class's getEventX and getEventY calls read the active finger. When the active finger lifts while
 * another stays down, tracking moves to the other finger.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.fenvino.album.widget.photoview.Compat;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class EclairGestureDetector extends BaseGestureDetector {

    // -1 表示没有活动的指针
    private int activePointerId = -1;
    /**
     * Index of the active pointer within the current event, recomputed before every call into the
     * base class.
     */
    private int activePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent e) {
        // An index that is out of range, such as -1 for an absent id, makes the call throw, and
        // the primary pointer is read instead.
        try {
            return e.getX(activePointerIndex);
        } catch (Exception ex) {
            return e.getX();
        }
    }

    @Override
    float getEventY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception ex) {
            return e.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking strips the pointer index bits, so secondary pointer actions match their
        // constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = Compat.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Only the first two pointers are considered: if index 0 lifted, pointer 1
                    // becomes active, otherwise pointer 0 does.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Moving the last position to the new pointer stops the next move from
                    // reporting a jump equal to the gap between the fingers.
                    lastMotionX = ev.getX(newPointerIndex);
                    lastMotionY = ev.getY(newPointerIndex);
                }
                break;
        }

        // Pointer索引可以通过指针id来实现.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        // An IllegalArgumentException from the base handling is swallowed, and the event still
        // counts as consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 指针索引无效时忽略该事件
            return true;
        }
    }
}
