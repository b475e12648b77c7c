/*
 * Spaces the items of a two-column staggered grid: each item gets the full spacing above and half
 * of it on its inner side. Every child must carry StaggeredGridLayoutManager layout params,
 * because they are cast without a check.
 */
package com.fenvino.livebroadcast.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0;
    private int spanIndex;

    public StaggeredItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,View view,@NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.top = spacing;
        // even spans get half the spacing on the right, odd spans on the left

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        spanIndex = layoutParams.getSpanIndex();
        // With spacing 20, span 0 gets right 10 and span 1 gets left 10, giving a 20 gap between
        // columns and none at the outer edges. Integer division makes spacing 15 give 7 on each
        // side.
        if (spanIndex % 2 == 0) {
            outRect.right = spacing / 2;
        }
        if (spanIndex % 2 == 1) {
            outRect.left = spacing / 2;
        }
    }
}
