/*
 * Adds horizontal gaps to the items of a StaggeredGridLayoutManager so that both outer edges and
 * each gap between columns equal the given spacing. Full-span items get no horizontal offset. The
 * parent must use a StaggeredGridLayoutManager or the casts fail.
 */
package com.fenvino.videoid.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemOutDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    private int spanCount;

    public StaggeredItemOutDecoration(
            int space
    ) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // This is the column index within the grid, not the adapter position.
        int position = lp.getSpanIndex();
        boolean isFull = lp.isFullSpan();
        spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

        if (isFull) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            // With spacing 20 and 2 spans, column 0 gets left 20 and right 10, and column 1 gets
            // left 10 and right 20, so each edge is 20 and the middle gap is 10 + 10.
            outRect.left = spacing - position * spacing / spanCount;
            outRect.right = (position + 1) * spacing / spanCount;
        }
    }
}
