/*
 * Supplies item decorations through a factory that receives the RecyclerView. both() returns a
 * fresh BothLine on each call, which reserves one pixel below and to the right of every child and
 * paints that strip.
 */
package me.fenvino.android.binding.viewadapter.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider decorations for lists and grids: both() draws a 1px grey line under and right of each item.
 */
public class RecyclerViewDividers {

    public interface LineManagerFactory {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    public static LineManagerFactory both() {
        return recyclerView -> new BothLine();
    }

    private static class BothLine extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int size = 1;

        BothLine() {
            paint.setColor(Color.parseColor("#E6E7EB"));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds space on the right and bottom only, so the first row and column get no line
            // above or to the left.
            outRect.set(0, 0, size, size);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // The bottom line runs one pixel past the right edge to fill the corner where the
                // two lines meet. For a child spanning 0 to 100, it draws from 0 to 101.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
