/*
 * Extends ScrollView with two jobs that share the header lookup. onScrollChanged passes every
 * scroll to the listener, then calls onHeaderScroll while the offset lies within the header's
 * height and onContentScroll beyond it. onTouchEvent stretches the header by raising its layout
 * height while the user drags down with the view at the top, and sets the height back on release
 * or cancel. downY and headerHeight carry the drag's start point and the header's resting height
 * from one touch event to the next.
 */
package me.fenvino.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header (the first view inside its content) grows when pulled down at the
 * top, and which reports scrolling while the header, or the content below it, is in view.
 */
public class PullZoomView extends ScrollView {
    private OnScrollListener onScrollListener;
    /**
     * -1 means no stretch is under way; set on the first move at the top, and cleared again on up
     * or cancel.
     */
    private float downY = -1;
    /**
     * The header's height when the stretch began, restored on release.
     */
    private int headerHeight;

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);

        void onHeaderScroll(int currentY, int maxY);

        void onContentScroll(int l, int t, int oldl, int oldt);
    }

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private View header() {
        // A header exists only when the first child is a ViewGroup that has a child; otherwise
        // both stretching and the header range are skipped.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScroll(l, t, oldl, oldt);
        View header = header();
        int maxY = header == null ? 0 : header.getHeight();
        // With a 300 px header, t = 120 calls onHeaderScroll(120, 300) and t = 350 calls
        // onContentScroll; with no header maxY is 0, so only t = 0 counts as header.
        if (t >= 0 && t <= maxY) {
            onScrollListener.onHeaderScroll(t, maxY);
        } else {
            onScrollListener.onContentScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = header();
        if (header != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // The start is taken on the first move at the top rather than on
                        // ACTION_DOWN, so a drag that begins further down stretches from where it
                        // reaches the top.
                        if (downY < 0) {
                            downY = ev.getY();
                            headerHeight = header.getHeight();
                        }
                        // Half the finger's travel: dragging 200 px down makes the header 100 px
                        // taller; an upward drag gives pull <= 0 and falls through to normal
                        // scrolling.
                        float pull = (ev.getY() - downY) / 2;
                        if (pull > 0 && headerHeight > 0) {
                            ViewGroup.LayoutParams lp = header.getLayoutParams();
                            lp.height = headerHeight + (int) pull;
                            header.setLayoutParams(lp);
                            // Returning true keeps ScrollView from handling the same move as a
                            // scroll.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The height is only put back when a stretch actually started.
                    if (downY >= 0 && headerHeight > 0) {
                        ViewGroup.LayoutParams lp = header.getLayoutParams();
                        lp.height = headerHeight;
                        header.setLayoutParams(lp);
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
