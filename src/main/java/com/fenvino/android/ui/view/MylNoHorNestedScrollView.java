/*
 * Keeps a NestedScrollView from taking over gestures that move sideways, so children that scroll
 * horizontally still receive them. onInterceptTouchEvent records the raw X on ACTION_DOWN. On each
 * ACTION_MOVE it declines to intercept once the horizontal travel exceeds the system touch slop.
 * Every other case falls through to normal NestedScrollView interception.
 */
package com.fenvino.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * @description: 不能左右滑动的scrollView
 */
public class MylNoHorNestedScrollView extends NestedScrollView {

    private int downX;
    private int moveX;
    private int touchSlop;

    public MylNoHorNestedScrollView(@NonNull Context context) {
        super(context);
        // Each constructor reads the scaled touch slop, the pixel distance a finger may drift
        // before the platform treats the movement as a scroll.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MylNoHorNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MylNoHorNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getRawX();
                ev.getRawY();
                // Only horizontal distance is tested, so with a slop of 24 px a drag that moves 40
                // px sideways is left to the children, even if it also travels far vertically.
                if (Math.abs(moveX - downX) > touchSlop){
                    return false;//横向滑动时不拦截
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
