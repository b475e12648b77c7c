/*
 * Checks that PasswordChangedHandler signs out through a LoginStateChangeEvent on the default
 * EventBus, once for each distinct notification. The test class subscribes itself and records
 * every event in a list. setUp empties the process-wide NotifyRecordStore and registers with the
 * bus, and tearDown unregisters, so no instance stays subscribed after its test. The test then
 * counts the recorded events after each handle() call.
 */
package cn.zensaro.biz.notify.sync.handler;

import static org.junit.Assert.assertEquals;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.zensaro.biz.data.NotifyRecordStore;
import cn.zensaro.biz.proto.SyncState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswordChangedHandlerTest {
    /**
     * Filled on whichever thread EventBus delivers on; the assertions read it right after each
     * synchronous handle() call.
     */
    private final List<LoginStateChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginStateChangeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Emptied before each test, since getInstance() returns one store for the whole test
        // process.
        NotifyRecordStore.getInstance().clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void passwordChangeSignsOutOncePerNotification() {
        // The first notification, with session 42 and platform 2.
        SyncState state = SyncState.newBuilder().setSessionId(42L).setPlatform(2).buildMessage();

        new PasswordChangedHandler(state).handle();
        assertEquals(1, events.size());
        assertEquals(LoginStateChangeEvent.Reason.user_password_change, events.get(0).getReason());

        // The same notification delivered again is skipped; a new one is handled.
        new PasswordChangedHandler(state).handle();
        // A second handler built from the same state adds no event.
        assertEquals(1, events.size());
        // Session 43, with no platform set, counts as a new notification and adds the second
        // event.
        new PasswordChangedHandler(SyncState.newBuilder().setSessionId(43L).buildMessage()).handle();
        assertEquals(2, events.size());
    }
}
