/*
 * Extends ViewPager so that, once it handles a touch, it asks its ancestors not to intercept the
 * rest of the gesture, which lets it page inside an outer pager such as ViewPagerParent.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerChild extends ViewPager {

    private boolean isScroll = false;
    PointF downPoint = new PointF();

    public ViewPagerChild(@NonNull Context context) {
        super(context);
    }

    public ViewPagerChild(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();//当手指按下的时候
                downPoint.y = event.getY();//当手指按下的时候
                // Only with more than one attached page does it claim the gesture on down and
                // move; with a single page, ancestors may still take horizontal swipes. The
                // request travels up the whole parent chain and lasts until the gesture ends.
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
        }
        return super.onTouchEvent(event);
    }
}
