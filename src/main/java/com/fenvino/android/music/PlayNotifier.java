/*
 * Posts one status-bar notification for the current track, with three broadcast actions that reach
 * StatusBarReceiver. init must run first with the hosting service. It stores the service, fetches
 * the NotificationManager and, on Android O and later, creates the low-importance channel the
 * builder posts to. showPlay and showPause both post under the same id, so they update a single
 * entry instead of stacking notifications.
 */
package com.fenvino.android.music;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.app.amine.R;

/**
 * Status-bar notification of the playing track. Its buttons send StatusBarReceiver the "extra"
 * commands pre / play_pause / next. showPlay keeps the PlayService in the foreground; showPause
 * leaves the notification but lets the service go to the background.
 */
public class PlayNotifier {
    private static final int NOTIFICATION_ID = 0x111;
    private static final String CHANNEL_ID = "music_play";
    public static final String ACTION_STATUS_BAR = "com.fenvino.android.music.STATUS_BAR_ACTIONS";

    private Service playService;
    private NotificationManager notificationManager;

    /**
     * Holder class: the singleton is created on the first get() call, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final PlayNotifier instance = new PlayNotifier();
    }

    private PlayNotifier() {
    }

    public static PlayNotifier get() {
        return InstanceHolder.instance;
    }

    public void init(Service playService) {
        this.playService = playService;
        notificationManager = (NotificationManager) playService.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "music", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Without a running PlayService (the in-process fallback of AppApplication) nothing is shown.
     */
    public void showPlay(YCMusic.MusicInfo music) {
        if (playService == null || music == null) {
            return;
        }
        playService.startForeground(NOTIFICATION_ID, buildNotification(music, true));
    }

    public void showPause(YCMusic.MusicInfo music) {
        if (playService == null || music == null) {
            return;
        }
        // Passing false keeps the notification on screen when foreground state ends. notify then
        // swaps in the paused version, which is not ongoing, so the user can swipe it away.
        playService.stopForeground(false);
        notificationManager.notify(NOTIFICATION_ID, buildNotification(music, false));
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    private android.app.Notification buildNotification(YCMusic.MusicInfo music, boolean isPlaying) {
        return new NotificationCompat.Builder(playService, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(music.getAudioName())
                .setContentText(music.getAuthor())
                .setOngoing(isPlaying)
                .addAction(0, "pre", actionIntent("pre", 0))
                .addAction(0, isPlaying ? "pause" : "play", actionIntent("play_pause", 1))
                .addAction(0, "next", actionIntent("next", 2))
                .build();
    }

    /**
     * Each action uses its own requestCode (0, 1, 2) because PendingIntents that differ only in
     * extras count as equal and would otherwise collapse into one. FLAG_UPDATE_CURRENT refreshes
     * the extra of an existing one.
     */
    private PendingIntent actionIntent(String extra, int requestCode) {
        Intent intent = new Intent(ACTION_STATUS_BAR);
        intent.setClass(playService, StatusBarReceiver.class);
        intent.putExtra("extra", extra);
        return PendingIntent.getBroadcast(playService, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
