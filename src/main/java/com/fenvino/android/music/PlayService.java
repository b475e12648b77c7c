package com.fenvino.android.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background host of the music player, started by AppApplication. It sets up the player, the
 * notification and the media session once; when it is stopped the player stops too.
 */
public class PlayService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        MusicPlayer2.get().init(this);
        PlayNotifier.get().init(this);
        MediaSessionHelper.get().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        MusicPlayer2.get().stopPlayer();
        PlayNotifier.get().cancelAll();
        super.onDestroy();
    }
}
