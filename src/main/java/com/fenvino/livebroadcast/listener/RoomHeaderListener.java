/*
 * Callbacks for the room header's close and viewer-count clicks, each receiving the clicked view.
 */
package com.fenvino.livebroadcast.listener;

import android.view.View;

public interface RoomHeaderListener {
    void onClose(View v);

    void onLookCountClick(View v);
}
