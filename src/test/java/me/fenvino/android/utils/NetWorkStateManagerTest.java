/*
 * Drives NetWorkStateManager through the ConnectivityManager callback it registers, using
 * Robolectric's shadow to set the active network before each change. Each listener entry pairs the
 * reported state with NetworkUtil.netType at that moment. This shows that netType is already
 * updated when listeners run. init must come before the callback is fetched, and the listener is
 * removed and the manager uninitialised at the end.
 */
package me.fenvino.android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.NetworkUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkStateManagerTest {
    @Test
    public void networkChangesReachListenersAfterNetworkUtilIsRefreshed() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is made the connected active network before init, so the first change is expected
        // to read as WIFI.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final List<String> seen = new ArrayList<>();
        NetWorkStateManager manager = NetWorkStateManager.getInstance();
        manager.init(app);
        // Recording netType beside the state shows whether NetworkUtil was refreshed before this
        // listener ran.
        NetWorkStateManager.NetWorkStateListener listener = state -> seen.add(state + "/" + NetworkUtil.netType);
        manager.setNetworkCallback(listener);
        manager.setNetworkCallback(listener);

        // No real network events occur, so the test fetches the first callback init registered and
        // calls it directly.
        ConnectivityManager.NetworkCallback callback = Shadows.shadowOf(cm).getNetworkCallbacks().iterator().next();
        callback.onAvailable(null);
        assertEquals("WIFI/WIFI", seen.get(0));

        // Clearing the active network before onLost is what makes the next entry NONE/NONE; a null
        // Network is passed, so the manager is expected to read the active network instead.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        callback.onLost(null);
        assertEquals("NONE/NONE", seen.get(1));
        // A listener added twice is called once per change.
        assertEquals(2, seen.size());

        // getInstance returns a shared manager, so the test takes its listener off and
        // uninitialises it before ending.
        manager.removeNetworkCallback(listener);
        manager.unInit();
    }
}
