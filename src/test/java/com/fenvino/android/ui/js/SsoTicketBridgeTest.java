/*
 * Each test opens JsWebActivity on a page served by the test gateway, built as the app's navigator
 * builds it. It then sends bridge requests through the activity's jsBridge field and watches the
 * web view's last evaluated script for the reply carrying that request's callback id. Gateway
 * answers are set per test, and waitFor polls because fetching, storing and replying happen off
 * the test thread. The ticket test runs a success round before a refusal round on the same page,
 * so the refusal's checks confirm that the first round's stored ticket and cookie survive
 * unchanged.
 */
package com.fenvino.android.ui.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.fenvino.android.utils.SpUtils;

/**
 * An H5 page in JsWebActivity asks for fresh SSO tickets (fenvino_app_refreshSSOTickets):
 * TgtManager fetches them, stores the ticket and its domain and sets the CASTGC cookie; a refused
 * answer stores nothing and the page hears status 1. fenvino_app_info answers the app's version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class SsoTicketBridgeTest extends GatewayTestBase {

    /**
     * The same request body is sent in both rounds; only the gateway's answer and the callback id
     * differ between them.
     */
    private static final String REFRESH = "{\"type\":\"fenvino_app_refreshSSOTickets\",\"source\":\"1\"}";

    /**
     * The url points at the test gateway so the page loads from it; the other extras are the
     * values the navigator passes.
     */
    private JsWebActivity openPage() {
        // as AppNavigator.go2JsWebView builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsWebActivity.class)
                .putExtra("url", gateway.getUrl() + "h5/app").putExtra("urlTitle", "app")
                .putExtra("openType", "0").putExtra("showTitle", "1");
        return Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();
    }

    @Test
    public void ticketIsStoredAndSetAsCookieAndARefusalStoresNothing() throws Exception {
        answerOk("fenvino_account_getSSOTickets", "{\"domain\":\"https://sso.example.test\",\"tgt\":\"TGT-1\"}");
        JsWebActivity page = openPage();

        page.jsBridge.send(REFRESH, "cb_1");
        // The wait is on the stored ticket only; the domain and cookie checks that follow read
        // their values straight away without waiting.
        waitFor(() -> "TGT-1".equals(SpUtils.getInstance().getString("domainTgt")));
        assertEquals("https://sso.example.test", SpUtils.getInstance().getString("domain"));
        // The cookie is looked up by host alone, without a scheme, while the stored domain keeps
        // its scheme.
        assertEquals("CASTGC=TGT-1", CookieManager.getInstance().getCookie("sso.example.test"));
        // String.valueOf turns a null into text, so the poll can run before any script has been
        // evaluated without throwing.
        waitFor(() -> String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).contains("cb_1"));
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript().contains("TGT-1"));

        // The second round's answer carries status 1 and a desc instead of tickets.
        answer("fenvino_account_getSSOTickets", "{\"status\":\"1\",\"desc\":\"no ticket\"}");
        page.jsBridge.send(REFRESH, "cb_2");
        waitFor(() -> String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).contains("cb_2"));
        String toPage = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(toPage, toPage.contains("\\\"status\\\":\\\"1\\\""));
        // These still hold the first round's values: a refused fetch must neither overwrite nor
        // clear what was stored.
        assertEquals("TGT-1", SpUtils.getInstance().getString("domainTgt"));
        assertEquals("CASTGC=TGT-1", CookieManager.getInstance().getCookie("sso.example.test"));
    }

    @Test
    public void appInfoAnswersTheAppsVersion() throws Exception {
        JsWebActivity page = openPage();
        page.jsBridge.send("{\"type\":\"fenvino_app_info\"}", "cb_3");
        waitFor(() -> String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).contains("cb_3"));
        String toPage = shadowOf(page.webView).getLastEvaluatedJavascript();
        // The version is checked inside the escaped inner JSON of the reply, not in the outer
        // envelope.
        assertTrue(toPage, toPage.contains("\\\"resVersion\\\":\\\"6.5.25\\\""));
    }

    /** A page's title-bar share (fenvino_app_webNavigatShare) with its own cover opens the share menu. */
    @Test
    public void aPagesShareWithACoverOpensTheShareMenu() throws Exception {
        JsWebActivity page = openPage();
        page.jsBridge.send("{\"type\":\"fenvino_app_webNavigatShare\",\"url\":\"https://h5.example.test/a\",\"title\":\"A\",\"coverUrl\":\"a.png\"}", "cb_4");
        View share = page.findViewById(R.id.btn_right);
        // The click is held back until the request has put a tag on the title bar's right button.
        waitFor(() -> share.getTag() != null);
        share.performClick();
        // The menu is detected by its fragment tag in the page's fragment manager.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
    }
}
