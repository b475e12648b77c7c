package com.fenvino.android.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayService;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import gateway.GatewayStub;
import me.fenvino.android.base.BaseApplication;

/**
 * The music player screen opened as go2MusicPlayer opens it, over a two-track queue in the player
 * that PlayService sets up: it shows the track's detail from the gateway stand-in and its buttons
 * drive the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"gateway", "com.fenvino.android.ui.music"})
public class MusicPlayerActivityTest {

    private static GatewayStub gateway;
    private static File log;
    private static final List<String> settingsSet = new ArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        Path data = Files.createTempDirectory("gateway-data");
        // The detail of every track: its name, singer and counts. A "0" like count shows no count.
        Files.write(data.resolve("fenvino_service_music_musicInfo.json"), ("{\"status\":\"0\",\"data\":{\"songName\":\"Song From Gateway\","
                + "\"singer\":\"Singer G\",\"likeNum\":\"0\",\"totalCommentNum\":\"12\",\"isLike\":\"0\",\"audioInfo\":{\"coverPath\":\"c.png\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        log = File.createTempFile("gateway", ".log");
        String url = System.getProperty("gateway.url");
        gateway = GatewayStub.start(url == null ? 0 : URI.create(url).getPort(), data.toFile(), log);
        for (Map.Entry<String, String> e : gateway.settings().entrySet()) {
            if (System.getProperty(e.getKey()) == null) {
                System.setProperty(e.getKey(), e.getValue());
                settingsSet.add(e.getKey());
            }
        }
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
        for (String key : settingsSet) {
            System.clearProperty(key);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static YCMusic.MusicInfo track(String id, String name) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(id);
        music.setAudioName(name);
        music.setAuthor("Author " + id);
        music.setAudioPath(id + ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + id + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        return music;
    }

    @Test
    public void showsTheTrackFromTheGatewayAndItsButtonsDriveThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        Robolectric.buildService(PlayService.class).create();
        YCMusic.MusicInfo first = track("m-1", "First");
        MusicPlayer2.get().addAndPlayList(Arrays.asList(first, track("m-2", "Second")));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2MusicPlayer(caller, first);
        Activity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView title = player.findViewById(R.id.tvTitle);
        waitFor(() -> "Song From Gateway".contentEquals(title.getText()));
        assertEquals("Singer G", ((TextView) player.findViewById(R.id.tvSubTitle)).getText().toString());
        assertEquals("", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("12", ((TextView) player.findViewById(R.id.tv_comment)).getText().toString());
        String sent = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"dynamicId\":\"m-1\""));

        waitFor(() -> MusicPlayer2.get().isPlaying());
        player.findViewById(R.id.btn_play_play).performClick();
        assertTrue(MusicPlayer2.get().isPausing());

        player.findViewById(R.id.btn_play_next).performClick();
        assertEquals("m-2", MusicPlayer2.get().getPlayMusic().getDynamicId());
        waitFor(() -> new String(readLog(), StandardCharsets.UTF_8).contains("\"dynamicId\":\"m-2\""));
    }

    private static byte[] readLog() {
        try {
            return Files.readAllBytes(log.toPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
