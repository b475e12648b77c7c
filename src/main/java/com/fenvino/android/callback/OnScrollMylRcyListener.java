package com.fenvino.android.callback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list comes to rest at its bottom after an upward swipe.
 */
public abstract class OnScrollMylRcyListener extends RecyclerView.OnScrollListener {

    private boolean scrollingUp;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollingUp = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollingUp && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
