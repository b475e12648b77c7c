/*
 * One test walks paid tracks with a 30-second trial through three phases that share one
 * PlayService, one MusicPlayer2 and one plain activity. As a non-member, a seek past the trial is
 * refused, and resumed play pauses at the trial end with the dialog leading to the member center.
 * As a member, a second track plays past the trial with no dialog. Main-looper time is advanced by
 * hand, so position moves only while play idles the looper.
 */
package com.fenvino.android.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fenvino.android.app.ForegroundTracker;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.main.me.VipCenterActivity;
import com.fenvino.app.amine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import me.fenvino.android.utils.SpUtils;

/**
 * A paid track played through PlayService (started by the Application) and MusicPlayer2: for a
 * non-member it pauses at its trial end with VipOpenDialog over the screen, and a seek past the
 * trial is refused; a member (MEMBER_STATUS "0", set here) plays on past it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MusicTrialTest extends GatewayTestBase {

    private ServiceController<PlayService> playService;

    /** PlayService ends as with the process: its onDestroy stops MusicPlayer2, which the sandbox keeps for later tests. */
    @After
    public void stopPlayService() {
        if (playService != null) {
            playService.destroy();
        }
    }

    /**
     * Marks the track as charged with a 30-second trial and registers 180000 ms for its URL, the
     * gateway media base plus "music/<id>.mp3", such as music/m1.mp3.
     */
    private static YCMusic.MusicInfo paidTrack(String id) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(id);
        music.setAudioName("song " + id);
        music.setAudioPath("music/" + id + ".mp3");
        music.setCharge("1");
        music.setTrialDuration("30");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + music.getAudioPath()),
                new ShadowMediaPlayer.MediaInfo(180_000, 0));
        return music;
    }

    /**
     * Advancing the main looper's clock is what lets the shadow player's position move forward.
     */
    private static void play(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Idles first so any pending show or dismiss has run before the lookup; the result is null
     * when no dialog is attached.
     */
    private static DialogFragment vipDialog(AppCompatActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("vip_open_dialog");
    }

    @Test
    public void aNonMemberStopsAtTheTrialEndAndCannotSeekPastItAMemberPlaysOn() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayService.class.getName(), service.getComponent().getClassName());
        playService = Robolectric.buildService(PlayService.class, service).create().startCommand(0, 1);
        // A device has one Application per process; the sandbox keeps statics from earlier tests,
        // so the foreground tracker is bound to this test's Application.
        ReflectionHelpers.setStaticField(ForegroundTracker.class, "instance", null);
        ForegroundTracker.get(RuntimeEnvironment.getApplication());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MusicPlayer2 player = MusicPlayer2.get();

        SpUtils.getInstance().put("MEMBER_STATUS", "1");
        PlayCountReporter.play(paidTrack("m1"));
        play(Duration.ofSeconds(5));
        assertTrue(player.isPlaying());
        // 45000 ms lies past the 30000 ms trial, so with MEMBER_STATUS "1" the seek is refused:
        // the player pauses below 30000 and the dialog opens.
        player.seekTo(45_000);
        assertTrue(player.isPausing());
        assertTrue(player.getAudioPosition() < 30_000);
        assertNotNull(vipDialog(screen));
        assertEquals("《会员服务协议》", ((TextView) vipDialog(screen).requireView().findViewById(R.id.tv_protocol)).getText().toString());
        ImageView check = vipDialog(screen).requireView().findViewById(R.id.iv_protocol);
        // The drawable's current state is kept so the click can be shown to swap it as well as set
        // the selected flag.
        Object unchecked = check.getDrawable().getCurrent();
        check.performClick();
        assertTrue(check.isSelected() && check.getDrawable().getCurrent() != unchecked);
        vipDialog(screen).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        player.startPlayer();
        // Forty seconds from a position under 30000 would run past the trial, so the player must
        // stop between 30000 and 31000.
        play(Duration.ofSeconds(40));
        assertTrue(player.isPausing());
        long stoppedAt = player.getAudioPosition();
        assertTrue(String.valueOf(stoppedAt), stoppedAt >= 30_000 && stoppedAt < 31_000);
        assertNotNull(vipDialog(screen));
        // 了解会员权益 opens the member center, whose back, 充值 and protocol check are in reach
        vipDialog(screen).requireView().findViewById(R.id.tv_more).performClick();
        // The member center is built from the intent the dialog started, so its buttons are the
        // ones a user would land on.
        VipCenterActivity center = Robolectric.buildActivity(VipCenterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(inReach(center.binding.ivBack) && inReach(center.binding.tvCharge) && inReach(center.binding.ivProtocol));
        center.binding.ivBack.performClick();
        assertTrue(center.isFinishing());
        vipDialog(screen).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // "0" marks a member; the second track seeks to 45000 and, 10 seconds later, must be at or
        // beyond 55000 with no dialog attached.
        SpUtils.getInstance().put("MEMBER_STATUS", "0");
        PlayCountReporter.play(paidTrack("m2"));
        play(Duration.ofSeconds(5));
        player.seekTo(45_000);
        play(Duration.ofSeconds(10));
        assertTrue(player.isPlaying());
        assertTrue(player.getAudioPosition() >= 55_000);
        assertNull(vipDialog(screen));
    }
}
