package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.widget.NestedScrollView;

/**
 * 嵌套滚动时，向上滑动先由自身滚动到 maxScrollY 为止
 */
public class CoordinatorScrollview extends NestedScrollView implements NestedScrollingParent2 {
    private int maxScrollY=0;
    public CoordinatorScrollview(@NonNull Context context) {
        super(context);
    }

    public CoordinatorScrollview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorScrollview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts every nested scroll, for both axes and both input types.
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        // Positive dy is an upward swipe. This view takes as much of it as brings its scrollY to
        // maxScrollY, then leaves the rest to the child. With maxScrollY at 0, nothing is taken.
        if (dy > 0) {
            if (getScrollY() < maxScrollY) {
                int step = Math.min(dy, maxScrollY - getScrollY());
                scrollBy(0, step);
                consumed[1] = step;
            }
        }
    }

    /**
     * 设置最大的滚动距离
     */
    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
    }

}
