/*
 * Builds TopicSearchActivity as a popup over a WXEntryActivity host, with scripted answers for the
 * topic search and the topic creation. The opening search fills topics. A search for a term
 * missing from the results puts that term first as a new topic. addTopic then reports the server's
 * id through the callback. idleUntil pumps the main looper between steps so the asynchronous
 * answers land before each assertion.
 */
package com.fenvino.android.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.wxapi.WXEntryActivity;
import com.fenvino.app.amine.R;
import com.lxj.xpopup.XPopup;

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
import java.util.function.BooleanSupplier;

import gateway.GatewayStub;
import me.fenvino.android.utils.AppContextHolder;

/**
 * The topic picker of the publish screens: a search goes to the gateway stand-in, a term that is
 * not the first result is offered as a new topic, and creating it hands the new id to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class TopicSearchActivityTest extends GatewayTestBase {

    /**
     * Checks the condition before each round and gives up after 150 rounds of idling the main
     * looper and sleeping 20 ms, about 3 s in all. It returns without failing, so the next
     * assertion reports a timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void searchOffersTheTermAsNewTopicAndCreatingItReturnsTheServersId() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        answer("fenvino_service_topic_searchTopicNameList",
                "{\"status\":\"0\",\"desc\":\"success\",\"data\":[{\"topicId\":\"t1\",\"topicName\":\"campus life\"}]}");
        // The creation answer carries topicId beside status rather than inside data; this is the
        // t9 the callback must receive.
        answer("fenvino_pass_channel_addPersonalTopic", "{\"status\":\"0\",\"desc\":\"success\",\"topicId\":\"t9\"}");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // One-slot arrays let the callback lambda record its arguments, since locals a lambda
        // captures must be effectively final.
        final TopicEntity[] chosen = new TopicEntity[1];
        final int[] chosenType = new int[1];
        // The 3 given last comes back unchanged as the callback's type, checked after the
        // creation.
        TopicSearchActivity pop = new TopicSearchActivity(activity, (topic, type) -> {
            chosen[0] = topic;
            chosenType[0] = type;
        }, 3);
        new XPopup.Builder(activity).asCustom(pop).show();
        idleUntil(() -> pop.topics.size() == 1);
        assertEquals("campus life", pop.topics.get(0).getTopicName());

        pop.searchParam = "campus";
        pop.pageNum = 1;
        // With campus as the term and campus life as the answer's only topic, the term is put at
        // index 0 as a new topic and t1 moves to index 1.
        pop.getTopic(1);
        idleUntil(() -> pop.topics.size() == 2);
        assertEquals("campus", pop.topics.get(0).getTopicName());
        assertTrue(pop.topics.get(0).isNewTopic());
        assertEquals("t1", pop.topics.get(1).getTopicId());

        pop.addTopic(pop.searchParam);
        idleUntil(() -> chosen[0] != null);
        assertEquals("t9", chosen[0].getTopicId());
        assertEquals("campus", chosen[0].getTopicName());
        assertEquals(3, chosenType[0]);
        String sent = sent();
        assertTrue(sent, sent.contains("\"searchParam\":\"campus\""));
        assertTrue(sent, sent.contains("\"topicName\":\"campus\""));
    }
}
