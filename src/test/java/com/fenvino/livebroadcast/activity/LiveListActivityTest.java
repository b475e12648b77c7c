package com.fenvino.livebroadcast.activity;

import static com.fenvino.android.testing.TestGateway.open;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.google.gson.Gson;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live list (the liveStreaming applet): a full page of 15 rooms pages on by a finger's drag past its end and refreshes by a pull at its top. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class LiveListActivityTest extends GatewayTestBase {

    /** A page of rooms from..to and the cursor of the next page. */
    private static String rooms(int from, int to, String next) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i <= to; i++) {
            rows.append(i == from ? "" : ",").append("{\"roomId\":\"r").append(i).append("\",\"roomTopic\":\"直播").append(i).append("\"}");
        }
        return "{\"pagingParam\":\"" + next + "\",\"rows\":[" + rows + "]}";
    }

    /** Each test counts the requests of its own screen. */
    @Before
    public void emptyLog() throws Exception {
        Files.write(log.toPath(), new byte[0]);
    }

    /** Opens the live list as its applet does, on a first page of 15 rooms, and gives its list. */
    private static RecyclerView openList() throws Exception {
        answerOk("fenvino_service_live_live_liveList", rooms(1, 15, "p2"));
        LiveListActivity live = open(LiveListActivity.class, host -> AppNavigator.go2MyappletItem(host,
                new Gson().fromJson("{\"type\":\"0\",\"url\":\"liveStreaming\"}", MyAppletsEntity.Applets.class)));
        RecyclerView rooms = live.findViewById(R.id.recyclerView);
        waitFor(() -> rooms.getAdapter().getItemCount() >= 15);
        settle();
        return rooms;
    }

    @Test
    public void aDragPastAFullPageAsksPage2WithItsCursorAndAPullAtTheTopAsksPage1() throws Exception {
        RecyclerView rooms = openList();

        drag(rooms, -250); // a pull at the top
        waitFor(() -> count("fenvino_service_live_live_liveList") == 2);
        assertTrue(lastSent("fenvino_service_live_live_liveList"), lastSent("fenvino_service_live_live_liveList").contains("\"pagingParam\":\"0\""));
        settle();

        for (int i = 0; i < 20 && rooms.canScrollVertically(1); i++) {
            drag(rooms, 150);
        }
        answerOk("fenvino_service_live_live_liveList", rooms(16, 30, "p3"));
        drag(rooms, 150); // past the end
        waitFor(() -> count("fenvino_service_live_live_liveList") == 3);
        assertTrue(lastSent("fenvino_service_live_live_liveList"), lastSent("fenvino_service_live_live_liveList").contains("\"pagingParam\":\"p2\""));
        waitFor(() -> rooms.getAdapter().getItemCount() >= 30);
        drag(rooms, 100); // and on: page 2's rooms come onto the screen
        waitFor(() -> withText(rooms, "直播16") != null && withText(rooms, "直播16").getGlobalVisibleRect(new Rect()));
    }

    /** A refresh whose answer fails (a gateway error page) ends its spinner: the next pull asks again. */
    @Test
    public void aFailedRefreshLetsTheNextPullAskAgain() throws Exception {
        RecyclerView rooms = openList();

        answer("fenvino_service_live_live_liveList", "<html>502 Bad Gateway</html>");
        drag(rooms, -250);
        waitFor(() -> count("fenvino_service_live_live_liveList") == 2);
        settle();
        answerOk("fenvino_service_live_live_liveList", rooms(1, 15, "p2"));
        drag(rooms, -250);
        waitFor(() -> count("fenvino_service_live_live_liveList") == 3);
    }
}
