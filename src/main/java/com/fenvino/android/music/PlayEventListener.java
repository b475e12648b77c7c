/*
 * Callbacks that MusicPlayer2 sends to registered listeners for buffering, track change,
 * completion, pause, start, preparation and progress position.
 */
package com.fenvino.android.music;

import com.fenvino.android.entity.YCMusic;

public interface PlayEventListener {
    void onBufferingUpdate(int percent);

    void onChange(YCMusic.MusicInfo music);

    void onComplete();

    void onPlayerPause();

    void onPlayerStart();

    void onPrepared();

    void onPublish(int position);

    void onStopPlay();
}
