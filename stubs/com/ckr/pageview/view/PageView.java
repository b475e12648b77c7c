// Stand-in for the ckr PageView library (com.ckr.pageview, not served): only the members this app calls.
package com.ckr.pageview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ckr.pageview.Indicator.BaseIndicator;
import com.ckr.pageview.adapter.BasePageAdapter;
import com.ckr.pageview.adapter.OnIndicatorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Items in pages of rows x columns (4 columns, 2 rows unless set) that scroll sideways a page at
 * a time, with an optional indicator below.
 */
public class PageView extends LinearLayout {
    private static final int COLUMNS = 4;

    private final PageRecyclerView mRecyclerView;
    private BaseIndicator mIndicator;
    private BasePageAdapter<?, ?> mAdapter;
    private int mRows = 2;
    private int mCurrentPage = 0;
    private final List<OnIndicatorListener> mIndicatorListeners = new ArrayList<>();
    private final List<PageRecyclerView.OnPageChangeListener> mPageListeners = new ArrayList<>();

    public PageView(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only LinearLayout, and none of the PageView library's own layout attributes
     * (such as page_row or page_column) are read here. So the grid stays 2 rows by the fixed 4
     * columns until setPageRow is called, whatever the layout file sets.
     */
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new PageRecyclerView(context);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, mRows, GridLayoutManager.HORIZONTAL, false));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                for (PageRecyclerView.OnPageChangeListener l : mPageListeners) {
                    l.onPageScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int width = recyclerView.getWidth();
                    int page = width == 0 ? 0 : Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width);
                    if (page != mCurrentPage) {
                        mCurrentPage = page;
                        if (mIndicator != null) {
                            mIndicator.onPageSelected(page);
                        }
                        for (PageRecyclerView.OnPageChangeListener l : mPageListeners) {
                            l.onPageSelected(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int width = recyclerView.getWidth();
                if (width == 0) {
                    return;
                }
                int offset = recyclerView.computeHorizontalScrollOffset();
                for (PageRecyclerView.OnPageChangeListener l : mPageListeners) {
                    l.onPageScrolled(offset / width, (offset % width) / (float) width, offset % width);
                }
            }
        });
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
    }

    public void setPageRow(int rows) {
        mRows = Math.max(1, rows);
        ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(mRows);
        applyGrid();
    }

    public void setIndicator(BaseIndicator indicator) {
        if (mIndicator != null) {
            removeView(mIndicator);
        }
        mIndicator = indicator;
        if (indicator != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            addView(indicator, lp);
        }
    }

    public void setAdapter(BasePageAdapter<?, ?> adapter) {
        mAdapter = adapter;
        applyGrid();
        mRecyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pagesChanged();
            }
        });
    }

    private void applyGrid() {
        if (mAdapter == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mAdapter.setPageGrid(mRows, COLUMNS, width / COLUMNS);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void updateAll(List list) {
        if (mAdapter != null) {
            ((BasePageAdapter) mAdapter).updateAll(list);
        }
    }

    private void pagesChanged() {
        int count = getPageCount();
        if (mCurrentPage >= count) {
            mCurrentPage = Math.max(0, count - 1);
        }
        if (mIndicator != null) {
            mIndicator.onPageChanged(count, mCurrentPage);
        }
        for (OnIndicatorListener l : mIndicatorListeners) {
            l.updateIndicator();
        }
    }

    public int getPageCount() {
        return mAdapter == null ? 0 : mAdapter.getPageCount();
    }

    public void addOnIndicatorListener(OnIndicatorListener listener) {
        mIndicatorListeners.add(listener);
    }

    public void addOnPageChangeListener(PageRecyclerView.OnPageChangeListener listener) {
        mPageListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGrid();
    }
}
