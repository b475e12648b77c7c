package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvino.android.api2.CommentApi;
import com.fenvino.android.testing.GatewayTestBase;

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

import gateway.GatewayStub;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.SpUtils;

/**
 * Status "2" (token expired) on an api2 call: TokenManager asks the gateway for a new token with
 * the old one, keeps the new one and sends the call again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class TokenManagerTest extends GatewayTestBase {

    private static final String DELETE = "fenvino_service_comment_delete";
    @Test
    public void expiredTokenIsRenewedKeptAndTheCallSentAgain() throws Exception {
        answer(DELETE, "{\"status\":\"2\",\"desc\":\"token expired\"}");
        answer("fenvino_public_account_token", "{\"status\":\"0\",\"data\":{\"token\":\"new-token\"}}");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AppConfig.token = "old-token";

        final boolean[] deleted = new boolean[1];
        new CommentApi().deleteComment(RuntimeEnvironment.getApplication(), "res-1", "c-7", "3", () -> deleted[0] = true);
        boolean renewed = false;
        for (int i = 0; i < 300 && !deleted[0]; i++) {
            // One main-thread task at a time: handling the status "2" starts the token fetch (requestToken),
            // and the server's answer to the call is changed before the token's answer sends it again.
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (!renewed && TokenManager.INSTANCE.getRequestToken()) {
                    answer(DELETE, "{\"status\":\"0\",\"desc\":\"success\"}");
                    renewed = true;
                }
            }
            Thread.sleep(20);
        }

        assertTrue(deleted[0]);
        String log = sent();
        assertTrue(log, log.contains("\"token\":\"old-token\""));
        assertEquals(2, log.split("POST " + DELETE + " \\{").length - 1);
        assertTrue(log, log.contains("\"commentId\":\"c-7\""));
        assertEquals("new-token", AppConfig.token);
        assertEquals("new-token", SpUtils.getInstance().getString("token"));
        assertTrue(!TokenManager.INSTANCE.getRequestToken() && TokenManager.INSTANCE.getTokenDeque().isEmpty());
    }

    @Test
    public void everyCallThatWaitedForTheNewTokenIsSentAgain() throws Exception {
        answer("fenvino_public_account_token", "{\"status\":\"0\",\"data\":{\"token\":\"new-token\"}}");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MbaseResponse<Object> expired = new MbaseResponse<>();
        expired.setStatus("2");
        final int[] sentAgain = new int[1];
        // Three calls answered "2" at once: the first fetches the token, the other two wait for it.
        for (int i = 0; i < 3; i++) {
            TokenManager.INSTANCE.dealStatus(expired, RuntimeEnvironment.getApplication(), () -> sentAgain[0]++);
        }
        for (int i = 0; i < 300 && sentAgain[0] < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, sentAgain[0]);
    }

    /** A token fetch that fails (the gateway answers no JSON) hands the call back to its caller, which sends it again. */
    @Test
    public void aCallWhoseTokenFetchFailsIsSentAgain() throws Exception {
        answer("fenvino_public_account_token", "<html>gateway down</html>");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MbaseResponse<Object> expired = new MbaseResponse<>();
        expired.setStatus("2");
        final int[] sentAgain = new int[1];
        TokenManager.INSTANCE.dealStatus(expired, RuntimeEnvironment.getApplication(), () -> sentAgain[0]++);
        for (int i = 0; i < 300 && (sentAgain[0] == 0 || TokenManager.INSTANCE.getRequestToken()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, sentAgain[0]);
        assertTrue(!TokenManager.INSTANCE.getRequestToken() && TokenManager.INSTANCE.getTokenDeque().isEmpty());
    }
}
