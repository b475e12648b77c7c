/*
 * Keeps one shared video player view, reused across screens, and routes page pause and resume
 * through the player library's global calls. create detaches and reconfigures the shared player
 * and pauses background music; create2 only returns the player, building it if absent. The status
 * checks read the shared player's state, so they describe whatever video it last loaded.
 */
package com.fenvino.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.shortvideo.JzvdStdTikTok;

import me.fenvino.android.utils.StringUtils;

public class VideoPlayerManager {
    /**
     * 当前正在播放
     */
    private static JzvdStdTikTok currentPlayer;

    public static boolean pausedByUser = false;
    /**
     * When false, onPause and onResume do nothing.
     */
    public static boolean playbackLifecycleEnabled = true;


    public static boolean canPlay() {
        if (currentPlayer != null) {
            // Playing or preparing counts as busy; any other state, or no player, allows playback.
            if (currentPlayer.state == Jzvd.STATE_PLAYING || currentPlayer.state == Jzvd.STATE_PREPARING) {
                return false;
            }
        }
        return true;
    }


    public static boolean isCurrentPaly(String videoId) {
        if (StringUtils.isTrimEmpty(videoId)) {
            return false;
        }

        // Needs both the same ID and the playing state; a paused or preparing player for that ID
        // gives false.
        if (currentPlayer != null && videoId.equals(currentPlayer.getCurrentId())
                && currentPlayer.state == Jzvd.STATE_PLAYING) {
            return true;
        }
        return false;
    }

    /**
     * 复用同一个播放器实例，并暂停正在播放的音乐
     */
    public static JzvdStdTikTok create(Context context) {
        // One player instance is shared by every caller, so each call reapplies the settings
        // below. A player whose activity is destroyed is replaced.
        if (currentPlayer == null || (currentPlayer.getContext() instanceof Activity
                && ((Activity) currentPlayer.getContext()).isDestroyed())) {
            currentPlayer = new JzvdStdTikTok(context);
            currentPlayer.setKeepScreenOn(true);

        }

        // A view can have only one parent, so the shared player is removed from its old container
        // before the caller adds it.
        if (currentPlayer.getParent() != null) {
            ((ViewGroup) currentPlayer.getParent()).removeView(currentPlayer);
        }
        currentPlayer.setRepeat(true);
        currentPlayer.setDetail(false);
        currentPlayer.posterImageView.setVisibility(View.INVISIBLE);
        // The background is made transparent only when the login state string is "1"; otherwise it
        // is left as it was.
        if (AppConfig.loginState.equals("1")) {
            currentPlayer.textureViewContainer.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }


        // playPause is called only while music is playing or preparing, so here it pauses rather
        // than starts.
        if (MusicPlayer2.get().isPlaying() || MusicPlayer2.get().isPreparing()) {
            MusicPlayer2.get().playPause();
        }

        return currentPlayer;
    }

    /**
     * Unlike create, this keeps a player whose activity is destroyed and applies no settings.
     */
    public static JzvdStdTikTok create2(Context context) {
        if (currentPlayer == null) {
            currentPlayer = new JzvdStdTikTok(context);
        }
        return currentPlayer;
    }

    public static void releaseAllVideos() {
        Jzvd.releaseAllVideos();
    }

    public static void finishPaly() {
        if (currentPlayer != null) {
            currentPlayer.onBackGroud();
        }
    }

    public static JzvdStdTikTok getCurrentJzvdStdTikTok() {
        return currentPlayer;
    }


    public static void onPause() {
        if (!playbackLifecycleEnabled){
            return;
        }
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Ignores playbackLifecycleEnabled and does nothing while state is 6. With no player, it still
     * pauses through Jzvd.
     */
    public static void onPuaseOnlyOnce() {
        if (currentPlayer != null) {
            if (currentPlayer.state == Jzvd.STATE_PAUSE) {
                return;
            }
            Jzvd.goOnPlayOnPause();
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    public static void onResume() {
        if (!playbackLifecycleEnabled){
            return;
        }
        Jzvd.goOnPlayOnResume();
    }

    public static boolean musicPlayNeedPause() {
        if (currentPlayer != null) {
            if (currentPlayer.state == Jzvd.STATE_PLAYING
                    || currentPlayer.state == Jzvd.STATE_PREPARING) {
                // onPlayClick is called on a playing or preparing player. If it is still preparing
                // afterwards, the method returns false; in every other case, no player included,
                // it returns true.
                currentPlayer.onPlayClick();
            }

            if (currentPlayer.state == Jzvd.STATE_PREPARING) {
                return false;
            }
        }
        return true;
    }
}
