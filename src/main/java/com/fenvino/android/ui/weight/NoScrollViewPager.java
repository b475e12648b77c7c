/*
 * A ViewPager whose swipe paging is off until setScroll(true). While it is off, the pager never
 * intercepts, so children still receive touches. Any touch that reaches the pager itself is
 * consumed without paging.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so a new pager does not respond to swipes.
     */
    private boolean isScroll = false;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置支持左右滑动或禁止滑动
     *
     * @param scroll 如果为true表示支持，否则禁止
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Not intercepting lets child views handle the gesture.
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onTouchEvent(event);
        } else {
            // Returning true claims the event so it does not go to parents, and skipping super
            // means no page drag starts.
            return true;
        }
    }

}
