/*
 * Lets the user drag an activity's whole content view downward, and reports when it has been
 * dragged by its full height. attachToActivity moves the decor view's first child inside this
 * layout. Touch events then flow through onInterceptTouchEvent and onTouchEvent into one
 * ViewDragHelper. Its callback allows only downward offsets, records progress, and on release
 * settles the view either back to the top or to a full-height offset. computeScroll keeps that
 * settle animation running frame by frame, and MyCallback receives the drag state changes and the
 * finish signal.
 */
package com.fenvino.android.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 由于viewDragHelper只能识别到是拖动的后执行一些操作，至于是否要拖动应该自己识别
 */
public class PullBackLayout extends FrameLayout {
    /**
     * Touch handling is driven by ViewDragHelper, and this layout decides what may be dragged. The
     * content view can be dragged directly, and a drag from the top edge captures it as well.
     */
    private ViewDragHelper mViewDragHelper;
    private View mContentView;  //内容view
    private View mSlideableView; //decorView
    private int mScrimColor = 0x99000000; //alpha 透明图
    private Activity mActivity;
    /**
     * Holds the content view's height, refreshed in every onLayout; it is both the divisor for
     * mScrollPersent and the offset at which a drag counts as finished.
     */
    private int mContentWidth;//内容区域高度
    /**
     * Runs from 0 with the content at rest to 1 when its top is a full height down.
     */
    private float mScrollPersent; //进度
    private int mMoveTop; //view移动的距离
    private MyCallback mcallback;


    public PullBackLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public void setMcallback(MyCallback mcallback) {
        this.mcallback = mcallback;
    }

    public PullBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullBackLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // Returning true keeps this layout receiving the rest of the gesture even when no child
        // consumed the down event, so the helper sees every move and up.
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int actionMasked = MotionEventCompat.getActionMasked(ev);
        // Always take care of the touch gesture being complete.
        if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP) {
            // Release the drag.
            mViewDragHelper.cancel();
            return false;
        }
        // Becomes true once the helper has captured a view, after which the remaining events of
        // the gesture arrive in onTouchEvent.
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    private void init() {

        // Sensitivity 1.0f keeps the helper's default touch slop.
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override  //是否拖动此view
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the content view is captured by a direct touch. Edge drags capture the
                // content view in onEdgeDragStarted as well.
                return child == mContentView;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // captureChildView does not go through tryCaptureView, so a drag that starts at
                // the top edge always grabs the content view for this pointer.
                mViewDragHelper.captureChildView(mContentView, pointerId); //捕获到移动的view
            }

            @Override  //到达限制大小
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {

                // Negative tops become 0, so the content can move down but never above its resting
                // place; clampViewPositionHorizontal is not overridden, and the Callback default
                // of 0 keeps it from moving sideways.
                return Math.max(0, top);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Example: with a content view 2000 px tall and top at 500, progress is 0.25.
                mScrollPersent = Math.abs((float) top / mContentWidth); //滑动百分比
                mMoveTop = top;
                // onFinish fires on every position change at or past the full height, which
                // includes the end of a settle to mContentWidth.
                if (top >= mContentWidth) { //到达最大距离
                    Log.e("info", "drag finish=");
                    if (mcallback != null) mcallback.onFinish();
                }
                invalidate();
            }

            // Release threshold is a quarter of this layout's bottom coordinate: with a bottom of
            // 2000 px, a top of 600 settles at the full content height, while a top of 400 slides
            // back to 0; velocity is not consulted.
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                //  xvel 水平向右 yvel垂直向下
                if (releasedChild.getTop() > getBottom() / 4) {
                    mViewDragHelper.settleCapturedViewAt(0, mContentWidth);
                } else {
                    mViewDragHelper.settleCapturedViewAt(0, 0);
                }
                // The settle only advances through computeScroll, which this invalidate triggers.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                // DRAGGING and SETTLING both report onStateStart, so a drag followed by a release
                // animation typically calls it twice before a single onStateEnd at IDLE.
                switch (state) {
                    case ViewDragHelper.STATE_IDLE://空闲状态，包括点击回滚 或swipe运行完毕
                        Log.e("info", "drag end=");
                        if (mcallback != null) mcallback.onStateEnd();
                        break;
                    case ViewDragHelper.STATE_DRAGGING://正在拖拽
                    case ViewDragHelper.STATE_SETTLING://拖拽释放后swipe
                        Log.e("info", "drag start=");
                        if (mcallback != null) mcallback.onStateStart();
                        break;
                }
            }
        });
        mViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);  //setEdgeTrackingEnabled才能触发onEdgeDragStarted
        // Velocities below 800 px/s reach onViewReleased as zero.
        mViewDragHelper.setMinVelocity(800);
    }


    //与Activity关联
    public void attachToActivity(Activity activity) {
        // Must run after the activity's content is set, since it takes the decor view's first
        // child, and before this layout's first layout pass, because onLayout and the drag
        // callback read mContentView.
        this.mActivity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mContentView = decorView.getChildAt(0); //内容view
        // The child must leave the decor view before it can be added here, as a view can have only
        // one parent.
        decorView.removeView(mContentView);
        decorView.addView(this);
        mSlideableView = decorView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mContentView, 0, lp); //添加到此
        
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // Steps the animation started by settleCapturedViewAt; while it returns true, another
        // frame is requested.
        if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 1) { //判断是否只有一个view

        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read after super has laid out the children, so the height matches the current size.
        mContentWidth = mContentView.getHeight();
    }

    //绘制上面的背景遮罩
    private void drawScrim(Canvas canvas, View child) {
        // Scales the alpha of mScrimColor by the drag progress and keeps its RGB: the alpha 0x99
        // is 153, so at progress 0.25 it becomes 38. The fill is clipped to the strip above the
        // child's top.
        final int baseAlpha = (mScrimColor & 0xff000000) >>> 24;
        final int imag = (int) (baseAlpha * mScrollPersent);
        final int color = imag << 24 | (mScrimColor & 0xffffff);
        canvas.clipRect(0, 0, child.getWidth(), child.getTop());
        canvas.drawColor(color);
    }

    /**
     * Drag listener: onStateStart on DRAGGING or SETTLING, onStateEnd on IDLE, onFinish when the
     * content's top reaches its own height.
     */
    public interface MyCallback {
        void onStateStart();

        void onStateEnd();

        void onFinish();
    }
}
