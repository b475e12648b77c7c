/*
 * A RecyclerView subclass that makes its own decision about intercepting touch moves, so a
 * horizontal list inside a vertical list only takes a gesture once the movement in a direction it
 * can scroll passes the touch slop. Down and pointer-down events record the tracked pointer id and
 * its rounded start position. Pointer-up hands tracking to another finger. Move compares that
 * pointer's current position with the recorded start. The threshold mTouchSlop is set in the two-
 * and three-argument constructors and is refreshed by setScrollingTouchSlop to match the slop
 * RecyclerView itself is given.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.utils.DensityUtils;

/**
 * 描述为: 复杂滑动嵌套，用于嵌套在垂直RecycleView中的水平recycleView
 */
public class MylHorRecycleView extends RecyclerView {
    /**
     * Marks that no pointer is tracked yet; the first down event replaces it with a real id.
     */
    private static final int INVALID_POINTER = -1;
    protected int offset = 30;
    protected float startX, startY;
    /**
     * Id of the finger whose movement is measured against the start point during moves.
     */
    private int mScrollPointerId = INVALID_POINTER;
    private int mTouchSlop;
    /**
     * Rounded start coordinates of the tracked finger, read on each move to compute dx and dy.
     */
    private int mInitialTouchX,mInitialTouchY;

    public MylHorRecycleView(@NonNull Context context) {
        super(context);
        // Replaces the field default of 30 with 40 dp converted to pixels.
        offset = DensityUtils.dp2px(context,40);
    }

    public MylHorRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        offset = DensityUtils.dp2px(context,40);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MylHorRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offset = DensityUtils.dp2px(context,40);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 移动时只有滑动距离超过阈值且方向可滚动时才拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5f before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 12.6 becomes 13 instead of 12.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                // Each non-move case still calls super, so RecyclerView updates its own state for
                // the gesture.
                return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // A newly placed finger becomes the tracked one, and distance is measured from
                // where it touched.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
            }
            return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_UP: {
                // When the tracked finger lifts, a remaining finger takes over tracking.
                if (MotionEventCompat.getPointerId(e, actionIndex) == mScrollPointerId) {
                    // The remaining pointer is taken from the other of the first two indices:
                    // index 1 when the lifting pointer is at 0, otherwise index 0.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = MotionEventCompat.getPointerId(e, newIndex);
                    mInitialTouchX = (int) (MotionEventCompat.getX(e, newIndex) + 0.5f);
                    mInitialTouchY = (int) (MotionEventCompat.getY(e, newIndex) + 0.5f);
                }
            }
            return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                // The index is negative when the tracked id is absent from this event, and the
                // move is then not intercepted.
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                // While RecyclerView is already dragging, this block is skipped and the call falls
                // through to super, which keeps the gesture.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // Example for a horizontal-only layout manager with a slop of 8: dx 20, dy 5
                    // starts scrolling because 20 > 8 and 20 >= 5, while dx 20, dy 30 does not, so
                    // the vertical parent gets the gesture. Even when startScroll is true, super
                    // must also agree before the event is intercepted.
                    boolean startScroll = false;
                    // 如果你继承的不是LinearLayoutManager或者GridLayoutManager
                    // 而是其他的LayoutManager 这时候你自定义的LayoutManager没有重写
                    // canScrollHorizontally  canScrollVertically方法
                    //你可能还需要加上是否还可以滚动的判断 具体判断方法
                    // 请参照LinearLayoutManager/GridLayoutManager源码

                    //水平方向滑动
                    if (canScrollHorizontally)
                        if (Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically))
                            startScroll = true;
                    //垂直方向滑动
                    if (canScrollVertically)
                        if (Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally))
                            startScroll = true;

                    //如果符合上面的判断，且recyclerview允许滚动，那么该recyclerview会处理滚动事件

                    return startScroll && super.onInterceptTouchEvent(e);
                }
            }
        }
        // Up and cancel go to the default handling.
        return super.onInterceptTouchEvent(e);
    }


    /**
     * 同步记录触摸阈值，供拦截判断使用
     * @param slopConstantRes
     */
    @Override
    public void setScrollingTouchSlop(int slopConstantRes) {
        // Super runs first so RecyclerView uses the same constant, then the local copy is updated
        // to match. Values other than the two constants leave mTouchSlop unchanged.
        super.setScrollingTouchSlop(slopConstantRes);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstantRes) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                // The paging slop is read through the compat helper.
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }
}
