/*
 * Three tests drive the signup screens against gateway answers. The channel screen loads a list
 * built in code, a tab tap picks a channel, and commit both sends the pick and starts the tab bar.
 * A submit answered with text that is not JSON is checked through RxJava's global error handler,
 * which is swapped in for that test and restored afterwards. The college screen receives a picked
 * school through a faked activity result before its commit is pressed.
 */
package com.fenvino.android.ui.login;

import static com.fenvino.android.testing.TestGateway.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The first channel choice, as the college screen's 跳过 opens it: with all 14 tabs shown, 提交 is in reach and sends the picked channel. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class FirstSelectChannelActivityTest extends GatewayTestBase {

    @Test
    public void submitIsInReachBelowAllTabsAndSendsThePickedChannel() throws Exception {
        // The loop builds 14 channel objects, c0 to c13, each named with its index and joined by
        // commas so the array is valid JSON. For example, i=0 adds no comma, while i=1 adds a
        // comma and then the object for c1.
        StringBuilder channels = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            channels.append(i == 0 ? "" : ",").append("{\"channelId\":\"c").append(i).append("\",\"channelName\":\"频道").append(i).append("\"}");
        }
        answerOk("fenvino_pass_channel_queryChannelList", "{\"leastNum\":\"1\",\"mostNum\":\"3\",\"channelList\":[" + channels + "]}");
        answerOk("fenvino_pass_channel_editUserInestChannel", null);
        FirstSelectChannelActivity screen = open(FirstSelectChannelActivity.class,
                host -> host.startActivity(new Intent(host, FirstSelectChannelActivity.class)));
        // t13 shows the last of the 14 channels, so once its text appears the whole list has been
        // bound.
        TextView last = screen.findViewById(R.id.t13);
        waitFor(() -> "频道13".contentEquals(last.getText()));
        assertTrue(inReach(screen.findViewById(R.id.commit)));

        screen.findViewById(R.id.t2).performClick();
        screen.findViewById(R.id.commit).performClick();
        // peek leaves the started intent in place, so the wait does not use it up before get takes
        // it for the assert.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(TabBarActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // sent() serves as the failure message, so a mismatch prints every request the gateway
        // received.
        assertTrue(sent(), lastSent("fenvino_pass_channel_editUserInestChannel").contains("\"channelIds\":\"c2\""));
    }

    /** A submit the gateway answers with no JSON is no unhandled error (the app crashed on it). */
    @Test
    public void aFailedSubmitDoesNotCrash() throws Exception {
        answerOk("fenvino_pass_channel_queryChannelList", "{\"leastNum\":\"1\",\"mostNum\":\"3\",\"channelList\":[{\"channelId\":\"c0\",\"channelName\":\"频道0\"}]}");
        // The answer is a body that is not JSON, so parsing the submit's reply fails.
        answer("fenvino_pass_channel_editUserInestChannel", "<html>");
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava routes to its global handler are collected into the list instead of
        // being rethrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            FirstSelectChannelActivity screen = open(FirstSelectChannelActivity.class,
                    host -> host.startActivity(new Intent(host, FirstSelectChannelActivity.class)));
            TextView first = screen.findViewById(R.id.t0);
            waitFor(() -> "频道0".contentEquals(first.getText()));
            first.performClick();
            // Counting before the click lets the wait below tell this submit apart from any
            // earlier request to the same endpoint.
            int before = count("fenvino_pass_channel_editUserInestChannel");
            screen.findViewById(R.id.commit).performClick();
            waitFor(() -> count("fenvino_pass_channel_editUserInestChannel") == before + 1);
            // settle runs any work still pending after the reply, so a late error would still be
            // collected before the check.
            settle();
        } finally {
            // The reset sits in finally so the collecting handler does not carry over to later
            // tests, even when a wait fails.
            RxJavaPlugins.reset();
        }
        // Checked after the reset, with the collected errors as the failure message.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** The college screen (before the channel choice): 提交 sends the picked school and goes on. */
    @Test
    public void theCollegeScreensSubmitSendsThePickedSchool() throws Exception {
        answerOk("fenvino_pass_school_setEduInfo", null);
        PerfectSchoolInfoActivity screen = Robolectric.buildActivity(PerfectSchoolInfoActivity.class).setup().get();
        screen.findViewById(R.id.rl_college_name).performClick();
        SchoolEntity school = new SchoolEntity();
        school.setOrgId("s1");
        // The row click started a picker; returning RESULT_OK with a SchoolEntity under "data"
        // feeds that intent back as if a school had been chosen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", school));
        screen.findViewById(R.id.commit).performClick();
        // Finishing marks the end of the submit; only after that is the request body checked for
        // the org id.
        waitFor(screen::isFinishing);
        assertTrue(sent(), lastSent("fenvino_pass_school_setEduInfo").contains("s1"));
    }
}
