/*
 * RecyclerView for the message list that decides with its ancestors who handles vertical drags. On
 * each move it compares the pointer with the down position. For a mostly vertical drag it asks
 * ancestors not to intercept while the list can still scroll that way, and releases that request
 * otherwise. onInterceptTouchEvent claims the gesture whenever the list can scroll in either
 * direction.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/*************************************************************************
 * +Description: 滑动冲突
 */
public class MsgRecyclerView extends RecyclerView {
    /**
     * Position of the last ACTION_DOWN; every move is measured from this point, not from the
     * previous move.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    public MsgRecyclerView(@NonNull Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
    }

    public MsgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
    }

    public MsgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentTouchX = ev.getX();
                float currentTouchY = ev.getY();
                // A drag counts as vertical only when diskY is greater than diskX. For example, dx
                // 10 and dy 30 is vertical; dx 30 and dy 10 is not.
                float diskX = Math.abs(currentTouchX - lastTouchX);
                float diskY = Math.abs(currentTouchY - lastTouchY);

                // A finger moving down reveals earlier items, so direction -1 decides; an upward
                // move checks direction 1.
                if (currentTouchY > lastTouchY && diskX < diskY) {
                    //向下滑
                    if (canScrollVertically(-1)) {
                        requestDisallowInterceptTouchEvent(true);
                    } else {
                        requestDisallowInterceptTouchEvent(false);
                    }
                } else if (currentTouchY < lastTouchY && diskX < diskY) {
                    //向上滑
                    if (canScrollVertically(1)) {
                        requestDisallowInterceptTouchEvent(true);
                    } else {
                        requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The tracking above never consumes the event, so normal dispatch always continues.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When the content fits without scrolling, ancestors may intercept and default handling
        // applies. Otherwise this returns true from the first event, taking the gesture from the
        // item views, and asks ancestors not to intercept.
        if (!canScrollVertically(-1) && !canScrollVertically(1)) {
            requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(e);
        } else {
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }
}
