package com.fenvino.card;

/**
 * Tap on a card of the stack that {@link CardLayoutManager} lays out.
 */
public interface CardItemClickListener {
    void onItemClick(int position);
}
