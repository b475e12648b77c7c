package com.fenvino.android.ui.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A music rank (go2MusicRank): its issue picker lists the gateway's issues and reloads the rank for the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MusicRankActivityTest extends GatewayTestBase {

    private static String issue(String id, String number) {
        return "{\"journalId\":\"" + id + "\",\"number\":\"" + number + "\"}";
    }

    @Test
    public void theIssuePickerReloadsTheRankForTheChosenIssue() throws Exception {
        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"journalInfo\":" + issue("j2", "第2期") + "}");
        answerOk("fenvino_music_queryAppJournalList", "{\"rows\":[" + issue("j2", "第2期") + "," + issue("j1", "第1期") + "]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2MusicRank(caller, "r1");
        Activity rank = Robolectric.buildActivity(MusicRankActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView period = rank.findViewById(R.id.tv_period);
        waitFor(() -> "第2期".contentEquals(period.getText()));

        answerOk("fenvino_service_music_appRankDetail", "{\"rankId\":\"r1\",\"journalInfo\":" + issue("j1", "第1期") + "}");
        rank.findViewById(R.id.ll_period).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(1);
        waitFor(() -> "第1期".contentEquals(period.getText()));
        assertTrue(sent(), lastSent("fenvino_service_music_appRankDetail").contains("\"journalId\":\"j1\""));
    }
}
