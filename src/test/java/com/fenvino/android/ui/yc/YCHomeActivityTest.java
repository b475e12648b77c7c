package com.fenvino.android.ui.yc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayService;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The contest home as a chat's contest card opens it (competitionId in the intent): its song list
 * and a confirmed vote go out for that contest, and so do the lucky draw the vote opens and its winners' record;
 * a row's song shows in the player bar, which drives MusicPlayer2 (PlayService, started by the Application, sets it up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class YCHomeActivityTest extends GatewayTestBase {

    /** The contest home as its caller opens it, for competition c9. */
    private static ActivityController<YCHomeActivity> openContest() {
        return Robolectric.buildActivity(YCHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YCHomeActivity.class).putExtra("competitionId", "c9")).setup();
    }

    /** The music service the Application started, created as Android would. */
    private static ServiceController<PlayService> startPlayService() {
        return Robolectric.buildService(PlayService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
    }

    @Test
    public void theSongListAndAVoteGoOutForTheContest() throws Exception {
        answerOk("fenvino_pass_channel_competition_getMusicTypeList",
                "{\"currProcessId\":\"p1\",\"advWords\":\"为TA投票\",\"musicTypeList\":[{\"typeId\":\"t1\",\"channelName\":\"原创\"}]}");
        answerOk("fenvino_service_competition_getCompositionList",
                "{\"rows\":[{\"dynamicId\":\"d1\",\"songName\":\"校园之歌\",\"voteFlag\":\"0\",\"countVote\":\"3\"}]}");
        answerOk("fenvino_service_competition_voteComposition", null);
        ActivityController<YCHomeActivity> screen = openContest();
        YCHomeActivity home = screen.get();
        waitFor(() -> lastView(home, R.id.recycler) != null && ((RecyclerView) lastView(home, R.id.recycler)).getAdapter().getItemCount() > 0);
        assertTrue(lastSent("fenvino_service_competition_getCompositionList"),
                lastSent("fenvino_service_competition_getCompositionList").contains("\"competitionId\":\"c9\""));

        RecyclerView songs = lastView(home, R.id.recycler);
        waitFor(() -> withText(row(songs, 0), "投票") != null);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils), another class's too
        row(songs, 0).findViewById(R.id.btn_vote).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> lastSent("fenvino_service_competition_voteComposition").contains("\"dynamicId\":\"d1\""));
        assertTrue(lastSent("fenvino_service_competition_voteComposition").contains("\"competitionId\":\"c9\""));
        YCLuckydrawActivity draw = Robolectric.buildActivity(YCLuckydrawActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> lastSent("fenvino_pass_else_lottery_getInfo").contains("\"competitionId\":\"c9\""));
        draw.findViewById(R.id.btn_win_recoder).performClick();
        Robolectric.buildActivity(YcWinnerRecoderActivity.class, shadowOf(draw).getNextStartedActivity()).setup();
        waitFor(() -> lastSent("fenvino_pass_else_lottery_record").contains("\"competitionId\":\"c9\""));

        // the prize tip's close, the search bar and the sort are in reach: 按时间 reloads by time, search asks
        // with the words, close hides the tip
        for (int id : new int[]{R.id.iv_prize_tipe_close, R.id.search_button, R.id.rb_sort, R.id.rb_time}) {
            assertTrue(inReach(home.findViewById(id)));
        }
        home.findViewById(R.id.rb_time).performClick();
        waitFor(() -> lastSent("fenvino_service_competition_getCompositionList").contains("\"sortType\":\"1\""));
        ((TextView) home.findViewById(R.id.search_word)).setText("校园");
        int searches = sent().split("\"searchParam\":\"校园\"", -1).length;
        home.findViewById(R.id.search_button).performClick();
        waitFor(() -> sent().split("\"searchParam\":\"校园\"", -1).length > searches);
        home.findViewById(R.id.iv_prize_tipe_close).performClick();
        assertFalse(home.findViewById(R.id.prize_tip).isShown());
        screen.pause().stop().destroy(); // takes the screen off MusicPlayer2's listeners, which later test classes share
    }

    @Test
    public void aRowsSongShowsInTheBarWhoseButtonsPauseItAndOpenItsLyricsAndLeavingStopsIt() throws Exception {
        answerOk("fenvino_pass_channel_competition_getMusicTypeList",
                "{\"currProcessId\":\"p1\",\"musicTypeList\":[{\"typeId\":\"t1\",\"typeIdent\":\"0\",\"channelName\":\"原创\"}]}");
        answerOk("fenvino_service_competition_getCompositionList", "{\"rows\":[{\"dynamicId\":\"d1\",\"songName\":\"校园之歌\","
                + "\"voteFlag\":\"0\",\"countVote\":\"3\",\"audioInfo\":{\"audioPath\":\"s.mp3\"}}]}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        ServiceController<PlayService> playService = startPlayService();
        ActivityController<YCHomeActivity> screen = openContest();
        YCHomeActivity home = screen.get();
        waitFor(() -> home.findViewById(R.id.recycler) != null && ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        clickRow(home.findViewById(R.id.recycler), 0);
        waitFor(() -> MusicPlayer2.get().isPlaying());
        assertTrue(((TextView) home.findViewById(R.id.tv_music_info)).getText().toString().startsWith("校园之歌"));
        assertInReach(home.getWindow().getDecorView(), R.id.btn_music_player, R.id.btn_music_lyrics);
        tap(home.findViewById(R.id.btn_music_player));
        assertTrue(MusicPlayer2.get().isPausing());
        tap(home.findViewById(R.id.btn_music_player));
        assertTrue(MusicPlayer2.get().isPlaying());
        tap(home.findViewById(R.id.btn_music_lyrics));
        Intent lyrics = shadowOf(home).getNextStartedActivity();
        assertEquals(YCLyricsActivity.class.getName(), lyrics.getComponent().getClassName());
        assertEquals("d1", lyrics.<YCMusic.MusicInfo>getParcelableExtra("data").getDynamicId());
        screen.pause().stop().destroy();
        assertTrue(MusicPlayer2.get().isIdle());
        playService.destroy(); // stops the player, which later test classes share
    }

    /**
     * The song rows are a row's height with their covers and labels served: two lie wholly on the screen below the
     * contest header. A finger's 投票 asks to confirm the vote for the song: 取消 closes the dialog, 确定 votes.
     */
    @Test
    public void severalSongRowsShowAndTheirVoteTakesATap() throws Exception {
        answerOk("fenvino_pass_channel_competition_getMusicTypeList",
                "{\"currProcessId\":\"p1\",\"musicTypeList\":[{\"typeId\":\"t1\",\"channelName\":\"原创\"}]}");
        String rows = "";
        for (String n : new String[]{"一", "二", "三"}) {
            rows += (rows.isEmpty() ? "" : ",") + "{\"dynamicId\":\"d" + rows.length() + "\",\"songName\":\"" + n + "\",\"voteFlag\":\"0\","
                    + "\"rankImage\":\"yc/rank.png\",\"audioInfo\":{\"audioPath\":\"s.mp3\",\"coverPath\":\"yc/cover.png\"}}";
        }
        answerOk("fenvino_service_competition_getCompositionList", "{\"rows\":[" + rows + "]}");
        answerOk("fenvino_service_competition_voteComposition", null);
        servePictures("yc/rank.png", "yc/cover.png");
        ActivityController<YCHomeActivity> screen = openContest();
        YCHomeActivity home = screen.get();
        waitFor(() -> lastView(home, R.id.recycler) != null && ((RecyclerView) lastView(home, R.id.recycler)).getChildCount() >= 3);
        RecyclerView songs = lastView(home, R.id.recycler);
        waitFor(() -> served(songs.getChildAt(0).findViewById(R.id.iv_cover)) && served(songs.getChildAt(1).findViewById(R.id.iv_cover)));
        waitFor(() -> !songs.getChildAt(1).isLayoutRequested());
        int[] at = new int[2];
        songs.getChildAt(1).getLocationInWindow(at);
        assertTrue(at[1] + songs.getChildAt(1).getHeight() <= songs.getRootView().getHeight());
        View vote = songs.getChildAt(0).findViewById(R.id.btn_vote);
        assertTrue(inReach(vote));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(vote);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您即将投票给作品\n《一》", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertTrue(inReach(withText(dialog.getWindow().getDecorView(), "取消")) && inReach(withText(dialog.getWindow().getDecorView(), "确定")));
        tap(dialog.findViewById(R.id.cancle));
        assertFalse(dialog.isShowing());
        Thread.sleep(550);
        tap(vote);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        waitFor(() -> lastSent("fenvino_service_competition_voteComposition").contains("\"dynamicId\":\"d0\""));
        screen.pause().stop().destroy();
    }

    /** The play reports (a percentage) of the gateway log that name the song. */
    private static List<String> heard(String id) {
        List<String> found = new ArrayList<>();
        for (String line : sent().split("\n")) {
            if (line.contains("POST fenvino_pass_interplay_play_add ") && line.contains("playPercentage") && line.contains("\\\"" + id + "\\\"")) {
                found.add(line);
            }
        }
        return found;
    }

    /**
     * A song tapped while the one before it still loads, played to its end and on to the next, which the user
     * leaves mid-song: one play report per song heard, naming it, with how far it got (the first wholly, the
     * next a part), and none for the song that never played.
     */
    @Test
    public void eachSongHeardIsReportedOnceWithHowFarItGot() throws Exception {
        answerOk("fenvino_pass_channel_competition_getMusicTypeList",
                "{\"currProcessId\":\"p1\",\"musicTypeList\":[{\"typeId\":\"t1\",\"typeIdent\":\"0\",\"channelName\":\"原创\"}]}");
        answerOk("fenvino_service_competition_getCompositionList", "{\"rows\":[{\"dynamicId\":\"d7\",\"songName\":\"甲\",\"voteFlag\":\"0\","
                + "\"audioInfo\":{\"audioPath\":\"a.mp3\"}},{\"dynamicId\":\"d8\",\"songName\":\"乙\",\"voteFlag\":\"0\",\"audioInfo\":{\"audioPath\":\"b.mp3\"}}]}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "a.mp3"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "b.mp3"),
                new ShadowMediaPlayer.MediaInfo(20000, 3000));
        ServiceController<PlayService> playService = startPlayService();
        ActivityController<YCHomeActivity> screen = openContest();
        YCHomeActivity home = screen.get();
        waitFor(() -> lastView(home, R.id.recycler) != null && ((RecyclerView) lastView(home, R.id.recycler)).getChildCount() >= 2);
        RecyclerView songs = lastView(home, R.id.recycler);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(songs.getChildAt(1));
        Thread.sleep(550);
        tap(songs.getChildAt(0)); // 乙 still loads
        for (int i = 0; i < 1000 && !(MusicPlayer2.get().isPlaying() && "d8".equals(MusicPlayer2.get().getPlayMusic().getDynamicId())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // 甲 to its end, then 乙 loads and plays
        }
        assertTrue(MusicPlayer2.get().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause().stop().destroy();
        waitFor(() -> !heard("d8").isEmpty());
        settle();
        assertEquals(1, heard("d7").size());
        assertTrue(heard("d7").get(0), heard("d7").get(0).contains("\\\"playPercentage\\\":\\\"100\\\""));
        assertEquals(heard("d8").toString(), 1, heard("d8").size());
        assertTrue(heard("d8").get(0), heard("d8").get(0).matches(".*playPercentage\\\\\":\\\\\"[1-9][0-9]?\\\\\".*"));
        playService.destroy();
    }

    @Test
    public void pullingForMoreWinnersWhenTheFirstPageFailedAsksNothingMore() throws Exception {
        answer("fenvino_pass_else_lottery_record", "{\"status\":\"1\",\"desc\":\"稍后再试\"}");
        YcWinnerRecoderActivity record = Robolectric.buildActivity(YcWinnerRecoderActivity.class).setup().get();
        waitFor(() -> count("fenvino_pass_else_lottery_record") > 0);
        settle();
        int asked = count("fenvino_pass_else_lottery_record");
        drag(record.findViewById(R.id.smart), 300);
        settle();
        assertEquals(asked, count("fenvino_pass_else_lottery_record"));
    }

    /** A draw the server refuses stops the wheel, within the pre-spin, so its go button takes another tap. */
    @Test
    public void aDrawTheServerRefusesStopsTheWheel() throws Exception {
        answerOk("fenvino_pass_else_lottery_getInfo", "{\"turntable\":{\"leftNum\":\"3\",\"data\":["
                + "{\"prizeId\":\"a\",\"prizeName\":\"甲\"},{\"prizeId\":\"b\",\"prizeName\":\"乙\"}]}}");
        answer("fenvino_pass_else_lottery_consume", "{\"status\":\"1\",\"desc\":\"活动已结束\"}");
        YCLuckydrawActivity draw = Robolectric.buildActivity(YCLuckydrawActivity.class).setup().get();
        waitFor(() -> draw.findViewById(R.id.wheel_wrap).isShown());
        View go = ((ViewGroup) draw.findViewById(R.id.wheelSurfView)).getChildAt(1);
        go.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // one task at a time: an idle would spin a wheel that never stops for good
        for (int i = 0; i < 150 && !go.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(go.isEnabled());
    }
}
