/*
 * Lays out up to three of the adapter's items in a centred stack, adding the bottom card first so
 * that item 0 is drawn on top, with each lower card scaled down and moved down. Only the top card
 * gets a touch listener: touch down hands it to the ItemTouchHelper to swipe, and a release within
 * 10 px of the down point counts as a click. CardItemTouchHelperCallback works with it, limiting
 * swipes to position 0 and reading ROTATE_DEGREE.
 */
package com.fenvino.card;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the adapter's items out as a stack: item 0 on top, the next few behind it, each a little
 * smaller and lower. Dragging the top card starts the ItemTouchHelper's swipe; a tap on it goes to
 * the {@link CardItemClickListener}.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Example with the gaps below: positions 0, 1, 2 get scale 1.0, 0.95, 0.90 and move down 0,
     * 30, 60 px; items past index 2 get no view.
     */
    static final int MAX_SHOW_COUNT = 3;
    static final float SCALE_GAP = 0.05f;
    static final int TRANS_Y_GAP = 30;
    /**
     * Tilt in degrees when a swipe reaches one threshold (half the screen width), applied by
     * CardItemTouchHelperCallback.
     */
    static final float ROTATE_DEGREE = 15f;

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;
    private CardItemClickListener mClickListener;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.mRecyclerView = recyclerView;
        this.mItemTouchHelper = itemTouchHelper;
    }

    public void setOnItemClickListener(CardItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout rebuilds the stack from scratch, which is how the next item becomes the top
        // card after a swipe.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return;
        }
        int shown = Math.min(itemCount, MAX_SHOW_COUNT);
        // Bottom card first, so the top card (position 0) is drawn last.
        for (int position = shown - 1; position >= 0; position--) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Splitting the leftover space evenly centres each card; scale and translation are set
            // afterwards and do not change the layout bounds.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            view.setScaleX(1 - SCALE_GAP * position);
            view.setScaleY(1 - SCALE_GAP * position);
            view.setTranslationY(TRANS_Y_GAP * position);
            if (position == 0) {
                // index is always 0 in this branch, so a click always reports position 0, the top
                // card.
                final int index = position;
                view.setOnTouchListener(new View.OnTouchListener() {
                    private float downX;
                    private float downY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();
                                // Swipes are started by hand on each touch down because the
                                // callback turns off ItemTouchHelper's own swipe detection.
                                mItemTouchHelper.startSwipe(holder);
                                break;
                            case MotionEvent.ACTION_UP:
                                // A release that has moved less than 10 px both across and down
                                // counts as a tap.
                                if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10
                                        && mClickListener != null) {
                                    mClickListener.onItemClick(index);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the event unconsumed, so other touch handling
                        // still receives it.
                        return false;
                    }
                });
            } else {
                // Views are recycled, so a card that was on top may still carry the old listener;
                // it is cleared here.
                view.setOnTouchListener(null);
            }
        }
    }
}
