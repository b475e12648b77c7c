package com.fenvino.album.listener;

import android.view.View;

/**
 * Click on an item of a list, with the item's position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
