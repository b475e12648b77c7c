/*
 * Runs the IM connection code end to end against a live XMPP server. usera is driven through
 * IMConnection and the SDK singletons, while the other accounts are plain Smack connections that
 * send to it or listen for it. Each test builds its own IMConnection, logs in through the connect
 * and login helpers, and then acts. Asynchronous listener callbacks feed bounded blocking queues,
 * or the test polls with a deadline, so results reach the test thread as values it can assert.
 * Tests that open connections close them in finally blocks, because IMConnectionManager and
 * MessageSendManager are shared singletons reached by every test.
 */
package com.ralreno.oncon.api.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvino.app.im.chat.MessageSendManager;
import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The IM SDK against the local prosody that .ci/run starts (src/test/resources/prosody, users usera/passa and
 * userb/passb on VirtualHost "localhost"). usera logs in through the SDK as IMManager joins it; userb is a plain
 * Smack client on the other end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMConnectionProsodyTest {
    /**
     * DOMAIN, HOST and PORT can be overridden with -D system properties. The defaults target a
     * server on loopback at the usual XMPP client port; Integer.getInteger falls back to 5222 when
     * the property is absent or not a number.
     */
    private static final String DOMAIN = System.getProperty("gateway.im.domain", "localhost");
    private static final String HOST = System.getProperty("gateway.im.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("gateway.im.port", 5222);

    /**
     * The optional receive listener is attached before login, so a message delivered right after
     * authentication is not missed. The test fails through assertEquals unless the login listener
     * reports success.
     */
    private static IMConnection connect(String user, String password, SIXmppReceiveMessageListener l)
            throws Exception {
        IMConnection coon = new IMConnection(RuntimeEnvironment.getApplication());
        coon.setDomain(DOMAIN);
        coon.setHostPort(HOST, PORT);
        if (l != null) {
            coon.addReceivedMessageListener(l);
        }
        // IMManager's constructor inits the sending manager with the application context.
        MessageSendManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("ok", login(coon, user, password));
        return coon;
    }

    /** Logs in and gives what the login listener heard: "ok" or "error CODE". */
    private static String login(IMConnection coon, String user, String password) throws Exception {
        // Capacity 1 fits the one callback expected. offer rather than put means a second callback
        // is dropped instead of blocking the SDK thread that calls the listener.
        final BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        coon.login(new SIXmppAccout(user, password, false), new IMLoginListener() {
            @Override
            public void onSuccess() {
                result.offer("ok");
            }

            @Override
            public void onError(ERRORCODE code, String info) {
                result.offer("error " + code);
            }
        });
        // poll gives null after 20 seconds with no callback, so a hung login shows up as a
        // mismatch against null instead of a stuck test.
        return result.poll(20, TimeUnit.SECONDS);
    }

    private static XMPPTCPConnection peerB() throws Exception {
        return peer("userb", "passb");
    }

    /**
     * A plain Smack client with security disabled, so it authenticates without TLS under resource
     * "test". login() throws if authentication fails, so a broken peer account fails the test at
     * once.
     */
    private static XMPPTCPConnection peer(String user, String password) throws Exception {
        XMPPTCPConnection b = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setServiceName(DOMAIN).setHost(HOST).setPort(PORT)
                .setUsernameAndPassword(user, password).setResource("test").build());
        b.connect().login();
        return b;
    }

    @Test
    public void userALogsInAndIsConnected() throws Exception {
        IMConnection coon = connect("usera", "passa", null);
        try {
            // A successful login is expected to leave the SDK reporting connection status 0.
            assertEquals(0, coon.getConnectionStatus());
            assertTrue(IMConnectionManager.getInstance().isConnected());
            // getUser gives a full JID such as usera@localhost/resource; splitting on "@" keeps
            // "usera".
            assertEquals("usera", IMConnectionManager.getInstance().getConnection().getUser().split("@")[0]);
        } finally {
            coon.logout();
        }
    }

    @Test
    public void userALogsInOverTls() throws Exception {
        IMConnection coon = connect("usera", "passa", null);
        try {
            // The SDK connection is expected to negotiate TLS, unlike the peers built by peer(),
            // which disable it.
            assertTrue(IMConnectionManager.getInstance().getConnection().isSecureConnection());
        } finally {
            coon.logout();
        }
    }

    @Test
    public void aTextFromBReachesTheReceiveListenerOfA() throws Exception {
        final BlockingQueue<SIXmppMessage> received = new ArrayBlockingQueue<>(4);
        IMConnection coon = connect("usera", "passa", new SIXmppReceiveMessageListener() {
            @Override
            public void receiveMessage(String from, SIXmppMessage message) {
                received.offer(message);
            }

            @Override
            public void viewMessage(String from, ArrayList<SIXmppMessage> messages) {
            }
        });
        XMPPTCPConnection b = peerB();
        try {
            ChatManager.getInstanceFor(b).createChat("usera@" + DOMAIN).sendMessage("hello from b");
            SIXmppMessage m = received.poll(15, TimeUnit.SECONDS);
            assertNotNull(m);
            // from is compared with "userb", not "userb@localhost/test", so the SDK is expected to
            // strip the domain and resource.
            assertEquals("userb", m.from);
            assertEquals("hello from b", m.textContent);
        } finally {
            b.disconnect();
            coon.logout();
        }
    }

    @Test
    public void aTextFromAThroughMessageSendManagerReachesB() throws Exception {
        IMConnection coon = connect("usera", "passa", null);
        XMPPTCPConnection b = peerB();
        final BlockingQueue<Message> atB = new ArrayBlockingQueue<>(4);
        // Only Message stanzas with a body pass the filter, so body-less stanzas cannot take queue
        // slots. The cast in the listener relies on the filter having already checked the type.
        b.addAsyncStanzaListener(p -> atB.offer((Message) p),
                p -> p instanceof Message && ((Message) p).getBody() != null);
        try {
            SIXmppMessage sent = MessageSendManager.getInstance()
                    .sendTextMessage("userb", "hello from a", SIXmppThreadInfo.Type.P2P, false);
            Message m = atB.poll(15, TimeUnit.SECONDS);
            assertNotNull(m);
            assertEquals("usera", m.getFrom().split("@")[0]);
            // The id the SDK returns for the sent message must equal the stanza id on the wire.
            assertEquals(sent.id, m.getStanzaId());
            assertTrue(m.getBody().contains("hello from a"));
        } finally {
            b.disconnect();
            coon.logout();
        }
    }

    @Test
    public void aWrongPasswordLeavesTheConnectionDown() throws Exception {
        final BlockingQueue<Integer> status = new ArrayBlockingQueue<>(8);
        // Each status the connection reports is queued; capacity 8 leaves room for several
        // intermediate statuses before the expected one.
        SIXmppConnectionListener l = s -> status.offer(s);
        IMConnection coon = new IMConnection(RuntimeEnvironment.getApplication());
        coon.setDomain(DOMAIN);
        coon.setHostPort(HOST, PORT);
        coon.addConnectionListener(l);
        try {
            // With a null login listener, the outcome is observed only through the connection
            // listener.
            coon.login(new SIXmppAccout("usera", "wrong", false), null);
            Integer s;
            // Statuses are drained until 1 arrives or a 20-second poll returns null. For example,
            // a sequence 3, 3, 1 ends the loop with s = 1, while silence ends it with null and the
            // assertion below fails.
            while ((s = status.poll(20, TimeUnit.SECONDS)) != null && s != 1) {
            }
            assertEquals(Integer.valueOf(1), s);
            assertFalse(IMConnectionManager.getInstance().isConnected());
        } finally {
            coon.removeConnectionListener(l);
            coon.logout();
        }
    }

    @Test
    public void aWrongPasswordIsReportedToTheLoginListener() throws Exception {
        IMConnection coon = new IMConnection(RuntimeEnvironment.getApplication());
        coon.setDomain(DOMAIN);
        coon.setHostPort(HOST, PORT);
        try {
            // The login helper turns onError(ERROR, ...) into "error ERROR".
            assertEquals("error ERROR", login(coon, "usera", "wrong"));
        } finally {
            coon.logout();
        }
    }

    @Test
    public void aMissingPasswordIsReportedToTheLoginListener() throws Exception {
        // Domain and host are never set here, so the test expects the null password alone to
        // produce ACCOUNT_MISSINFO.
        assertEquals("error ACCOUNT_MISSINFO", login(new IMConnection(RuntimeEnvironment.getApplication()), "usera", null));
    }

    /** The network drops, Smack starts reconnecting, and the user logs out before it gets through. */
    @Test
    public void aLogoutWithoutNetworkKeepsTheLostConnectionFromLoggingBackIn() throws Exception {
        IMConnection coon = connect("usera", "passa", null);
        // The underlying Smack connection is taken before logout so its state can still be checked
        // afterwards.
        XMPPTCPConnection old = (XMPPTCPConnection) IMConnectionManager.getInstance().getConnection();
        try {
            // A fixed 2-second reconnect delay puts at least one reconnect attempt inside the
            // 5-second sleep below.
            ReconnectionManager.getInstanceFor(old).setFixedDelay(2);
            // The Robolectric shadow reports no active network, as the SDK would see after a real
            // drop.
            Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // Reflection, opened by setAccessible, calls Smack's notifyConnectionError to simulate
            // a lost socket. That is the path that starts ReconnectionManager.
            Method lost = XMPPTCPConnection.class.getDeclaredMethod("notifyConnectionError", Exception.class);
            lost.setAccessible(true);
            lost.invoke(old, new IOException("network lost"));
            coon.logout();
            // The wait covers more than two reconnect delays. Had a reconnect logged back in after
            // logout, isAuthenticated would be true.
            Thread.sleep(5000);
            assertFalse(old.isAuthenticated());
        } finally {
            // Disconnecting here stops any reconnect still pending, even if the reflective call
            // threw before logout ran.
            old.disconnect();
        }
    }

    @Test
    public void aReadReceiptFromAReachesBWithTheMessageId() throws Exception {
        final BlockingQueue<SIXmppMessage> received = new ArrayBlockingQueue<>(4);
        IMConnection coon = connect("usera", "passa", new SIXmppReceiveMessageListener() {
            @Override
            public void receiveMessage(String from, SIXmppMessage message) {
                received.offer(message);
            }

            @Override
            public void viewMessage(String from, ArrayList<SIXmppMessage> messages) {
            }
        });
        XMPPTCPConnection b = peerB();
        final BlockingQueue<Message> atB = new ArrayBlockingQueue<>(8);
        b.addAsyncStanzaListener(p -> atB.offer((Message) p),
                p -> p instanceof Message && ((Message) p).getBody() != null
                        && ((Message) p).getBody().endsWith("|||subtype=1"));
        try {
            ChatManager.getInstanceFor(b).createChat("usera@" + DOMAIN).sendMessage("read me");
            SIXmppMessage m = received.poll(15, TimeUnit.SECONDS);
            assertNotNull(m);
            // The receipt goes back to the sender's local part as the SDK reported it, carrying
            // the received message id.
            coon.sendReadMessage(m.from, m.id, false);
            Message receipt = atB.poll(15, TimeUnit.SECONDS);
            assertNotNull(receipt);
            // The receipt reuses the original message's id as its stanza id.
            assertEquals(m.id, receipt.getStanzaId());
            assertEquals("usera", receipt.getFrom().split("@")[0]);
        } finally {
            b.disconnect();
            coon.logout();
        }
    }

    /** The group service (account 900) invites A into B's room; A joins it and its group text reaches B. */
    @Test
    public void aJoinsTheRoomOnAnInviteAndItsGroupTextReachesB() throws Exception {
        IMConnection coon = connect("usera", "passa", null);
        XMPPTCPConnection b = peerB();
        XMPPTCPConnection service = peer("900", "pass900");
        // A timestamped room name gives each run a fresh room, unaffected by occupants from
        // earlier runs.
        String room = "g" + System.currentTimeMillis();
        try {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(b).getMultiUserChat(room + "@conference." + DOMAIN);
            muc.createOrJoin("userb");
            // Submitting an empty submit form accepts the server's default room configuration,
            // which unlocks a newly created room.
            muc.sendConfigurationForm(new Form(DataForm.Type.submit));
            // Sent from account 900, this body is the invite format the SDK is expected to parse,
            // with fields separated by "|||".
            ChatManager.getInstanceFor(service).createChat("usera@" + DOMAIN).sendMessage(
                    "m1_chatroom_msg@@@ralreno-oncon@@@v1.0|||roomJID=" + room + "@conference." + DOMAIN
                            + "|||memberJID=usera|||opt=invite|||userJID=userb");
            // Joining is asynchronous, so occupants are polled every 100 ms for up to 15 seconds
            // until room/usera appears.
            long end = System.currentTimeMillis() + 15000;
            while (!muc.getOccupants().contains(room + "@conference." + DOMAIN + "/usera")
                    && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertTrue(muc.getOccupants().contains(room + "@conference." + DOMAIN + "/usera"));
            SIXmppMessage sent = MessageSendManager.getInstance()
                    .sendTextMessage(room, "hello group", SIXmppThreadInfo.Type.GROUP, true);
            Message m;
            // nextMessage returns null after 15 seconds. Messages without a body, such as subject
            // changes, are skipped until a text message arrives.
            while ((m = muc.nextMessage(15000)) != null && m.getBody() == null) {
            }
            assertNotNull(m);
            assertEquals(sent.id, m.getStanzaId());
            // Room messages come from the room JID plus the sender's nickname, here usera.
            assertEquals(room + "@conference." + DOMAIN + "/usera", m.getFrom());
            assertTrue(m.getBody().contains("hello group"));
        } finally {
            service.disconnect();
            b.disconnect();
            coon.logout();
        }
    }
}
