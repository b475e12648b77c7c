/*
 * Callbacks for room close, viewer-count and attention clicks, each receiving the clicked view.
 */
package com.fenvino.livebroadcast.listener;

import android.view.View;

public interface RoomActionListener {
    void onClose(View v);
    void onLookCountClick(View v);
    void onAttention(View v);
}
