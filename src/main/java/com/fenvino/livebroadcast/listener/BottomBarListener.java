/*
 * Callbacks for the bottom bar's more and interaction clicks, each receiving the clicked view.
 */
package com.fenvino.livebroadcast.listener;

import android.view.View;

public interface BottomBarListener {
    void onMore(View v);

    void onInteraction(View v);
}
