package com.fenvino.android.ui.main.music;

import static com.fenvino.android.testing.TestGateway.open;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
