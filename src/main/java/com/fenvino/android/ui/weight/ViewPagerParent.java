/*
 * Extends ViewPager so it takes over a gesture only when the finger moves mostly sideways from
 * where it went down.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerParent extends ViewPager {

    public ViewPagerParent(@NonNull Context context) {
        super(context);
    }

    public ViewPagerParent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private PointF downPoint = new PointF();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();//当手指按下的时候
                downPoint.y = ev.getY();//当手指按下的时候
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(ev.getX() - downPoint.x);
                float distanceY = Math.abs(ev.getY() - downPoint.y);
                // Both distances are measured from the down point: a down at (100,200) followed by
                // a move to (115,205) gives 15 and 5, so this pager intercepts. A move to
                // (115,212) gives 12 vertically and falls through to the default ViewPager
                // decision. A child that requested disallow intercept causes this method to be
                // skipped entirely.
                if (distanceX > 10 && distanceY < 10) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
