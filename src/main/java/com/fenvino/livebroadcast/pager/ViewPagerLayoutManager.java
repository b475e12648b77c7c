/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager and reports page events to a
 * ViewPagerListener. A PagerSnapHelper is created in every constructor. When the RecyclerView
 * attaches to the window, the helper is attached to it, and the same call registers a child attach
 * listener on it. Page selection is reported when scrolling goes idle. Page release is reported
 * when a child view detaches, with its direction taken from the last vertical delta that
 * scrollVerticallyBy recorded.
 */
package com.fenvino.livebroadcast.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;
    private ViewPagerListener listener;
    private RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context) {
        super(context);
        init();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    public ViewPagerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        snapHelper = new PagerSnapHelper();
    }

    public ViewPagerListener getOnViewPagerListener() {
        return listener;
    }

    public void setOnViewPagerListener(ViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Moves the child attach listener off any previously attached RecyclerView, so a reattach
        // leaves exactly one registration and no callbacks arrive from the old view.
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    /**
     * Most recent vertical scroll delta; only scrollVerticallyBy writes it, so it stays 0 while
     * scrolling horizontally.
     */
    private int lastDy = 0;

    @Override
    public void onScrollStateChanged(int state) {

        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = snapHelper.findSnapView(this);

                if (view == null) return;

                int position = getPosition(view);
                if (listener != null) {
                    // Selection is reported only when exactly one child is laid out, meaning the
                    // snap has settled on a single page; the flag is true for the last item, e.g.
                    // position 9 of 10 items.
                    if(getChildCount()==1){
                        listener.onPageSelected(position, position == getItemCount() - 1);
                    }

                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View draggingView = snapHelper.findSnapView(this);
                if (draggingView == null) return;
                getPosition(draggingView);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                View settlingView = snapHelper.findSnapView(this);
                if (settlingView == null) return;
                getPosition(settlingView);
                break;

        }


    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }


    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Fires the init callback whenever a child attaches while it is the only child, as on
            // the first layout of a page.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // A delta of zero or more counts as moving forward, so the released page is reported
            // with isNext true; a negative delta reports false.
            if (lastDy >= 0) {
                if (listener != null) {
                    listener.onPageRelease(true, getPosition(view));
                }
            } else {
                if (listener != null) {
                    listener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };


}
