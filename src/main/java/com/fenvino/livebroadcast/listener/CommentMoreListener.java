/*
 * Callbacks for more and comment clicks, each receiving the clicked view.
 */
package com.fenvino.livebroadcast.listener;

import android.view.View;

public interface CommentMoreListener {
    void onMore(View v);

    void onComment(View v);
}
