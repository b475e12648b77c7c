/*
 * Opens MusicPlayerActivity the way AppNavigator does, from the intent a plain host activity
 * starts, after queueing tracks in the MusicPlayer2 singleton, and checks the screen against the
 * musicInfo reply from the gateway. Each test builds PlayService from the service intent the
 * application started, registers each track's media URL with ShadowMediaPlayer, and destroys the
 * service at the end so the player stops. openPlayerOn queues a single track; the first test
 * queues two tracks itself so that next has a track to move to. Touch tests dispatch raw
 * MotionEvents or taps and read back positions, pops and visibility.
 */
package com.fenvino.android.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayService;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.comment.CommentListPop;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;

/**
 * The music player screen opened as go2MusicPlayer opens it, over a two-track queue in the player
 * that PlayService (started by the Application) sets up: it shows the track's detail from the gateway stand-in and its buttons
 * drive the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"gateway", "com.fenvino.android.ui.music"})
public class MusicPlayerActivityTest extends GatewayTestBase {

    // Builds PlayService from the application's next started service intent, then creates it and
    // delivers one start command with flags 0 and start id 1.
    private static ServiceController<PlayService> startPlayService() {
        return Robolectric.buildService(PlayService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Queues the one track and opens the player on it as go2MusicPlayer does. */
    private static Activity openPlayerOn(YCMusic.MusicInfo first) {
        // The track is queued through addAndPlayList before the screen is built from the intent
        // go2MusicPlayer starts.
        MusicPlayer2.get().addAndPlayList(Arrays.asList(first));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2MusicPlayer(caller, first);
        return Robolectric.buildActivity(MusicPlayerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    // Makes a track whose audioPath is the id plus .mp3 and registers gateway.media.url plus that
    // path as 180000 ms long with no preparation delay; track("m-1", ...) registers m-1.mp3.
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
        answerOk("fenvino_service_music_musicInfo", "{\"songName\":\"Song From Gateway\",\"singer\":\"Singer G\","
                + "\"likeNum\":\"0\",\"totalCommentNum\":\"12\",\"isLike\":\"0\",\"audioInfo\":{\"coverPath\":\"c.png\"}}");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The application started PlayService by itself, so this intent must name PlayService
        // before the service is built from it.
        assertEquals(PlayService.class.getName(), service.getComponent().getClassName());
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class, service).create().startCommand(0, 1);
        YCMusic.MusicInfo first = track("m-1", "First");
        // A second track, m-2, gives the next button somewhere to move.
        MusicPlayer2.get().addAndPlayList(Arrays.asList(first, track("m-2", "Second")));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2MusicPlayer(caller, first);
        Activity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView title = player.findViewById(R.id.tvTitle);
        // The title comes from the musicInfo reply, not from the queued name First.
        waitFor(() -> "Song From Gateway".contentEquals(title.getText()));
        assertEquals("Singer G", ((TextView) player.findViewById(R.id.tvSubTitle)).getText().toString());
        // A likeNum of 0 leaves the like text empty, while totalCommentNum 12 shows as 12.
        assertEquals("", ((TextView) player.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("12", ((TextView) player.findViewById(R.id.tv_comment)).getText().toString());
        assertTrue(sent(), lastSent("fenvino_service_music_musicInfo").contains("\"dynamicId\":\"m-1\""));

        // Each button must have been laid out with a positive height.
        for (int id : new int[]{R.id.btn_play_play, R.id.btn_play_pre, R.id.btn_play_next, R.id.btn_play_mune, R.id.rl_like}) {
            assertTrue(player.getResources().getResourceEntryName(id), player.findViewById(id).getHeight() > 0);
        }
        // The test waits until playback is running, so the play button's click switches it to
        // pausing.
        waitFor(() -> MusicPlayer2.get().isPlaying());
        player.findViewById(R.id.btn_play_play).performClick();
        assertTrue(MusicPlayer2.get().isPausing());

        player.findViewById(R.id.btn_play_next).performClick();
        // next moves the current track to m-2 at once, and the screen then asks musicInfo again
        // for m-2.
        assertEquals("m-2", MusicPlayer2.get().getPlayMusic().getDynamicId());
        waitFor(() -> lastSent("fenvino_service_music_musicInfo").contains("\"dynamicId\":\"m-2\""));
        playService.destroy(); // stops the player, which later test classes share
    }

    @Test
    public void aMusicAppletOpenedWithNothingQueuedPlaysTheSongTheAnswerNames() throws Exception {
        // The only song named anywhere is this reply's audioPath a-1.mp3, since the queue is
        // cleared below.
        answerOk("fenvino_service_music_musicInfo", "{\"songName\":\"Applet Song\",\"singer\":\"Singer A\","
                + "\"audioInfo\":{\"audioPath\":\"a-1.mp3\",\"coverPath\":\"c.png\"}}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "a-1.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        // The service is only created here, with no start command.
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        MusicPlayer2.get().getMusicList().clear(); // a fresh start: the queue is empty (another test here fills it)
        // An applet of type 0 with url musicDynamic carries the song's dynamicId a-1 in its
        // params.
        MyAppletsEntity.Applets applet = new MyAppletsEntity.Applets();
        applet.setType("0");
        applet.setUrl("musicDynamic");
        applet.setParam(Collections.singletonMap("dynamicId", "a-1"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2MyappletItem(caller, applet);
        Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitFor(() -> MusicPlayer2.get().isPlaying());
        // The playing track's name is the songName from the reply.
        assertEquals("Applet Song", MusicPlayer2.get().getPlayMusic().getAudioName());
        playService.destroy(); // stops the player, which later test classes share
    }

    @Test
    public void commentPlayListAndCoverAreTapTargets() throws Exception {
        // An empty comment list, so the comment page should show its empty state.
        answerOk("fenvino_service_comment_commentList", "[]");
        answerOk("fenvino_service_music_musicInfo", "{\"songName\":\"S\",\"totalCommentNum\":\"3\",\"dynamicId\":\"m-1\",\"audioInfo\":{\"coverPath\":\"c.png\"}}");
        ServiceController<PlayService> playService = startPlayService();
        Activity player = openPlayerOn(track("m-1", "First"));
        waitFor(() -> "3".contentEquals(((TextView) player.findViewById(R.id.tv_comment)).getText()));
        ViewGroup decor = (ViewGroup) player.getWindow().getDecorView();
        for (int id : new int[]{R.id.rl_comment, R.id.ll_play_mune}) {
            View v = player.findViewById(id);
            assertTrue(player.getResources().getResourceEntryName(id), inReach(v));
            // Scrolls the target fully onto the screen, immediately, before tapping it.
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            settle();
            tap(v);
            // The pop is taken as the decor view's last child.
            View pop = decor.getChildAt(decor.getChildCount() - 1);
            assertTrue(pop.getClass().getSimpleName(), (id == R.id.rl_comment ? CommentListPop.class : MusicPlayPop.class).isInstance(pop));
            if (id == R.id.rl_comment) { // with no comments listed, one empty text: the comment page's empty state only
                waitFor(() -> pop.findViewById(R.id.state) != null && pop.findViewById(R.id.state).isShown());
                assertEquals("暂无评论 shown beside the comment page's empty state", 0, MusicAlbumInfoActivityTest.shownTexts(pop, "暂无评论"));
            }
            ((com.lxj.xpopup.core.BasePopupView) pop).dismiss();
            settle();
        }
        View cover = player.findViewById(R.id.music_player_cover_wrap);
        assertTrue(inReach(cover));
        cover.requestRectangleOnScreen(new Rect(0, 0, cover.getWidth(), cover.getHeight()), true);
        settle();
        tap(cover);
        // A tap on the cover shows the lyrics view.
        waitFor(() -> player.findViewById(R.id.music_player_cover_lirc).getVisibility() == View.VISIBLE);
        playService.destroy();
    }

    @Test
    public void aDragDownFromTheTopEdgePullsThePlayerDown() throws Exception {
        answerOk("fenvino_service_music_musicInfo", "{\"songName\":\"S\",\"audioInfo\":{\"coverPath\":\"c.png\"}}");
        ServiceController<PlayService> playService = startPlayService();
        Activity player = openPlayerOn(track("m-1", "First"));
        settle();
        View decor = player.getWindow().getDecorView();
        View content = player.findViewById(android.R.id.content);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        int before = at[1];
        float x = decor.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Eleven events 40 ms apart at y = 2 + h/20 * i; with a decor height of 800 they step by
        // 40 px from 2 to 402, half the screen.
        for (int i = 0; i <= 10; i++) { // a finger from the top edge down to half the screen
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    x, 2 + decor.getHeight() / 20f * i, 0));
        }
        content.getLocationInWindow(at);
        // The content's top must have moved down by more than a quarter of the height, 200 px for
        // an 800 px decor.
        assertTrue("the screen stays at " + at[1], at[1] > before + decor.getHeight() / 4);
        // The finger lifts only after the check, so the assertion sees the position mid-drag.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x, 2 + decor.getHeight() / 2f, 0));
        playService.destroy();
    }
}
