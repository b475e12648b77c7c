package com.fenvino.android.ui.im.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.app.amine.R;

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

/** My emoji (opened from the emoji shop): the collected memes the gateway lists, in a list the user can reorder by drag. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MyEmojiActivityTest {
    private static GatewayStub gateway;
    private static final List<String> settingsSet = new ArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        Path data = Files.createTempDirectory("gateway-data");
        Files.write(data.resolve("fenvino_else_emoji_collectMemeList.json"), ("{\"status\":\"0\",\"desc\":\"没有更多了\",\"data\":["
                + "{\"memeId\":\"m1\",\"memeName\":\"Cats\",\"memeIcon\":\"cats.png\"},"
                + "{\"memeId\":\"m2\",\"memeName\":\"Dogs\",\"memeIcon\":\"dogs.png\"}]}").getBytes(StandardCharsets.UTF_8));
        String url = System.getProperty("gateway.url");
        gateway = GatewayStub.start(url == null ? 0 : URI.create(url).getPort(), data.toFile(),
                File.createTempFile("gateway", ".log"));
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

    @Test
    public void myEmojiListsTheCollectedMemesWithDragOn() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyEmojiActivity.class);
        MyEmojiActivity screen = Robolectric.buildActivity(MyEmojiActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < 250 && adapter.getData().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, adapter.getData().size());
        assertTrue(adapter.getDraggableModule().isDragEnabled());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("Cats", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
