package com.fenvino.android.ui.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.utils.AppNavigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gateway.GatewayStub;
import io.reactivex.disposables.Disposable;
import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.bus.RxBus;

/**
 * A "browseTask" applet that leads to a home page: when the main screen shows that page
 * (showMyActivity, as TabBarActivity calls it on ACTION_GO_HOMEPAGE) the task is completed at the
 * gateway stand-in; an applet that is no browse task completes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"gateway", "com.fenvino.android.ui.music.browse"})
public class BrowseTaskTest {

    private static GatewayStub gateway;
    private static File log;
    private static final List<String> settingsSet = new ArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        Path data = Files.createTempDirectory("gateway-data");
        Files.write(data.resolve("fenvino_task_browse_completeTask.json"),
                "{\"status\":\"0\",\"data\":{\"experienceReward\":\"5\",\"coinsReward\":\"2\"}}".getBytes(StandardCharsets.UTF_8));
        log = File.createTempFile("gateway", ".log");
        String url = System.getProperty("gateway.url");
        gateway = GatewayStub.start(url == null ? 0 : URI.create(url).getPort(), data.toFile(), log);
        for (Map.Entry<String, String> e : gateway.settings().entrySet()) {
            if (System.getProperty(e.getKey()) == null) {
                System.setProperty(e.getKey(), e.getValue());
                settingsSet.add(e.getKey());
            }
        }
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
        for (String key : settingsSet) {
            System.clearProperty(key);
        }
    }

    private static MyAppletsEntity.Applets applet(String id, String taskTypeIden) {
        MyAppletsEntity.Applets item = new MyAppletsEntity.Applets();
        item.setAppletId(id);
        item.setType("0");
        item.setUrl("homePage");
        item.setTaskTypeIden(taskTypeIden);
        return item;
    }

    @Test
    public void browseTaskIsCompletedWhenItsHomePageShows() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> done = new ArrayList<>();
        Disposable events = RxBus.getDefault().toObservable(ActionPayload.class)
                .subscribe(p -> done.add(p.getAction()));

        AppNavigator.go2MyappletItem(main, applet("applet-plain", ""));
        MusicFloatManager.getInstance().showMyActivity(main);
        AppNavigator.go2MyappletItem(main, applet("applet-7", "browseTask"));
        MusicFloatManager.getInstance().showMyActivity(main);

        for (int i = 0; i < 250 && !done.contains("ACTION_TODAY_TASK_BROWSE"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        events.dispose();
        assertTrue(done.toString(), done.contains("ACTION_TODAY_TASK_BROWSE"));
        String sent = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("POST fenvino_task_browse_completeTask {") && sent.contains("\"appletId\":\"applet-7\""));
        assertFalse(sent, sent.contains("applet-plain"));
    }
}
