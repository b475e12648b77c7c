/*
 * Singleton that wraps one MediaPlayer, tracks a small integer state machine and broadcasts
 * playback events to registered listeners. init must be called first, because it creates the
 * MediaPlayer, the focus helper and a main-looper Handler, and wires the completion, prepared and
 * buffering callbacks. play resets the player and prepares a track asynchronously, and the
 * prepared callback then calls startPlayer. startPlayer claims audio focus and posts a
 * once-per-second progress task, while pause, stop and playPause move between states. Most
 * controls check the state first and return without effect when it does not fit.
 */
package com.fenvino.android.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.fenvino.android.entity.YCMusic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 播放控制类
 */
public class MusicPlayer {

    private static class MusicPlayerHolder {
        private static MusicPlayer instance = new MusicPlayer();
    }

    private MusicPlayer() {
    }

    private final List<PlayEventListener> listeners = new ArrayList<>();

    private MediaPlayer mediaPlayer;
    private AudioFocusHelper audioFocusHelper;

    /**
     * 0 idle, 1 preparing, 2 playing, 3 paused, 4 complete; the is* methods compare against these
     * values.
     */
    private int state = 0;
    private Handler handler;
    private YCMusic.MusicInfo playMusic;
    /**
     * Makes init run once, so later calls keep the first player and helper.
     */
    private boolean initialized = false;

    public static MusicPlayer get() {
        return MusicPlayerHolder.instance;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        context.getApplicationContext();
        audioFocusHelper = new AudioFocusHelper(context);
        mediaPlayer = new MediaPlayer();
        // The main looper makes the progress task deliver onPublish on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        mediaPlayer.setOnCompletionListener(mp -> {
            // State 4 lets playPause and startPlayer restart the finished track.
            state = 4;
            for (PlayEventListener listener : listeners) {
                listener.onComplete();
            }
        });
        // Starts only if still preparing: after stopPlayer the state is 0, so a late prepared
        // event is ignored; listeners hear onPrepared even when focus was denied.
        mediaPlayer.setOnPreparedListener(mp -> {
            if (isPreparing()) {
                startPlayer();
                for (PlayEventListener listener : listeners) {
                    listener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            for (PlayEventListener listener : listeners) {
                listener.onBufferingUpdate(percent);
            }
        });
        initialized = true;
    }

    public void addOnPlayEventListener(PlayEventListener listener) {
        // Adding the same listener twice is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getAudioLong() {
        return mediaPlayer.getDuration();
    }

    public long getAudioPosition() {
        // The position is read only while playing or paused; other states, and any exception from
        // the player, return 0.
        if (isPlaying() || isPausing()) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }

    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public YCMusic.MusicInfo getPlayMusic() {
        return playMusic;
    }

    public boolean isComplete() {
        return state == 4;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public boolean isPausing() {
        return state == 3;
    }

    public boolean isPlaying() {
        return state == 2;
    }

    public boolean isPreparing() {
        return state == 1;
    }

    public void pausePlayer() {
        pausePlayer(true);
    }

    public void pausePlayer(boolean abandonFocus) {
        // Does nothing unless playing; for example, from state 1 or 3 it returns at once.
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = 3;
        // Stops the progress loop that startPlayer posted.
        handler.removeCallbacks(progressTask);
        // Passing false keeps focus held, as AudioFocusHelper does for a transient loss.
        if (abandonFocus) {
            audioFocusHelper.abandonAudioFocus();
        }
        for (PlayEventListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    public void play(YCMusic.MusicInfo music) {
        try {
            // reset returns the player to idle so that a new source can be set whatever the
            // previous state.
            mediaPlayer.reset();
            // The track's audio path is appended to the base URL from the system property
            // gateway.media.url, or to the built-in default.
            mediaPlayer.setDataSource(System.getProperty("gateway.media.url", "https://audio.example/v1/AUTH_YOUR_ACCOUNT_ID/") + music.getAudioPath());
            playMusic = music;
            // Listeners hear onChange before preparation starts; if setDataSource throws,
            // playMusic is not updated and no onChange is sent.
            for (PlayEventListener listener : listeners) {
                listener.onChange(music);
            }
            mediaPlayer.prepareAsync();
            // State becomes 1 only after prepareAsync returns, which lets the prepared callback
            // pass its isPreparing check.
            state = 1;
        } catch (IOException e) {
            // On an IOException the state goes back to idle and the user sees a toast.
            state = 0;
            e.printStackTrace();
            ToastUtils.showToastText("当前歌曲无法播放");
        }
    }

    public void playPause() {
        // State 1 stops, state 2 pauses and abandons focus, states 3 and 4 start, and idle does
        // nothing.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing() || isComplete()) {
            startPlayer();
        }
    }

    public void removeOnPlayEventListener(PlayEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * The seek applies only when playing or paused, and a seek while paused also resumes playback;
     * from idle, preparing or complete nothing happens.
     */
    public void seekTo(int progress) {
        LogUtils.d("seek t0 ==" + state);
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(progress);
        }
        if (isPausing()) {
            startPlayer();
        }
    }

    public void startPlayer() {
        // Only preparing, paused or complete may start, and a denied focus request leaves the
        // state unchanged.
        if (!isPreparing() && !isPausing() && !isComplete()) {
            return;
        }
        if (!audioFocusHelper.requestAudioFocus()) {
            //请求焦点失败
            return;
        }
        mediaPlayer.start();
        state = 2;
        handler.post(progressTask);
        for (PlayEventListener listener : listeners) {
            listener.onPlayerStart();
        }
    }

    public void stopPlayer() {
        if (isIdle()) {
            return;
        }
        // Listeners are notified before the pause and reset, while the state is still the old one.
        for (PlayEventListener listener : listeners) {
            listener.onStopPlay();
        }
        // pausePlayer acts only when playing, abandoning focus and removing the progress task;
        // from preparing it returns at once.
        pausePlayer();
        mediaPlayer.reset();
        state = 0;
    }

    /**
     * Publishes the position once a second while playing. It reposts itself in every state, so
     * only removeCallbacks in pausePlayer ends the loop.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (PlayEventListener listener : listeners) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
            }
            handler.postDelayed(this, 1000);
        }
    };
}
