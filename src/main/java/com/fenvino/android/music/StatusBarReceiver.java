/*
 * Maps a broadcast's "extra" string to MusicPlayer2 commands: "next" skips forward, "play_pause"
 * toggles and "pre" goes back; any other value is ignored.
 */
package com.fenvino.android.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class StatusBarReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("info", "Receiver=============");
        // Intents with no action are dropped even when they carry a valid extra; a missing extra
        // matches no case, because TextUtils.equals handles null.
        if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
            String extra = intent.getStringExtra("extra");
            if (TextUtils.equals(extra, "next")) {
                MusicPlayer2.get().next();
            } else if (TextUtils.equals(extra, "play_pause")) {
                MusicPlayer2.get().playPause();
            } else if (TextUtils.equals(extra, "pre")) {
                MusicPlayer2.get().prev();
            }

        }


    }
}
