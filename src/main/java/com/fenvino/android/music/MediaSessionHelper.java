/*
 * Singleton that publishes a media session, so that system media buttons and transport controls
 * reach MusicPlayer2. It also mirrors the current track and play state back to the system. init
 * must run before updateMetaData or updatePlaybackState, because it stores the Context and creates
 * the session those methods write to. Commands flow in through the callback to MusicPlayer2, and
 * each outgoing update reads MusicPlayer2's state at the time of the call.
 */
package com.fenvino.android.music;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fenvino.android.entity.YCMusic;

import me.fenvino.android.utils.StringUtils;

public class MediaSessionHelper {


    private MediaSessionCompat mediaSession;
    private Context context;

    /**
     * Holder idiom: the instance is created lazily and thread-safely the first time get loads this
     * nested class.
     */
    private static class MediaSessionHolder {
        private static MediaSessionHelper instance = new MediaSessionHelper();
    }

    private MediaSessionHelper() {

    }

    public static MediaSessionHelper get() {
        return MediaSessionHolder.instance;
    }

    /**
     * Reads the context field, so init must assign it before this runs.
     */
    private void setupMediaSession() {
        mediaSession = new MediaSessionCompat(context, "MediaSessionManager");
        //指定这个对象能够接收来自媒体按钮和传输控制的命令。
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The callback below receives the commands, and setActive(true) makes the session eligible
        // to receive them.
        mediaSession.setCallback(mediaSessionCallback);
        mediaSession.setActive(true);
    }

    public void init(Context context) {
        this.context = context;
        setupMediaSession();
    }


    /**
     * Turns each session command into one MusicPlayer2 call.
     */
    private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPause() {
            // Pause toggles, so the resulting state depends on the player, not on
            // which button was sent.
            MusicPlayer2.get().playPause();

        }

        @Override
        public void onPlay() {
            // A play command never calls playPause while the player is playing or preparing, so it
            // cannot pause or cancel a track that is running or loading.
            if (!MusicPlayer2.get().isPlaying() && !MusicPlayer2.get().isPreparing()) {
                MusicPlayer2.get().playPause();
            }
        }


        @Override
        public void onSeekTo(long pos) {
            // The long position is narrowed to int, so values above Integer.MAX_VALUE milliseconds
            // would wrap.
            MusicPlayer2.get().seekTo((int) pos);

        }

        @Override
        public void onSkipToNext() {
            MusicPlayer2.get().next();

        }

        @Override
        public void onSkipToPrevious() {
            MusicPlayer2.get().prev();

        }

        @Override
        public void onStop() {
            MusicPlayer2.get().stopPlayer();
        }
    };

    public void updateMetaData(YCMusic.MusicInfo info) {
        // A null track clears the metadata the system shows.
        if (info == null) {
            mediaSession.setMetadata(null);
            return;
        }
        // The author fills both artist keys, the cover path is stored under the album key, and the
        // duration string is converted with StringUtils.parseInt.
        MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.getAudioName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, info.getAuthor())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.getCoverPath())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, info.getAuthor())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, StringUtils.parseInt(info.getDuration()));
        mediaSession.setMetadata(metaData.build());
    }

    public void updatePlaybackState() {
        // Preparing is reported as playing, so the system shows the playing state while a track
        // loads; idle, paused and complete all report STATE_PAUSED.
        int state = PlaybackStateCompat.STATE_PAUSED;
        if (MusicPlayer2.get().isPlaying() || MusicPlayer2.get().isPreparing()) {
            state = PlaybackStateCompat.STATE_PLAYING;
        }
        // Every action the callback handles is advertised whatever the current state, so system
        // controls stay enabled.
        PlaybackStateCompat playbackstateCompat = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_SEEK_TO |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_STOP)
                .setState(state, MusicPlayer2.get().getAudioPosition(), 1)
                .build();
        mediaSession.setPlaybackState(playbackstateCompat);
    }
}
