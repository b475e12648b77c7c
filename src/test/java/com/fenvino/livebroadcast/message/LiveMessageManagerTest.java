/*
 * Feeds raw socket frames into a LiveWebSocketClient wired to the LiveMessageManager singleton and
 * checks what a room listener hears. The test listener records each message and each status id,
 * and each callback counts down a shared latch. receive() sizes that latch to the number of
 * callbacks a frame should cause, registers the listener and hands the frame straight to the
 * client. It then waits on the latch, so delivery may happen off the test thread. Because the
 * manager is shared, the listener is removed after every test.
 */
package com.fenvino.livebroadcast.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvino.android.entity.LiveClientMessage;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A frame from the live socket goes through LiveWebSocketClient and LiveMessageManager to the room listeners.
 */
// AppApplication is not in the build yet: a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveMessageManagerTest {

    private final List<LiveClientMessage> heard = new ArrayList<>();
    private final List<String> statusIds = new ArrayList<>();
    /**
     * Replaced by each receive() call; callbacks arriving after that call has returned count down
     * a latch nobody waits on.
     */
    private CountDownLatch latch;
    private final LiveMessageListener listener = new LiveMessageListener() {
        @Override
        public void onMessage(String username, String toUser, LiveClientMessage message) {
            heard.add(message);
            latch.countDown();
        }

        @Override
        public void onMessageStatusChange(String messageId) {
            statusIds.add(messageId);
            latch.countDown();
        }
    };

    /**
     * The expected count is the number of callbacks, of either kind, that the frame should
     * produce; fewer within five seconds fails the assertion at the end.
     */
    private void receive(String frame, int expected) throws Exception {
        latch = new CountDownLatch(expected);
        LiveMessageManager manager = LiveMessageManager.getInstance();
        manager.addMylMsgListener(listener);
        LiveWebSocketClient client = new LiveWebSocketClient();
        client.setMylWebSocketListener(manager);
        // A socket that never connects (nothing listens on port 1): the frame is handed over as okhttp would.
        WebSocket socket = new OkHttpClient().newWebSocket(
                new Request.Builder().url("ws://127.0.0.1:1/").build(), new WebSocketListener() { });
        // Calls the client's okhttp callback directly, so the frame takes the same path as one
        // read from a live connection.
        client.onMessage(socket, frame);
        socket.cancel();
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * The manager is a singleton; without this removal, a later test's frames would still reach
     * this instance's listener and its old latch.
     */
    @After
    public void removeListener() {
        LiveMessageManager.getInstance().removeMylMsgListener(listener);
    }

    @Test
    public void groupPackUnpacksIntoMessagesOfTheOuterGroup() throws Exception {
        // A group pack: the outer message has an empty body and two entries in msgList, so two
        // callbacks are expected. Each unpacked message takes its group id from the outer receiver
        // "g1" and its sender "u9".
        receive("{\"type\":\"USER\",\"clientMessage\":{\"msgType\":\"0\",\"receiver\":\"g1\",\"sender\":\"u9\","
                + "\"msgBody\":\"\",\"msgList\":[{\"msgId\":\"m1\"},{\"msgId\":\"m2\"}]}}", 2);
        assertEquals(2, heard.size());
        assertEquals("m1", heard.get(0).getMsgId());
        assertEquals("g1", heard.get(1).getGroupId());
        assertEquals("u9", heard.get(1).getSender());
    }

    /** A screen that leaves while a message is handed round does not keep it from the listeners after it. */
    @Test
    public void aListenerLeavingDuringDispatchLeavesTheMessageToTheOthers() throws Exception {
        // This listener removes itself from inside its own onMessage. If that removal broke the
        // manager's loop over its listeners, the test listener would not count down, and receive()
        // would fail on the timeout.
        LiveMessageManager.getInstance().addMylMsgListener(new LiveMessageListener() {
            @Override
            public void onMessage(String username, String toUser, LiveClientMessage message) {
                LiveMessageManager.getInstance().removeMylMsgListener(this);
            }

            @Override
            public void onMessageStatusChange(String messageId) {
            }
        });
        receive("{\"type\":\"USER\",\"clientMessage\":{\"msgId\":\"m3\",\"groupId\":\"g1\",\"msgBody\":\"\"}}", 1);
        assertEquals("m3", heard.get(0).getMsgId());
    }

    @Test
    public void acceptedResponseReportsTheSentMessageId() throws Exception {
        // A RESPONSE frame with status "0" reports its id "s7" through onMessageStatusChange and
        // delivers no message.
        receive("{\"type\":\"RESPONSE\",\"status\":\"0\",\"id\":\"s7\"}", 1);
        assertEquals("s7", statusIds.get(0));
        assertTrue(heard.isEmpty());
    }
}
