package com.fenvino.android.detailscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the list below it. Drags
 * move the layout itself until the header is gone (less topOffset, which stays visible); after that,
 * and while the current scrollable view is not at its top, the drag goes to the scrollable view.
 */
public class HeaderViewPager extends LinearLayout {

    /** Gives the view that scrolls once the header is gone (the detail pages' comment list). */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer scrollableContainer;
    private int topOffset = 0;
    private int bottomOffset = 0;
    private boolean canScroll = true;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.scrollableContainer = container;
    }

    /** Height of the header that stays on screen when it is scrolled away. */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /** Height the content below the header takes at most (the screen above the bottom buttons). */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) {
            scrollTo(0, 0);
        }
    }

    private int maxScrollY() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        return header == null ? 0 : Math.max(0, header.getMeasuredHeight() - topOffset);
    }

    private boolean scrollableAtTop() {
        View view = scrollableContainer == null ? null : scrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        boolean bounded = getChildCount() > 1 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        if (bounded) {
            // The header keeps its whole height: the layout is that much taller than its place.
            measureChild(getChildAt(0), widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size + getChildAt(0).getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content below the header gets the whole height, so it fills the screen once the
        // header is scrolled away.
        if (bounded) {
            int height = bottomOffset > 0 ? Math.min(size - topOffset, bottomOffset) : size - topOffset;
            View content = getChildAt(getChildCount() - 1);
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    dragging = up ? getScrollY() < maxScrollY() : getScrollY() > 0 && scrollableAtTop();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dy = (int) (lastY - ev.getY());
            lastY = ev.getY();
            scrollBy(0, dy);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY())));
    }
}
