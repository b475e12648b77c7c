/*
 * Tests PrivacyApi.getPrivacy end to end against the local gateway that GatewayTestBase runs. Each
 * test picks the gateway's answer for the agreement request type, then calls request. That runs
 * getPrivacy with a callback writing into a one-slot array, and pumps the main looper until the
 * slot fills. The asserts then check the entity, the form the app sent (read back through sent()),
 * the latest toast or the "error" marker.
 */
package com.fenvino.android.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvino.android.entity.PrivacyEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import com.fenvino.android.testing.GatewayTestBase;

import gateway.GatewayStub;
import me.fenvino.android.utils.AppContextHolder;

/**
 * PrivacyApi, the api2 call of the app's start: its form goes through RetrofitClient to the gateway
 * stand-in, and the MbaseResponse goes through TokenManager.dealStatus to the screen's callback.
 */
// instrumentedPackages gives this class its own sandbox, so RetrofitClient reads the gateway.* settings set here.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class PrivacyApiTest extends GatewayTestBase {

    /**
     * Request type that answer() files the reply under and that the sent log names in its POST
     * line.
     */
    private static final String TYPE = "fenvino_else_agreement_getAgreementContent";

    /** Calls getPrivacy as the privacy dialog does and waits for the callback: entity, "error" or null. */
    private static Object request(String answer) throws Exception {
        answer(TYPE, answer);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // One-slot array so the anonymous callback can write the outcome; it stays null when
        // neither callback runs, and request then returns null.
        final Object[] result = new Object[1];
        new PrivacyApi().getPrivacy(RuntimeEnvironment.getApplication(), new PrivacyApi.PrivacyCallback() {
            @Override
            public void onSuccess(PrivacyEntity entity) {
                result[0] = entity;
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
        // At most 150 rounds of idle plus a 20 ms sleep, about 3 s, ending early once a callback
        // has filled the slot.
        for (int i = 0; i < 150 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void statusZeroReachesTheCallbackWithTheAgreement() throws Exception {
        Object result = request("{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"contentPath\":\"privacy/privacy.html\"}}");

        assertEquals("privacy/privacy.html", ((PrivacyEntity) result).getContentPath());
        String sent = sent();
        assertTrue(sent, sent.contains("POST " + TYPE + " {"));
        assertTrue(sent, sent.contains("\"agreementType\":\"6\""));
        assertTrue(sent, sent.contains("\"type\":\"" + TYPE + "\""));
    }

    @Test
    public void otherStatusShowsItsDescAndLeavesTheCallbackAlone() throws Exception {
        Object result = request("{\"status\":\"1\",\"desc\":\"agreement offline\"}");

        // Null means neither onSuccess nor onError ran within the whole wait of about 3 s, so this
        // test always takes that long.
        assertEquals(null, result);
        assertEquals("agreement offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorReachesOnError() throws Exception {
        gateway.stop();
        try {
            assertEquals("error", request("{\"status\":\"0\"}"));
        } finally {
            // Restarts on the port taken from gateway.url, with the same data folder and log, so
            // the later tests in this class find a gateway at the same address.
            gateway = GatewayStub.start(URI.create(System.getProperty("gateway.url")).getPort(), data.toFile(), log);
        }
    }
}
