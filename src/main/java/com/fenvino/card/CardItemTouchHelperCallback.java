/*
 * Lets ItemTouchHelper swipe only the top card of a CardLayoutManager stack, tilting the card as
 * it moves and reporting how far out it is. When a swipe completes, the item is removed from the
 * list shared with the adapter and the whole data set is redrawn, so the next card becomes
 * position 0. The listener then gets the removed item, followed by onSwipedClear once the list is
 * empty.
 */
package com.fenvino.card;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe handling for a card stack: the top card swipes out left or right, its item is removed from
 * the shared list, the adapter is refreshed and the listener told which item went.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private final float swipeThreshold;
    private CardSwipeListener<T> mListener;

    public CardItemTouchHelperCallback(Context context, RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
        // Half the screen width; on a 1080 px screen, 540 px.
        this.swipeThreshold = context.getResources().getDisplayMetrics().widthPixels * 0.5f;
    }

    public void setOnSwipedListener(CardSwipeListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        // Only position 0 under CardLayoutManager may be swiped; drag flags are 0, so cards never
        // reorder.
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager
                && viewHolder.getLayoutPosition() == 0) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Removes the top-card touch listener that CardLayoutManager set, so the swiped view
        // cannot start another swipe or a click.
        viewHolder.itemView.setOnTouchListener(null);
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        // The layout position is the list index because the layout puts item 0 on top;
        // notifyDataSetChanged lays out the stack again, so the new first item gets the touch
        // listener.
        T removed = dataList.remove(position);
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSwiped(viewHolder, removed, direction);
            if (dataList.isEmpty()) {
                mListener.onSwipedClear();
            }
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipes start only from CardLayoutManager calling startSwipe on touch down, not from
        // ItemTouchHelper's own gesture detection.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Example with a 540 px threshold: dX = 270 gives ratio 0.5 and a 7.5° tilt; dX =
            // -1080 gives ratio 1 (clamped) and -30°, since the rotation is not clamped.
            float ratio = Math.min(1f, Math.abs(dX) / swipeThreshold);
            viewHolder.itemView.setRotation(dX / swipeThreshold * CardLayoutManager.ROTATE_DEGREE);
            if (mListener != null && dX != 0) {
                mListener.onSwiping(viewHolder, ratio, dX > 0 ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the tilt so a recycled view is not drawn rotated.
        viewHolder.itemView.setRotation(0f);
    }
}
