/*
 * Singleton audio player that wraps one MediaPlayer and a playlist loaded from MusicRepository,
 * with the current index persisted through PlaySettings. init must run before any playback call,
 * because it creates the MediaPlayer, the main-thread Handler, the audio focus helper and the
 * noisy-audio receiver that play, startPlayer and pausePlayer use. Playing resets the player and
 * prepares the track asynchronously, and the prepared callback then starts it. While it plays, a
 * 300 ms runnable publishes the position and enforces the trial limit for charged tracks. State
 * changes are pushed to the notification, the media session, PlayCountReporter and the registered
 * PlayEventListener list.
 */
package com.fenvino.android.music;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.app.ForegroundTracker;
import com.fenvino.android.data.repository.cache.MusicRepository;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.ui.main.me.VipOpenDialog;
import com.fenvino.android.utils.VideoPlayerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

public class MusicPlayer2 {
    /**
     * Last position in ms read by the progress runnable; it is static and is passed to
     * PlayCountReporter as the listened position when the track changes.
     */
    private static int lastPosition;
    /**
     * Deduplicated by addOnPlayEventListener and iterated on every event, so it must not be
     * modified from inside a callback, since ArrayList iterators are fail-fast.
     */
    private final List<PlayEventListener> listeners;
    /**
     * Application context set in init, used for receiver registration and the foreground check.
     */
    private Context appContext;
    private AudioFocusHelper audioFocusHelper;
    private Handler handler;
    /**
     * The noisy receiver is registered in startPlayer and unregistered in pausePlayer; both run
     * only on a transition into or out of state 2, which keeps the two calls paired.
     */
    private IntentFilter noisyFilter;
    private NoisyAudioStreamReceiver noisyReceiver;
    // 0 空闲, 1 准备中, 2 播放中, 3 暂停, 4 播放完成
    private int playState;
    /**
     * Progress loop posted to the main-thread handler while playing.
     */
    private Runnable progressRunnable;
    /**
     * In-memory copy of the repository playlist; the play position saved in PlaySettings indexes
     * into this list.
     */
    private List<YCMusic.MusicInfo> musicList;
    private MediaPlayer mediaPlayer;
    /**
     * Track last set as the data source by play, used for the trial check and for play-count
     * reports.
     */
    private YCMusic.MusicInfo currentMusic;
    /**
     * Reached only through InstanceHolder; it loads the stored playlist but creates no
     * MediaPlayer, so playback calls before init hit a null player.
     */
    private MusicPlayer2() {
        this.mediaPlayer = null;
        this.listeners = new ArrayList<>();
        this.playState = 0;
        this.progressRunnable = new Runnable() {
            public void run() {
                if (MusicPlayer2.this.isPlaying()) {
                    // Stored so that a later track change can report how far the old track got.
                    MusicPlayer2.lastPosition = MusicPlayer2.this.mediaPlayer.getCurrentPosition();
                    // This may pause playback when the trial limit is passed; listeners still
                    // receive this position afterwards.
                    checkTrialDurationAndStop(MusicPlayer2.lastPosition);
                    Iterator iterator = MusicPlayer2.this.listeners.iterator();

                    while (iterator.hasNext()) {
                        ((PlayEventListener) iterator.next()).onPublish(MusicPlayer2.lastPosition);
                    }
                }
                // Reposts itself every 300 ms whether or not audio is playing.
                MusicPlayer2.this.handler.postDelayed(this, 300L);
            }
        };

        // A null result leaves the playlist empty rather than null.
        List<YCMusic.MusicInfo> list = MusicRepository.getInstance().getAll();
        musicList = new ArrayList<>();
        if (null != list)
            musicList.addAll(list);
    }

    /**
     * 检查试听时长，若超过试听时长且会员状态不为"0"，在前台时提示开通会员并暂停播放
     * @param position 当前播放进度
     * @return 是否已暂停播放
     */
    private boolean checkTrialDurationAndStop(int position) {
        if (currentMusic != null && currentMusic.isCharge() && currentMusic.isOverTrial(position)
                && !"0".equals(SpUtils.getInstance().getString("MEMBER_STATUS"))) {
            // compareAndSet lets only the caller that flips the shared flag from false show a
            // dialog, so repeated 300 ms ticks don't stack dialogs.
            if (ForegroundTracker.get(appContext).isForeground() && VipOpenDialog.showing.compareAndSet(false, true)) {
                Activity currentActivity = AppBase.getAppManager().currentActivity();
                // If the top activity isn't an AppCompatActivity, no dialog appears, but playback
                // is still paused below.
                if (currentActivity instanceof AppCompatActivity) {
                    VipOpenDialog vipOpenDialog = new VipOpenDialog();
                    vipOpenDialog.show(((AppCompatActivity)currentActivity).getSupportFragmentManager(), "vip_open_dialog");
                }
            }
            pausePlayer();
            return true;
        }
        return false;
    }

    public static MusicPlayer2 get() {
        return InstanceHolder.instance;
    }

    /**
     * A track not found by indexOf, which uses MusicInfo.equals, is appended through
     * MusicRepository, whose addMusic returns its index. Index 0 goes through play(int), which
     * reads the track back from the list; any other index passes the given object directly.
     */
    public void addAndPlay(YCMusic.MusicInfo musicInfo) {

        int position = musicList.indexOf(musicInfo);
        if (position < 0) {
            position = MusicRepository.getInstance().addMusic(musicList, musicInfo);
        }

        if (position != 0) {
            play(musicInfo, position);
        } else {
            play(position);
        }
    }


    /**
     * Replaces both the stored and the in-memory playlist, then plays the first track; an empty
     * list makes play(0) do nothing.
     */
    public void addAndPlayList(List<YCMusic.MusicInfo> musicInfoList) {
        MusicRepository.getInstance().clear();
        MusicRepository.getInstance().insertList(musicInfoList);

        musicList.clear();
        musicList.addAll(musicInfoList);
        play(0);
    }

    public void addOnPlayEventListener(PlayEventListener playEventListener) {
        if (!this.listeners.contains(playEventListener)) {
            this.listeners.add(playEventListener);
        }

    }

    /**
     * A negative index from the repository means nothing more happens; otherwise delete(int)
     * adjusts the list and the saved play position.
     */
    public void delete(YCMusic.MusicInfo musicInfo) {
        int position = MusicRepository.getInstance().deleteMusic(musicList, musicInfo);
        Log.e("info", "localPotion==" + position);
        if (position >= 0) {
            delete(position);
        }
    }

    /**
     * Duration in ms; it is 0 while idle or preparing, and also when the MediaPlayer throws.
     */
    public int getAudioLong() {
        if (!this.isIdle() && !this.isPreparing()) {
            try {
                return this.mediaPlayer.getDuration();
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 unless playing or paused, so no position is read from an idle, preparing or
     * completed player.
     */
    public long getAudioPosition() {
        return !this.isPlaying() && !this.isPausing() ? 0L : (long) this.mediaPlayer.getCurrentPosition();
    }

    /**
     * Needs init to have created the player.
     */
    public int getAudioSessionId() {
        return this.mediaPlayer.getAudioSessionId();
    }

    public PlayModeEnum getCurrentPlayMode() {
        return PlayModeEnum.valueOf(PlaySettings.getPlayMode());
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    public List<YCMusic.MusicInfo> getMusicList() {
        return this.musicList;
    }

    public YCMusic.MusicInfo getPlayMusic() {
        // getPlayPosition clamps the saved index, so a non-empty list is never indexed out of
        // range here.
        return this.musicList.isEmpty() ? null : this.musicList.get(this.getPlayPosition());
    }

    public int getPlayPosition() {
        // An out-of-range saved index, for example 5 with 3 tracks, is reset to 0 and saved back.
        int position = PlaySettings.getPlayPosition();
        if (position < 0 || position >= this.musicList.size()) {
            position = 0;
            PlaySettings.savePlayPosition(0);
        }

        return position;
    }

    public void init(Context context) {

        // A second call returns here once the MediaPlayer exists.
        if (this.mediaPlayer != null) {
            return;
        }

        // Keeps only the application context, so the singleton holds no Activity.
        this.appContext = context.getApplicationContext();
        PlaySettings.init(context.getApplicationContext());
        this.audioFocusHelper = new AudioFocusHelper(context);
        this.mediaPlayer = new MediaPlayer();
        this.handler = new Handler(Looper.getMainLooper());
        this.noisyReceiver = new NoisyAudioStreamReceiver();
        this.noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");

        // Reports a full listen (100 of 100), then advances per play mode. next() already moves
        // playState to preparing when the list isn't empty, so listeners get onComplete after the
        // next track was requested.
        this.mediaPlayer.setOnCompletionListener((player) -> {
            PlayCountReporter.musicPlayCount(currentMusic, 100, 100);
            playState = 4;
            next();
            for (PlayEventListener listener : listeners) {
                listener.onComplete();
            }
        });

        this.mediaPlayer.setOnPreparedListener((player) -> {
            // Skipped unless still preparing, so a track stopped during preparation is not
            // started.
            if (MusicPlayer2.this.isPreparing()) {
                MusicPlayer2.this.startPlayer();
                Iterator iterator = MusicPlayer2.this.listeners.iterator();
                while (iterator.hasNext()) {
                    PlayEventListener listener = (PlayEventListener) iterator.next();
                    // Stores the duration on the track as a string of milliseconds; it is set once
                    // per listener, always with the same value.
                    if (currentMusic != null) currentMusic.setDuration(getAudioLong() + "");
                    listener.onPrepared();
                }
            }

        });

        this.mediaPlayer.setOnBufferingUpdateListener((player, percent) -> {
            Iterator iterator = MusicPlayer2.this.listeners.iterator();
            while (iterator.hasNext()) {
                PlayEventListener listener = (PlayEventListener) iterator.next();
                listener.onBufferingUpdate(percent);
            }

        });
    }

    public boolean isComplete() {
        return this.playState == 4;
    }

    public boolean isIdle() {
        return this.playState == 0;
    }

    public boolean isPausing() {
        return this.playState == 3;
    }

    public boolean isPlaying() {
        return this.playState == 2;
    }

    public boolean isPreparing() {
        return this.playState == 1;
    }

    /**
     * SINGLE replays the current index and SHUFFLE picks any index, possibly the same one. Other
     * modes advance by one, and play(int) wraps past the end to 0.
     */
    public void next() {
        if (!this.musicList.isEmpty()) {
            PlayModeEnum pme = PlayModeEnum.valueOf(PlaySettings.getPlayMode());
            switch (pme) {
                case SHUFFLE:
                    this.play((new Random()).nextInt(this.musicList.size()));
                    break;
                case SINGLE:
                    this.play(this.getPlayPosition());
                    break;
                default:
                    this.play(this.getPlayPosition() + 1);
            }

        }
    }

    /**
     * Cycles the saved mode: a value at or above SINGLE wraps to 0 and any other value is
     * incremented, for example 0 becomes 1, so SINGLE acts as the last mode.
     */
    public PlayModeEnum palayMode() {
        int play_mode = PlaySettings.getPlayMode();
        if (play_mode >= PlayModeEnum.SINGLE.value()) {
            play_mode = 0;
        } else {
            ++play_mode;
        }

        PlaySettings.savePlayMode(play_mode);
        return PlayModeEnum.valueOf(play_mode);
    }

    public void pausePlayer() {
        this.pausePlayer(true);
    }

    /**
     * Plays the given track object without reading it from the list; the index is saved as the
     * play position without a range check.
     */
    public void play(YCMusic.MusicInfo music, int index) {
        this.setPlayPosition(index);

        try {
            // Only a track that was actually playing gets its partial listen reported, using the
            // last position stored by the progress runnable.
            if (currentMusic != null && isPlaying())
                PlayCountReporter.onChangeMusicPlayCount(currentMusic, music, lastPosition, StringUtils.parseLong(currentMusic.getDuration()));
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                PlayEventListener listener = (PlayEventListener) iterator.next();
                listener.onChange(music);
            }

            // reset returns the MediaPlayer to idle so a new data source can be set from any
            // state.
            this.mediaPlayer.reset();
            // The audio path is appended to a base URL that the gateway.media.url system property
            // can override.
            this.mediaPlayer.setDataSource(System.getProperty("gateway.media.url", "https://audio.example/v1/AUTH_ACCOUNT_ID/") + music.getAudioPath());
            this.mediaPlayer.prepareAsync();
            // The state is set after prepareAsync, and the prepared listener starts playback only
            // while it is still 1.
            this.playState = 1;
            PlayNotifier.get().showPlay(music);
            MediaSessionHelper.get().updateMetaData(music);
            MediaSessionHelper.get().updatePlaybackState();
            currentMusic = music;

            PlayCountReporter.musicPlayCount(music);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Preparing stops, playing pauses, and paused resumes only when
     * VideoPlayerManager.musicPlayNeedPause returns true; idle or complete restarts the saved
     * track.
     */
    public void playPause() {
        if (this.isPreparing()) {
            this.stopPlayer();
        } else if (this.isPlaying()) {
            this.pausePlayer();
        } else if (this.isPausing()) {
            if (VideoPlayerManager.musicPlayNeedPause())
                this.startPlayer();
        } else {
            this.play(this.getPlayPosition());
        }

    }

    /**
     * Same mode rules as next, but the default steps back and play(int) wraps -1 to the last
     * index.
     */
    public void prev() {

        if (!this.musicList.isEmpty()) {
            PlayModeEnum pme = PlayModeEnum.valueOf(PlaySettings.getPlayMode());
            switch (pme) {
                case SHUFFLE:
                    this.play((new Random()).nextInt(this.musicList.size()));
                    break;
                case SINGLE:
                    this.play(this.getPlayPosition());
                    break;
                default:
                    this.play(this.getPlayPosition() - 1);
            }

        }
    }

    public void removeOnPlayEventListener(PlayEventListener playEventListener) {
        this.listeners.remove(playEventListener);
    }

    public void seekTo(int progress) {
        if (this.isPlaying() || this.isPausing()) {
            // Seeking past the trial limit pauses instead of seeking.
            if (checkTrialDurationAndStop(progress)) {
                return;
            }
            this.mediaPlayer.seekTo(progress);
            MediaSessionHelper.get().updatePlaybackState();
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                PlayEventListener playEventListener = (PlayEventListener) iterator.next();
                playEventListener.onPublish(progress);
            }

        }
    }

    public void startPlayer() {
        // Starts only from preparing or paused, and only when audio focus is granted; otherwise
        // the state is unchanged.
        if (this.isPreparing() || this.isPausing()) {
            if (this.audioFocusHelper.requestAudioFocus()) {
                this.mediaPlayer.start();
                this.playState = 2;
                // Starts the progress loop, which pausePlayer removes.
                this.handler.post(this.progressRunnable);
                PlayNotifier.get().showPlay(this.getPlayMusic());
                MediaSessionHelper.get().updatePlaybackState();
                this.appContext.registerReceiver(this.noisyReceiver, this.noisyFilter);
                Iterator iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    PlayEventListener playEventListener = (PlayEventListener) iterator.next();
                    playEventListener.onPlayerStart();
                }

            }
        }
    }

    /**
     * Pauses first, so focus, the receiver and the play count are handled if it was playing, then
     * resets to idle.
     */
    public void stopPlayer() {
        if (!this.isIdle()) {
            this.pausePlayer();
            this.mediaPlayer.reset();
            this.playState = 0;
        }
    }

    public void updateMusic(YCMusic.MusicInfo musicInfo) {
        if (musicInfo != null) {
            MusicRepository.getInstance().updateMusic(musicInfo);
        }

    }

    /**
     * Passing false skips giving up the audio focus request.
     */
    public void pausePlayer(boolean abandonAudioFocus) {
        if (this.isPlaying()) {
            this.mediaPlayer.pause();
            this.playState = 3;
            this.handler.removeCallbacks(this.progressRunnable);
            PlayNotifier.get().showPause(this.getPlayMusic());
            MediaSessionHelper.get().updatePlaybackState();
            this.appContext.unregisterReceiver(this.noisyReceiver);
            if (abandonAudioFocus) {
                this.audioFocusHelper.abandonAudioFocus();
            }

            // Reports the position and duration reached at the pause; PlayCountReporter replaces a
            // zero duration with five minutes.
            PlayCountReporter.musicPlayCount(currentMusic, this.getAudioPosition(), this.getAudioLong());

            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                PlayEventListener playEventListener = (PlayEventListener) iterator.next();
                playEventListener.onPlayerPause();
            }

        }
    }

    /**
     * Keeps the saved play position on the same track: a deletion before it shifts it down by one.
     * Deleting the current track while playing or preparing steps back one and calls next(). For
     * example, when playing index 2 of [a,b,c,d], deleting 2 saves 1, and in the default mode next
     * plays index 2, now d. Index 0 instead plays the new first track directly.
     */
    public void delete(int index) {
        int playPosition = this.getPlayPosition();
        if (index < this.musicList.size() && index >= 0)
            this.musicList.remove(index);

        Log.e("info", "delete playPosition=" + playPosition + ",position=" + index);

        if (playPosition > index) {
            --playPosition;
            this.setPlayPosition(playPosition);
        } else if (playPosition == index) {
            if (this.isPlaying() || this.isPreparing()) {
                --playPosition;
                this.setPlayPosition(playPosition);
                if (index == 0) {
                    this.play(index);
                } else {
                    this.next();
                }
            } else {
                this.stopPlayer();

                for (PlayEventListener listener : this.listeners) {
                    listener.onChange(this.getPlayMusic());
                }
            }
        }
    }

    public void play(int position) {
        Log.e("info", "play=" + position);
        // An empty list does nothing. Out-of-range positions wrap: -1 becomes the last index and
        // size becomes 0.
        if (!this.musicList.isEmpty()) {
            if (position < 0) {
                position = this.musicList.size() - 1;
            } else if (position >= this.musicList.size()) {
                position = 0;
            }

            this.setPlayPosition(position);
            Log.e("info", "play==" + position);
            YCMusic.MusicInfo playMusic = this.getPlayMusic();

            try {
                if (currentMusic != null && isPlaying())
                    PlayCountReporter.onChangeMusicPlayCount(currentMusic, playMusic, lastPosition, StringUtils.parseLong(currentMusic.getDuration()));
                Iterator iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    PlayEventListener listener = (PlayEventListener) iterator.next();
                    listener.onChange(playMusic);
                }

                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(System.getProperty("gateway.media.url", "https://audio.example/v1/AUTH_ACCOUNT_ID/") + playMusic.getAudioPath());
                this.mediaPlayer.prepareAsync();
                this.playState = 1;
                PlayNotifier.get().showPlay(playMusic);
                MediaSessionHelper.get().updateMetaData(playMusic);
                MediaSessionHelper.get().updatePlaybackState();
                currentMusic = playMusic;
                PlayCountReporter.musicPlayCount(playMusic);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private void setPlayPosition(int position) {
        PlaySettings.savePlayPosition(position);
    }

    /**
     * The instance is created once, on the first get(), through class initialization.
     */
    private static class InstanceHolder {
        private static MusicPlayer2 instance = new MusicPlayer2();

        private InstanceHolder() {
        }
    }
}
