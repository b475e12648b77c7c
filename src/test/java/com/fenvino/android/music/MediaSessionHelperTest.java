/*
 * Plays a song through MusicPlayer2 with PlayService running, then checks the media session that
 * MediaSessionHelper holds, reaching its private fields by reflection. Both tests build
 * PlayService from the intent the Application queued. Each registers a three-minute duration with
 * ShadowMediaPlayer for the song's URL and destroys the service at the end.
 */
package com.fenvino.android.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.testing.GatewayTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The media session that PlayService (started by the Application) sets up, as a lock screen or
 * headset reads it: its state follows MusicPlayer2, which its callbacks drive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MediaSessionHelperTest extends GatewayTestBase {

    @Test
    public void theSessionReadsPlayingWhileASongPlays() throws Exception {
        // Built from the Application's next started service intent, so this needs that intent
        // still queued and not already taken in this test.
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        YCMusic.MusicInfo song = new YCMusic.MusicInfo();
        song.setDynamicId("s-1");
        song.setAudioPath("s-1.mp3");
        // The shadow player only knows sources registered this way; the key is the gateway media
        // base plus the audio path, 180000 ms is the duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s-1.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicPlayer2.get().addAndPlay(song);
        waitFor(() -> MusicPlayer2.get().isPlaying());
        MediaSessionCompat session = ReflectionHelpers.getField(MediaSessionHelper.get(), "mediaSession");
        // The session's playback state must read STATE_PLAYING once the player is playing.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getController().getPlaybackState().getState());
        playService.destroy(); // stops the player, which later test classes share
    }

    @Test
    public void aHeadsetPlayPressWhileASongPlaysKeepsItPlaying() throws Exception {
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        YCMusic.MusicInfo song = new YCMusic.MusicInfo();
        song.setDynamicId("s-2");
        song.setAudioPath("s-2.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s-2.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicPlayer2.get().addAndPlay(song);
        waitFor(() -> MusicPlayer2.get().isPlaying());
        // the play command a headset or the lock screen sends reaches the session's callback
        MediaSessionCompat.Callback session = ReflectionHelpers.getField(MediaSessionHelper.get(), "mediaSessionCallback");
        // The callback is invoked directly, as a headset's play command would reach it. A play
        // command while a song is already playing must not pause it.
        session.onPlay();
        settle();
        assertTrue(MusicPlayer2.get().isPlaying());
        playService.destroy();
    }
}
