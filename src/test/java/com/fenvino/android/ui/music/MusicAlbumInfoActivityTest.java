package com.fenvino.android.ui.music;

import static com.fenvino.android.testing.TestGateway.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** An album (go2MusicAlbumInfo): its introduce arrow, share row and play-all are in reach and do their jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MusicAlbumInfoActivityTest extends GatewayTestBase {

    @Test
    public void introduceShareAndPlayAllAreInReach() throws Exception {
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s1.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        answerOk("fenvino_service_music_appAlbumDetail", "{\"albumId\":\"a1\",\"albumName\":\"夏天\",\"introduce\":\"简介\",\"shareNum\":\"3\"}");
        answerOk("fenvino_service_music_queryAppAlbumMusicList", "{\"rows\":[{\"dynamicId\":\"s1\",\"songName\":\"歌一\",\"audioPath\":\"s1.mp3\"}]}");
        FragmentActivity album = open(MusicAlbumInfoActivity.class, host -> AppNavigator.go2MusicAlbumInfo(host, "a1"));
        waitFor(() -> "夏天".contentEquals(((TextView) album.findViewById(R.id.tv_album_name)).getText()));
        int[] ids = {R.id.iv_right, R.id.ll_share, R.id.btn_play};
        waitFor(() -> inReach(album.findViewById(ids[0])) && inReach(album.findViewById(ids[1])) && inReach(album.findViewById(ids[2])));

        album.findViewById(R.id.iv_right).performClick();
        assertEquals(MusicAlbumIntroduceActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        album.findViewById(R.id.ll_share).performClick();
        waitFor(() -> album.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        waitFor(() -> withText(album.getWindow().getDecorView(), "歌一") != null);
        album.findViewById(R.id.btn_play).performClick();
        assertEquals("s1", MusicPlayer2.get().getPlayMusic().getDynamicId());
        playService.destroy(); // stops the player, which later test classes share
    }
}
