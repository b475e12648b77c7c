package com.fenvino.android.videov.playcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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

import com.fenvino.android.entity.PlayRecordEntity;

import gateway.GatewayStub;
import me.fenvino.android.base.BaseApplication;

/**
 * The short-video feed's batched play report (playCount4): the records go through RetrofitClient to the
 * gateway stand-in at v4.0, and the answer reaches the listener through TokenManager.dealStatus.
 */
// instrumentedPackages differs from the other gateway tests' so this class gets its own sandbox, and its
// RetrofitClient reads the gateway.* settings set here (not those of a gateway another class has stopped).
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"gateway", "com.fenvino.android.videov.playcount"})
public class PlayCountReporterTest {

    private static final String TYPE = "fenvino_pass_interplay_play_add";
    private static GatewayStub gateway;
    private static Path data;
    private static File log;
    private static final List<String> settingsSet = new ArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        data = Files.createTempDirectory("gateway-data");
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

    /** Reports one record as the player does and waits for the listener: "success", "error" or null. */
    private static Object report(String answer) throws Exception {
        Files.write(data.resolve(TYPE + ".json"), answer.getBytes(StandardCharsets.UTF_8));
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        List<PlayRecordEntity> records = new ArrayList<>();
        records.add(new PlayRecordEntity());
        final Object[] result = new Object[1];
        new PlayCountReporter().playCount4(records, new ArrayList<PlayRecordEntity>(), new PlayCountReporter.PlayCountListener() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
        for (int i = 0; i < 150 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void statusZeroReachesOnSuccessAfterAVersion4Post() throws Exception {
        assertEquals("success", report("{\"status\":\"0\",\"desc\":\"success\"}"));
        String sent = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("POST " + TYPE + " {"));
        assertTrue(sent, sent.contains("\"version\":\"4.0\""));
        assertTrue(sent, sent.contains("\"unusualList\":[]"));
    }

    @Test
    public void networkErrorReachesOnError() throws Exception {
        gateway.stop();
        try {
            assertEquals("error", report("{\"status\":\"0\"}"));
        } finally {
            gateway = GatewayStub.start(URI.create(System.getProperty("gateway.url")).getPort(), data.toFile(), log);
        }
    }
}
