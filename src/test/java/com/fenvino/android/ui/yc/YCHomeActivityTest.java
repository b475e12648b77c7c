package com.fenvino.android.ui.yc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The contest home as a chat's contest card opens it (competitionId in the intent): its song list
 * and a confirmed vote go out for that contest, and so do the lucky draw the vote opens and its winners' record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class YCHomeActivityTest extends GatewayTestBase {

    @Test
    public void theSongListAndAVoteGoOutForTheContest() throws Exception {
        answerOk("fenvino_pass_channel_competition_getMusicTypeList",
                "{\"currProcessId\":\"p1\",\"advWords\":\"为TA投票\",\"musicTypeList\":[{\"typeId\":\"t1\",\"channelName\":\"原创\"}]}");
        answerOk("fenvino_service_competition_getCompositionList",
                "{\"rows\":[{\"dynamicId\":\"d1\",\"songName\":\"校园之歌\",\"voteFlag\":\"0\",\"countVote\":\"3\"}]}");
        answerOk("fenvino_service_competition_voteComposition", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YCHomeActivity.class).putExtra("competitionId", "c9");
        YCHomeActivity home = Robolectric.buildActivity(YCHomeActivity.class, intent).setup().get();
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
    }
}
