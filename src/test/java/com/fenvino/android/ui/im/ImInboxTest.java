package com.fenvino.android.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * The follow inbox (ImFoucsMessageActivity, opened from the chat list's top row): rows from the interplay
 * list, in the fields the adapter reads (triggerUserInfo.accountNickname, createTime in epoch ms).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ImInboxTest {
    private static GatewayStub gateway;
    private static final List<String> settingsSet = new ArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        Path data = Files.createTempDirectory("gateway-data");
        Files.write(data.resolve("fenvino_service_interplay_message_interplayMessageList.json"),
                ("{\"status\":\"0\",\"desc\":\"没有更多了\",\"data\":{\"pagingParam\":\"1-1\",\"rows\":[{\"read\":\"1\","
                        + "\"interplayType\":\"4\",\"interplayDesc\":\"关注了你\",\"createTime\":\"" + (System.currentTimeMillis() - 3 * 3600_000L)
                        + "\",\"triggerUserInfo\":{\"userId\":\"3030303\",\"accountNickname\":\"Lin\",\"orgName\":\"No.1 High\"}}]}}")
                        .getBytes(StandardCharsets.UTF_8));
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
    public void theFollowInboxShowsWhoFollowedAndWhen() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImFoucsMessageActivity.class)
                .putExtra("chatId", com.fenvino.android.chat.ImMessageUtils.getFoucsChatId());
        ImFoucsMessageActivity inbox = Robolectric.buildActivity(ImFoucsMessageActivity.class, open).setup().get();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(0);
        assertEquals("关注了你", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_group_name)).getText().toString().contains("Lin"));
        String when = ((TextView) row.findViewById(R.id.time)).getText().toString();
        assertFalse(when, when.startsWith("1970"));
    }
}
