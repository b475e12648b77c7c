/*
 * Each test builds a JsBridgeHandler over a BridgeWebView inside a plain activity, registers a
 * listener that only records topic results, and then calls send with a JSON request and a callback
 * id. After each send the main looper is drained. The test then reads two things: the collected
 * topic list, to see what reached the screen, and the web view's last evaluated script, to see
 * what went back to the page.
 */
package com.fenvino.android.ui.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenvino.android.entity.LinkJsEntity;
import com.fenvino.android.entity.NewsJsEntity;
import com.fenvino.android.entity.TopicJsEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A detail page's script calls android.send(json, callbackId): JsBridgeHandler hands a topic to
 * its screen, and a request it refuses is answered to the page under the page's callback id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsBridgeHandlerTest {

    /**
     * Each topic the handler reports lands here; JUnit makes a new instance per test method, so
     * the list starts empty in every test.
     */
    private final List<TopicJsEntity> topics = new ArrayList<>();

    /**
     * News and link results are ignored on purpose, so that any growth of the topic list can come
     * only from a topic request.
     */
    private JsBridgeHandler handler(BridgeWebView webView) {
        JsBridgeHandler handler = new JsBridgeHandler(webView);
        handler.setNewsJsResultback(new JsBridgeHandler.JsResultListener() {
            @Override
            public void onNewsResult(NewsJsEntity newsJsEntity) {
            }

            @Override
            public void onLinkResult(LinkJsEntity linkJsEntity) {
            }

            @Override
            public void onTopicResult(TopicJsEntity topicJsEntity) {
                topics.add(topicJsEntity);
            }
        });
        return handler;
    }

    @Test
    public void topicRequestReachesTheScreenAndABlankTopicIsRefusedToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        JsBridgeHandler handler = handler(webView);

        handler.send("{\"type\":\"fenvino_app_topicDetail\",\"topicId\":\"t7\",\"topicName\":\"校园\"}", "cb_1");
        // Running the queued main-thread tasks lets a result posted there arrive before the size
        // check reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, topics.size());
        assertEquals("t7", topics.get(0).getTopicId());
        assertEquals("校园", topics.get(0).getTopicName());

        // A topicId of only spaces counts as blank: the list must stay at one entry, and the
        // refusal goes back to the page instead.
        handler.send("{\"type\":\"fenvino_app_topicDetail\",\"topicId\":\"  \"}", "cb_2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, topics.size());
        // The reply's payload is JSON embedded as a string inside the outer message, so its quotes
        // are escaped as checked below, while responseId sits unescaped in the outer envelope.
        String toPage = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(toPage, toPage.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(toPage, toPage.contains("\"responseId\":\"cb_2\""));
        assertTrue(toPage, toPage.contains("\\\"status\\\":\\\"1\\\""));
    }
}
