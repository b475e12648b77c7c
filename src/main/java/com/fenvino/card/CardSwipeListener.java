package com.fenvino.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipes on the top card of a stack driven by {@link CardItemTouchHelperCallback}.
 */
public interface CardSwipeListener<T> {

    /** The top card is being dragged; ratio is how far it is out, 0..1, direction LEFT or RIGHT. */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /** The card was swiped out and its item removed from the list. */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /** The last card was swiped out. */
    void onSwipedClear();
}
