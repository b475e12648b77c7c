/*
 * Opens two applets over TabBarActivity, a plain one and then a browse task, and checks which of
 * them the gateway is asked to complete. The test listens for ActionPayload events on RxBus, waits
 * for the browse event, and then reads the recorded requests.
 */
package com.fenvino.android.ui.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.utils.AppNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.bus.RxBus;

/**
 * A "browseTask" applet that leads to a home page, opened over the main screen: when TabBarActivity
 * shows that page (ACTION_GO_HOMEPAGE, then MusicFloatManager.showMyActivity) the task is completed
 * at the gateway stand-in; an applet that is no browse task completes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"gateway", "com.fenvino.android.ui.music.browse"})
public class BrowseTaskTest extends GatewayTestBase {

    // Both applets are type 0 with url homePage, so they differ only in id and taskTypeIden.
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
        // The completion reply is set before anything opens, so the request the browse task sends
        // finds it.
        answerOk("fenvino_task_browse_completeTask", "{\"experienceReward\":\"5\",\"coinsReward\":\"2\"}");
        Activity main = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        // A CopyOnWriteArrayList lets the subscriber add actions while waitFor reads the list,
        // whatever thread the bus delivers on.
        List<String> done = new CopyOnWriteArrayList<>();
        Disposable events = RxBus.getDefault().toObservable(ActionPayload.class)
                .subscribe(p -> done.add(p.getAction()));

        // The plain applet, with an empty taskTypeIden, is opened first; the last assertion checks
        // that no sent request names it.
        AppNavigator.go2MyappletItem(main, applet("applet-plain", ""));
        AppNavigator.go2MyappletItem(main, applet("applet-7", "browseTask"));

        waitFor(() -> done.contains("ACTION_TODAY_TASK_BROWSE"));
        // The subscription is disposed once the event is seen, so it does not outlive the test on
        // the bus that getDefault shares.
        events.dispose();
        // sent() is also the failure message, so a failed check prints every request that went
        // out.
        assertTrue(sent(), lastSent("fenvino_task_browse_completeTask").contains("\"appletId\":\"applet-7\""));
        assertFalse(sent(), sent().contains("applet-plain"));
    }
}
