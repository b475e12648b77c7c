package com.fenvino.android.shortvideo;

/**
 * Events of a feed video player (JzvdStdTikTok) that its host screen acts on.
 */
public interface VideoPlayListener {
    /**
     * Playback has started (the player entered the playing state).
     */
    void onPreparing();

    void onDoubleClick();

    void onComplete();
}
