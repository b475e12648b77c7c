package com.fenvino.android.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvino.android.testing.GatewayTestBase;

import me.fenvino.android.base.BaseApplication;

/**
 * The feed's player (JzvdStdTikTok on MylJzvdStd): it is set up with the video URL it is given and
 * reports the play to the gateway stand-in (fenvino_pass_interplay_play_add).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"gateway", "com.fenvino.android.shortvideo"})
public class FeedPlayerTest extends GatewayTestBase {

    private static final String TYPE = "fenvino_pass_interplay_play_add";

    @BeforeClass
    public static void answers() throws Exception {
        answerOk(TYPE, null);
    }

    /** How many play reports of this id and play type the gateway got, after waiting for at least `atLeast`. */
    private static int reports(String resId, String playType, int atLeast) throws Exception {
        Pattern one = Pattern.compile("POST " + TYPE + " \\{[^\\n]*\"playType\":\"" + playType + "\"[^\\n]*" + resId);
        Pattern other = Pattern.compile("POST " + TYPE + " \\{[^\\n]*" + resId + "[^\\n]*\"playType\":\"" + playType + "\"");
        int n = 0;
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            n = 0;
            for (String line : sent().split("\n")) {
                Matcher a = one.matcher(line);
                Matcher b = other.matcher(line);
                if (a.find() || b.find()) {
                    n++;
                }
            }
            if (n >= atLeast) {
                break;
            }
            Thread.sleep(20);
        }
        return n;
    }

    @Test
    public void playerTakesTheGivenUrlAndReportsTheStart() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        JzvdStdTikTok player = new JzvdStdTikTok(RuntimeEnvironment.getApplication());

        String url = "http://127.0.0.1:9/files/feed-1.mp4";
        player.setUp(url, "dyn-feed-1");
        player.setCurrentId("dyn-feed-1");

        assertEquals(url, player.jzDataSource.getCurrentUrl().toString());
        assertEquals(1, reports("dyn-feed-1", "0", 1));
    }

    @Test
    public void goingToTheBackgroundThenDestroyingReportsTheWatchOnce() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        JzvdStdTikTok player = new JzvdStdTikTok(RuntimeEnvironment.getApplication());
        player.setUp("http://127.0.0.1:9/files/feed-2.mp4", "dyn-feed-2");

        // Going to the background sends how far it got; destroying it after that sends nothing more.
        player.onBackGroud();
        assertEquals(1, reports("dyn-feed-2", "1", 1));
        player.onDestory();
        assertEquals(1, reports("dyn-feed-2", "1", 2));
    }
}
