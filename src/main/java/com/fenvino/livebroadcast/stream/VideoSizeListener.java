/*
 * Receives the new video width and height forwarded by LiveStreamManager.
 */
package com.fenvino.livebroadcast.stream;

public interface VideoSizeListener {
    void onVideoSizeChanged(int width, int height);
}
