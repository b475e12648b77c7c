/*
 * Callback for a click on a home list item, giving the item view, its position and its bound data.
 */
package com.fenvino.android.ui.main.qyhome;

import android.view.View;

public interface HomeItemClickListener<T> {
    void onItemClickListener(View itemView, int position, T data);
}
