/*
 * Checks that the login screen's service agreement link opens a web screen on the url that the
 * gateway's agreement config lists, and that the screen is titled with that agreement's name. The
 * test first writes the page file under data and primes the config reply. It then builds the login
 * screen and waits until the screen shows and the config has been asked for. Finally it clicks the
 * link and builds WebViewActivity from the intent that the login screen started.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The login screen's service agreement link: the agreement list comes from the gateway, the link
 * opens WebViewActivity on that page (served by the stand-in) with the agreement's name as title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class AgreementPageTest extends GatewayTestBase {

    @Test
    public void serviceAgreementLinkOpensTheAgreementPageTheGatewayNames() throws Exception {
        // The url is built on the gateway's own base, so the file written below is the page the
        // gateway serves and the page the WebView is expected to load.
        String page = gateway.getUrl() + "h5/m/agreement/service";
        // Files.write does not create parent directories, so the directories must exist before the
        // page file is written.
        java.nio.file.Files.createDirectories(data.resolve("h5/m/agreement"));
        java.nio.file.Files.write(data.resolve("h5/m/agreement/service"),
                "<html><body>服务协议正文</body></html>".getBytes(StandardCharsets.UTF_8));
        // The service agreement comes first and the privacy policy second; the asserts expect the
        // link to use the first entry's url and name.
        answerOk("fenvino_else_other_getCopyrightAgreementConfig", "{\"agreementList\":["
                + "{\"agreementName\":\"用户服务协议\",\"agreementUrl\":\"" + page + "\"},"
                + "{\"agreementName\":\"隐私政策\",\"agreementUrl\":\"" + gateway.getUrl() + "h5/m/agreement/privacy\"}]}");
        Activity login = Robolectric.buildActivity(MLoginActivity.class, new Intent().putExtra("needback", "1")).setup().get();
        waitFor(() -> login.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        // The click below only tests the gateway's list if the config request has gone out; settle
        // then lets its reply be handled.
        waitFor(() -> lastSent("fenvino_else_other_getCopyrightAgreementConfig").length() > 0);
        settle();

        login.findViewById(R.id.Serviceagreement).performClick();
        // The intent popped here is the one the click started, so the web screen is built with
        // exactly the extras the login screen set.
        Intent intent = shadowOf(login).getNextStartedActivity();
        BaseTitleActivity web = (BaseTitleActivity) Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // A real HTTP GET on the same url must answer 200, proving the loaded url names a page
        // that exists; the try block closes the stream.
        HttpURLConnection get = (HttpURLConnection) new URL(page).openConnection();
        try (InputStream in = get.getInputStream()) {
            assertEquals(200, get.getResponseCode());
        }
        // the page has no <title>: the screen shows the agreement's name
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("用户服务协议", web.titleView.getText().toString());
    }
}
