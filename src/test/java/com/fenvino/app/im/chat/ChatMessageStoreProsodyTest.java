/*
 * Runs the chat send end to end against a local XMPP server. usera logs in through IMManager. A
 * second, plain Smack connection logs in as userb and queues every incoming message that has a
 * body. The chat store for userb then sends a text, and the test picks out the received stanza by
 * its message id, decodes its body with ImMessageUtils and checks that the store kept the message.
 * Cleanup sits in finally, so a failed assertion still disconnects userb, logs usera out and
 * closes the search store.
 */
package com.fenvino.app.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.manager.ImSearchManager;
import com.fenvino.app.im.message.ImMessageUtils;
import com.ralreno.oncon.api.IMLoginListener;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import me.fenvino.android.utils.AppContextHolder;

/**
 * The chat screen's send: IMManager logs usera in (as ImMessageUtils.imlogin does), the chat's store sends a
 * text to userb (ImMessageActivity's send button calls sendTextMessage) and keeps it; userb, a plain Smack
 * client on the local prosody that .ci/run starts, receives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageStoreProsodyTest {
    /**
     * Server settings come from system properties. The defaults point at a server on this machine
     * on port 5222.
     */
    private static final String DOMAIN = System.getProperty("gateway.im.domain", "localhost");
    private static final String HOST = System.getProperty("gateway.im.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("gateway.im.port", 5222);

    @Test
    public void aTextSentFromTheChatReachesThePeerAndIsKept() throws Exception {
        // The resolved values are written back, so anything that reads these properties during
        // login sees the same domain and host as userb's connection, even when only the defaults
        // applied.
        System.setProperty("gateway.im.domain", DOMAIN);
        System.setProperty("gateway.im.host", HOST);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Capacity one is enough because the listener reports once. poll below waits up to 20
        // seconds and returns null, failing the assert, if no callback comes.
        final BlockingQueue<String> login = new ArrayBlockingQueue<>(1);
        IMManager.getInstance().login("usera", "passa", new IMLoginListener() {
            @Override
            public void onSuccess() {
                login.offer("ok");
            }

            @Override
            public void onError(ERRORCODE code, String info) {
                // The error code goes into the queued text, so a failed login shows up in the
                // assertion message.
                login.offer("error " + code);
            }
        });
        assertEquals("ok", login.poll(20, TimeUnit.SECONDS));
        XMPPTCPConnection b = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setServiceName(DOMAIN).setHost(HOST).setPort(PORT)
                .setUsernameAndPassword("userb", "passb").setResource("test").build());
        b.connect().login();
        final BlockingQueue<Message> atB = new ArrayBlockingQueue<>(64);
        // The filter lets only messages with a body into the queue, which is what makes the cast
        // in the listener hold. Presence and other stanzas never reach the queue.
        b.addAsyncStanzaListener(p -> atB.offer((Message) p),
                p -> p instanceof Message && ((Message) p).getBody() != null);
        try {
            ChatMessageStore chat = IMManager.getInstance().getIMChatManager().createChat("userb");
            ImMessage sent = chat.sendTextMessage("see you at the gate", null, "userb", "", ChatInfo.Type.P2P);

            // userb is shared with the other prosody tests (offline messages, parallel runs): wait for this one.
            Message m;
            // Messages from other runs are dropped until the ids match. Fifteen seconds with
            // nothing arriving ends the loop with m as null.
            while ((m = atB.poll(15, TimeUnit.SECONDS)) != null && !sent.msgId.equals(m.getStanzaId())) {
            }
            assertNotNull(m);
            // The sender's address has the form user@domain/resource, and only the part before @
            // is compared.
            assertEquals("usera", m.getFrom().split("@")[0]);
            assertEquals(sent.msgId, m.getStanzaId());
            // The receiving app decodes the body as ImMessageUtils does for an incoming text.
            assertEquals("see you at the gate",
                    ImMessageUtils.parserInnerMsg(ImMessageUtils.parseBody(m.getBody())).getBody());
            ImMessage kept = chat.findById(sent.msgId);
            assertNotNull(kept);
            assertTrue(kept.msgContent.contains("see you at the gate"));
        } finally {
            b.disconnect();
            IMManager.getInstance().logout(null);
            ImSearchManager.getInstance().closeDb();
        }
    }
}
