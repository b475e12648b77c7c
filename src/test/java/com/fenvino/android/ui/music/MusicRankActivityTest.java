package com.fenvino.android.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayService;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.lzf.easyfloat.EasyFloat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.util.DataSource;

/** A music rank (go2MusicRank): its play-all and issue rows are in reach, play-all plays the rank, under the served pictures a finger's drag brings each next song row whole onto the screen and a row's tap plays its song, the issue picker lists the gateway's issues and reloads the rank for the chosen one; play-all's music float is small, pauses the player and opens the player screen, and leaves the rank's controls to their taps; the title bar (back, share) is at the top over the header and fades in as the list scrolls, a pull at the list's top asks page 1 again and a drag past a full page asks page 2 with its cursor. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MusicRankActivityTest extends GatewayTestBase {

    private static String issue(String id, String number) {
        return "{\"journalId\":\"" + id + "\",\"number\":\"" + number + "\"}";
    }

    /** The rank r1, opened as go2MusicRank opens it. */
    private static Activity openRank() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2MusicRank(caller, "r1");
        return Robolectric.buildActivity(MusicRankActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theIssuePickerReloadsTheRankForTheChosenIssue() throws Exception {
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s1.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"titlePath\":\"rank/title.png\",\"backgroundPath\":\"rank/bg.png\",\"journalInfo\":" + issue("j2", "第2期") + "}");
        servePictures("rank/title.png", "rank/bg.png");
        answerOk("fenvino_service_music_queryAppJournalMusicList", "{\"rows\":[{\"dynamicId\":\"s1\",\"songName\":\"歌一\",\"audioPath\":\"s1.mp3\"}]}");
        answerOk("fenvino_music_queryAppJournalList", "{\"rows\":[" + issue("j2", "第2期") + "," + issue("j1", "第1期") + "]}");
        Activity rank = openRank();
        TextView period = rank.findViewById(R.id.tv_period);
        waitFor(() -> "第2期".contentEquals(period.getText()));
        // the served title and background keep their place: play-all and the issue row stay on the screen
        waitFor(() -> served(rank.findViewById(R.id.iv_title)) && served(rank.findViewById(R.id.iv_background)));
        waitFor(() -> inReach(rank.findViewById(R.id.btn_play)) && inReach(rank.findViewById(R.id.ll_period))
                && ((RecyclerView) rank.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0 && !rank.getWindow().getDecorView().isLayoutRequested()); // laid out under the pictures, which an earlier test's cache can give at once
        tap(rank.findViewById(R.id.btn_play));
        assertEquals("s1", MusicPlayer2.get().getPlayMusic().getDynamicId());

        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"journalInfo\":" + issue("j1", "第1期") + "}");
        rank.findViewById(R.id.ll_period).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(1);
        waitFor(() -> "第1期".contentEquals(period.getText()));
        assertTrue(sent(), lastSent("fenvino_service_music_appRankDetail").contains("\"journalId\":\"j1\""));
        playService.destroy(); // stops the player, which later test classes share
    }

    @Test
    public void underTheServedPicturesEachDragBringsASongRowWholeAndARowPlaysByFinger() throws Exception {
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s2.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"titlePath\":\"rank/title.png\",\"backgroundPath\":\"rank/bg.png\",\"journalInfo\":" + issue("j2", "第2期") + "}");
        servePictures("rank/title.png", "rank/bg.png");
        answerOk("fenvino_service_music_queryAppJournalMusicList", "{\"rows\":[{\"dynamicId\":\"s1\",\"priority\":\"1\",\"songName\":\"歌一\",\"singer\":\"甲\",\"audioPath\":\"s1.mp3\"},"
                + "{\"dynamicId\":\"s2\",\"priority\":\"2\",\"songName\":\"歌二\",\"singer\":\"乙\",\"audioPath\":\"s2.mp3\"},{\"dynamicId\":\"s3\",\"priority\":\"3\",\"songName\":\"歌三\",\"singer\":\"丙\",\"audioPath\":\"s3.mp3\"}]}");
        Activity rank = openRank();
        RecyclerView rows = rank.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && served(rank.findViewById(R.id.iv_title)) && served(rank.findViewById(R.id.iv_background)));
        View screen = rank.getWindow().getDecorView();
        for (int position = 0; position < 2; position++) { // short finger drags up, until the next song row is whole on the screen
            int shown = position;
            for (int i = 0; i < 10 && !whole(rows.getLayoutManager().findViewByPosition(shown)); i++) {
                drag(screen, 100);
            }
            waitFor(() -> whole(rows.getLayoutManager().findViewByPosition(shown)));
        }
        assertInReach(screen, R.id.btn_play);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last
        tap(rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_song_name));
        assertEquals("s2", MusicPlayer2.get().getPlayMusic().getDynamicId());
        MusicFloatFacade.getInstance().dissmiss(); // as below: the row's float and player outlive the test otherwise
        ReflectionHelpers.setStaticField(MusicFloatFacade.class, "instance", null);
        playService.destroy();
    }

    @Test
    public void theTitleBarIsOnTopAndFadesInAsTheListScrollsAPullAsksPage1AndADragPastTheEndPage2() throws Exception {
        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"journalInfo\":" + issue("j2", "第2期") + "}");
        answerOk("fenvino_service_music_queryAppJournalMusicList", MusicAlbumInfoActivityTest.songs(1, 20, "p2"));
        Activity rank = openRank();
        RecyclerView rows = rank.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() >= 20 && inReach(rank.findViewById(R.id.btn_play)));
        View title = rank.findViewById(R.id.rl_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        assertEquals("title bar at y " + at[1], 0, at[1]);
        assertInReach(title, R.id.iv_back, R.id.iv_share);
        assertEquals(0, title.getBackground().getAlpha());

        drag(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_rank), -250); // a pull at the top of the list
        waitFor(() -> count("fenvino_service_music_queryAppJournalMusicList") == 2);
        assertTrue(lastSent("fenvino_service_music_queryAppJournalMusicList"), lastSent("fenvino_service_music_queryAppJournalMusicList").contains("\"pagingParam\":\"0\""));
        settle();

        View screen = rank.getWindow().getDecorView();
        for (int i = 0; i < 40 && rows.canScrollVertically(1); i++) {
            drag(screen, 300);
        }
        assertEquals(255, title.getBackground().getAlpha());
        answerOk("fenvino_service_music_queryAppJournalMusicList", MusicAlbumInfoActivityTest.songs(21, 40, "p3"));
        drag(screen, 300); // past the end
        waitFor(() -> count("fenvino_service_music_queryAppJournalMusicList") == 3);
        assertTrue(lastSent("fenvino_service_music_queryAppJournalMusicList"), lastSent("fenvino_service_music_queryAppJournalMusicList").contains("\"pagingParam\":\"p2\""));
        waitFor(() -> rows.getAdapter().getItemCount() >= 40);
        drag(screen, 150); // and on: page 2's rows come onto the screen
        waitFor(() -> withText(rows, "歌21") != null && withText(rows, "歌21").getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The song row's rank, cover, name and author are each shown whole on the screen. */
    private static boolean whole(View row) {
        android.graphics.Rect seen = new android.graphics.Rect();
        for (int id : new int[] {R.id.tv_rank, R.id.iv_cover, R.id.tv_song_name, R.id.tv_author}) {
            View v = row == null ? null : row.findViewById(id);
            if (v == null || !v.isShown() || !v.getGlobalVisibleRect(seen) || seen.width() != v.getWidth() || seen.height() != v.getHeight()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void playAllShowsASmallMusicFloatThatLeavesTheRankItsTaps() throws Exception {
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s1.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"journalInfo\":" + issue("j2", "第2期") + "}");
        answerOk("fenvino_service_music_queryAppJournalMusicList", "{\"rows\":[{\"dynamicId\":\"s1\",\"songName\":\"歌一\",\"audioPath\":\"s1.mp3\"}]}");
        Activity rank = openRank();
        RecyclerView rows = rank.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && inReach(rank.findViewById(R.id.btn_play)));
        tap(rank.findViewById(R.id.btn_play));
        View music = EasyFloat.getFloatView("musicFloat");
        waitFor(MusicPlayer2.get()::isPlaying);
        assertInReach(music, R.id.btn_play, R.id.iv_cover);
        assertTrue(music.getWidth() + "x" + music.getHeight(), music.getWidth() < 160 * rank.getResources().getDisplayMetrics().density && music.getHeight() < 80 * rank.getResources().getDisplayMetrics().density);
        tap(music.findViewById(R.id.btn_play));
        assertTrue(MusicPlayer2.get().isPausing());
        tap(music.findViewById(R.id.btn_play));
        assertTrue(MusicPlayer2.get().isPlaying());
        tap(music.findViewById(R.id.iv_cover));
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
        // a finger on the screen: the top window there takes it. Share, at the title bar's right end: Robolectric keeps
        // the float's x and y but not its CENTER_VERTICAL gravity, so here the float lies over the top left, over back
        View share = rank.findViewById(R.id.iv_share);
        int[] at = new int[2];
        share.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + share.getWidth() / 2f, at[1] + share.getHeight() / 2f, 0));
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + share.getWidth() / 2f, at[1] + share.getHeight() / 2f, 0));
        waitFor(() -> ((FragmentActivity) rank).getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        MusicFloatFacade.getInstance().dissmiss(); // the float and the player outlive the test otherwise
        ReflectionHelpers.setStaticField(MusicFloatFacade.class, "instance", null); // and its cover's turning, which a later class's play resumes
        playService.destroy();
    }
}
