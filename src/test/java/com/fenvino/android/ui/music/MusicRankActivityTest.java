package com.fenvino.android.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayService;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A music rank (go2MusicRank): its play-all and issue rows are in reach, play-all plays the rank, the issue picker lists the gateway's issues and reloads the rank for the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MusicRankActivityTest extends GatewayTestBase {

    private static String issue(String id, String number) {
        return "{\"journalId\":\"" + id + "\",\"number\":\"" + number + "\"}";
    }

    @Test
    public void theIssuePickerReloadsTheRankForTheChosenIssue() throws Exception {
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s1.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"journalInfo\":" + issue("j2", "第2期") + "}");
        answerOk("fenvino_service_music_queryAppJournalMusicList", "{\"rows\":[{\"dynamicId\":\"s1\",\"songName\":\"歌一\",\"audioPath\":\"s1.mp3\"}]}");
        answerOk("fenvino_music_queryAppJournalList", "{\"rows\":[" + issue("j2", "第2期") + "," + issue("j1", "第1期") + "]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2MusicRank(caller, "r1");
        Activity rank = Robolectric.buildActivity(MusicRankActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView period = rank.findViewById(R.id.tv_period);
        waitFor(() -> "第2期".contentEquals(period.getText()));
        waitFor(() -> inReach(rank.findViewById(R.id.btn_play)) && inReach(rank.findViewById(R.id.ll_period)));
        rank.findViewById(R.id.btn_play).performClick();
        assertEquals("s1", MusicPlayer2.get().getPlayMusic().getDynamicId());

        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"journalInfo\":" + issue("j1", "第1期") + "}");
        rank.findViewById(R.id.ll_period).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(1);
        waitFor(() -> "第1期".contentEquals(period.getText()));
        assertTrue(sent(), lastSent("fenvino_service_music_appRankDetail").contains("\"journalId\":\"j1\""));
        playService.destroy(); // stops the player, which later test classes share
    }
}
