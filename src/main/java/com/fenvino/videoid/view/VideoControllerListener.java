/*
 * Tap callbacks from VidVideoControllerView, each given the tapped view.
 */
package com.fenvino.videoid.view;

import android.view.View;

public interface VideoControllerListener {
    void onHeadClick(View view);
    void onShareClick(View view);
    void onCommentClick(View view);
    void onCollectionClick(View view);
    void onLikeClick(View view);
    void onAttention(View view);
}
