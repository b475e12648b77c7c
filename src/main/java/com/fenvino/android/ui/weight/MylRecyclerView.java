/*
 * A RecyclerView that asks a listener for more data near the end of the list. Every constructor
 * adds a scroll listener. On each scroll under a LinearLayoutManager, that listener records one
 * past the last fully visible position. On each scroll state change, it compares that value with
 * the adapter's item count and calls onLoadMore once the value is within three items of the end.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @desctription 支持添加滑动监听的 RecyclerView
 */
public class MylRecyclerView extends RecyclerView {
    private OnScrolledLoadMoreListener onScrolledLoadMoreListener;
    /**
     * Starts at 0. With 3 or fewer items, 0 >= count - 3 already holds, so the first state change
     * calls onLoadMore.
     */
    private int lastLoadDataItemPosition = 0;

    public MylRecyclerView(@NonNull Context context) {
        super(context);
        initListener();

    }

    public MylRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public MylRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    private void initListener() {

        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change and triggers once the value reaches item
                // count minus 3. For example, with 13 items it fires while the value is 10 or
                // more, which can happen more than once.
                if (lastLoadDataItemPosition >= recyclerView.getAdapter().getItemCount() - 3) {
                    if (onScrolledLoadMoreListener != null) {
                        onScrolledLoadMoreListener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = recyclerView.getLayoutManager();

                // Other layout managers leave lastLoadDataItemPosition unchanged.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager =
                            (LinearLayoutManager) layoutManager;
                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearManager.findLastCompletelyVisibleItemPosition();
                    // The expression reduces to lastVisibleItem + 1. For example, first 4 and last
                    // fully visible 9 give 10. When no item is fully visible, NO_POSITION (-1)
                    // makes it 0.
                    lastLoadDataItemPosition = firstVisibleItem + (lastVisibleItem - firstVisibleItem) + 1;
                }

            }
        });

    }

    /**
     * Passing null stops the callbacks, since onLoadMore is called only on a non-null listener.
     */
    public void setOnScrolledLoadMoreListener(OnScrolledLoadMoreListener onScrolledLoadMoreListener) {
        this.onScrolledLoadMoreListener = onScrolledLoadMoreListener;
    }

    public interface OnScrolledLoadMoreListener {
        void onLoadMore();
    }

}
