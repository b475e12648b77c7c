/*
 * Toggles MusicPlayer2 play/pause on any broadcast it receives, without checking the action.
 */
package com.fenvino.android.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听耳机的插拔打开播放或暂停
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MusicPlayer2.get().playPause();
    }
}
