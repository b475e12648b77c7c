package com.fenvino.android.utils;

import android.content.Context;

import com.fenvino.android.shortvideo.JzvdStdTikTok;

import cn.jzvd.Jzvd;

/**
 * Holds the one feed player that the lists and the video detail page pass between them, and the
 * flags the screens use to decide whether to resume it.
 */
public class VideoPlayerManager {

    /**
     * Set when the user paused the feed; the lists then do not resume it on their own.
     */
    public static boolean pausedByUser = false;

    /**
     * Set by a screen that wants the next resume of the feed skipped once.
     */
    public static boolean skipResume = false;

    /**
     * Set while the player is held by another screen, so the feed does not resume it.
     */
    public static boolean holdResume = false;

    private static JzvdStdTikTok player;

    private VideoPlayerManager() {
    }

    /**
     * Returns the shared player, making it with the given context the first time (and again after
     * releaseAllVideos).
     */
    public static JzvdStdTikTok create(Context context) {
        if (player == null) {
            player = new JzvdStdTikTok(context);
        }
        return player;
    }

    /**
     * The shared player, or null when none was made yet.
     */
    public static JzvdStdTikTok getCurrentJzvdStdTikTok() {
        return player;
    }

    /**
     * True when the shared player holds the video of this id and is playing it.
     */
    public static boolean isCurrentPaly(String id) {
        if (player == null || id == null) {
            return false;
        }
        return id.equals(player.getCurrentId()) && player.state == Jzvd.STATE_PLAYING;
    }

    /**
     * Pauses the current video, remembering whether it was playing so onResume can go on.
     */
    public static void onPause() {
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Goes on with a video that onPause paused while it played.
     */
    public static void onResume() {
        Jzvd.goOnPlayOnResume();
    }

    /**
     * Pauses the shared player only if it is playing; a video in any other state is left alone.
     */
    public static void onPuaseOnlyOnce() {
        if (player != null && player.state == Jzvd.STATE_PLAYING) {
            player.mediaInterface.pause();
            player.onStatePause();
        }
    }

    /**
     * The app went to the background: the shared player reports how far it got, then playback
     * pauses.
     */
    public static void finishPaly() {
        if (player != null) {
            player.onBackGroud();
        }
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Asked before the music player resumes: a playing feed video is paused so the two don't play
     * at once. Returns whether the music may play, that is, no video plays any more.
     */
    public static boolean musicPlayNeedPause() {
        onPuaseOnlyOnce();
        return player == null || player.state != Jzvd.STATE_PLAYING;
    }

    /**
     * Stops every video. The shared player sends its last report and is dropped, so the next
     * create makes a new one.
     */
    public static void releaseAllVideos() {
        if (player != null) {
            player.onDestory();
        }
        Jzvd.releaseAllVideos();
        player = null;
    }
}
