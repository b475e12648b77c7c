package com.fenvino.android.ui.main.music;

import static com.fenvino.android.testing.TestGateway.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The music home as a music channel opens it shows its rank section and the album section after it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MusicHomeActivityTest extends GatewayTestBase {

    @Test
    public void rankAndAlbumSectionsShow() throws Exception {
        answerOk("fenvino_service_music_musicHomePage", "{\"isNext\":\"1\",\"rows\":["
                + "{\"businessType\":\"rank\",\"name\":\"排行榜\",\"rank\":{\"rows\":[{\"rankId\":\"r1\",\"name\":\"热歌榜\"}]}},"
                + "{\"businessType\":\"album\",\"name\":\"新专辑\",\"album\":{\"rows\":[{\"albumId\":\"a1\",\"albumName\":\"夏天\"}]}}]}");
        MusicHomeActivity home = open(MusicHomeActivity.class, host -> AppNavigator.go2ChannelInsertionItem(host, "music", ""));
        View screen = home.getWindow().getDecorView();
        waitFor(() -> withText(screen, "夏天") != null);
        assertNotNull(withText(screen, "排行榜"));
    }

    /**
     * A finger's drag past the end asks for page 2 with page 1's cursor, which comes below the sections in their
     * order; a pull at the top shows page 1's sections once each, in order.
     */
    @Test
    public void page2ComesBelowTheSectionsAndAPullShowsPage1Again() throws Exception {
        String type = "fenvino_service_music_musicHomePage";
        String songs = "{\"businessType\":\"music\",\"name\":\"新歌速递\",\"music\":{\"rows\":[{\"songName\":\"晴天\"}]}}";
        String page1 = "{\"isNext\":\"0\",\"sortValue\":\"p2\",\"rows\":[" + songs + ","
                + "{\"businessType\":\"rank\",\"name\":\"排行榜\",\"rank\":{\"rows\":[{\"rankId\":\"r1\",\"name\":\"热歌榜\"}]}},"
                + "{\"businessType\":\"album\",\"name\":\"新专辑\",\"album\":{\"rows\":[{\"albumId\":\"a1\",\"albumName\":\"夏天\"}]}}]}";
        answerOk(type, page1);
        MusicHomeActivity home = open(MusicHomeActivity.class, host -> AppNavigator.go2ChannelInsertionItem(host, "music", ""));
        View smart = home.findViewById(R.id.smart);
        ViewGroup container = smart.findViewById(R.id.container); // the activity's own frame is R.id.container too
        waitFor(() -> withText(container, "夏天") != null);
        settle();
        answerOk(type, "{\"isNext\":\"1\",\"sortValue\":\"p3\",\"rows\":[" + songs + "]}");
        for (int i = 0; i < 5 && count(type) == 1; i++) { // up to the end of the sections, then past it
            drag(smart, 250);
        }
        waitFor(() -> count(type) == 2);
        settle();
        assertTrue(lastSent(type), lastSent(type).contains("\"sortValue\":\"p2\""));
        assertEquals(List.of("新歌速递", "排行榜", "新专辑", "没有更多了"), titles(container));
        answerOk(type, page1);
        for (int i = 0; i < 5 && count(type) == 2; i++) { // back to the top, then a pull
            drag(smart, -250);
        }
        waitFor(() -> count(type) == 3);
        settle();
        assertEquals(List.of("新歌速递", "排行榜", "新专辑"), titles(container));
    }

    /** The titles of the sections and the end note, top to bottom. */
    private static List<String> titles(ViewGroup container) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            TextView title = child instanceof TextView ? (TextView) child : child.findViewById(R.id.tv_video);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
