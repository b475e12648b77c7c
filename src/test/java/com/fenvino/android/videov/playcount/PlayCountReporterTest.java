package com.fenvino.android.videov.playcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.fenvino.android.entity.PlayRecordEntity;
import com.fenvino.android.testing.GatewayTestBase;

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
public class PlayCountReporterTest extends GatewayTestBase {

    private static final String TYPE = "fenvino_pass_interplay_play_add";

    /** Reports one record as the player does and waits for the listener: "success", "error" or null. */
    private static Object report(String answer) throws Exception {
        answer(TYPE, answer);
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
        String sent = sent();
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
