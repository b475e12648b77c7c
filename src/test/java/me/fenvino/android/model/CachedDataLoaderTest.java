/*
 * Tests two model pieces. A CachedDataLoader subclass logs each network load and each delivery, so
 * the test can see when saved data is served from cache and when the network is used instead.
 * TodayTaskRequest is checked to still reach its listener when the answer cannot be parsed.
 */
package me.fenvino.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.fenvino.android.entity.TodayTaskData;
import com.fenvino.android.ui.main.me.TodayTaskRequest;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.FileUtils2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedDataLoaderTest {
    /**
     * Every hook call is appended to events in order, so each assertion reads what a single
     * getRequestChaceDataAndLoad call triggered by its index.
     */
    static class Loader extends CachedDataLoader<List<String>> {
        final List<String> events = new ArrayList<>();

        Loader() {
            // The test later expects the saved file under the name "channels7", which is these two
            // arguments joined.
            super("channels", "7");
        }

        @Override
        public void loadData() {
            events.add("network");
        }

        @Override
        public void onSuccess(String data, boolean fromCache) {
            events.add((fromCache ? "cache:" : "net:") + data);
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }
    }

    @Test
    public void savedDataIsServedFromCacheUntilAnUpdateIsNeeded() throws Exception {
        AppContextHolder.init((Application) RuntimeEnvironment.getApplication());
        Loader loader = new Loader();
        // This first load comes before anything is saved, and a network load is expected as event
        // 0.
        loader.getRequestChaceDataAndLoad();
        assertEquals("network", loader.events.get(0));

        loader.saveRequestChaceData(Collections.singletonList("news"));
        File file = FileUtils2.getExternalFile("channels7", "stockcode");
        // Polls up to 100 times, 20 ms apart (about 2 seconds), until the file has content, since
        // the save is not assumed finished when saveRequestChaceData returns.
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(file.length() > 0);

        // needUpdate defaults to true: cached data is only served once it is switched off.
        loader.setNeedUpDate(false);
        loader.getRequestChaceDataAndLoad();
        // The saved list comes back as its JSON text ["news"], with fromCache set, as event 1.
        assertEquals("cache:[\"news\"]", loader.events.get(1));

        loader.setNeedUpDate(true);
        loader.getRequestChaceDataAndLoad();
        // With the cache file present, switching needUpdate back on is expected to go to the
        // network again, as event 2.
        assertEquals("network", loader.events.get(2));
    }

    /** Today's tasks with an answer that is no JSON object (an error page): the listener still hears of it, with no response. */
    @Test
    public void anUnreadableAnswerReachesTheListenerAsNoResponse() {
        TodayTaskRequest request = new TodayTaskRequest("tasks", "v1");
        List<String> got = new ArrayList<>();
        request.setiBaseModelListener(new ModelListener<MbaseResponse<TodayTaskData>>() {
            @Override
            public void onSuccess(MbaseResponse<TodayTaskData> data, boolean fromCache) {
                got.add(data + (fromCache ? " from cache" : ""));
            }

            @Override
            public void onLoad() {
            }
        });
        // Passing fromCache as true shows the flag still reaches the listener when the body cannot
        // be read.
        request.onSuccess("<html>502</html>", true);
        // String concatenation turns the null response into "null", which is what the expected
        // value matches.
        assertEquals(Collections.singletonList("null from cache"), got);
    }
}
