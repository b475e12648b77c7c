package com.fenvino.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.ImMessageMultilAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gateway.GatewayStub;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.widget.textspanlib.RichEditText;

/**
 * IM as the app runs it, against the local prosody that .ci/run starts: user A (account 1010101) logs in the way
 * TabBarActivity.initDataPost does after the login answer was stored; user B (account 2020202) is a plain Smack
 * client. Their IM names are the app's "myyuleaa" + id twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ImAppProsodyTest {
    static final String A = "1010101";
    static final String B = "2020202";
    static final String DOMAIN = System.getProperty("gateway.im.domain", "localhost");
    static final String HOST = System.getProperty("gateway.im.host", "127.0.0.1");

    private static GatewayStub gateway;
    private static final List<String> settingsSet = new ArrayList<>();
    private final List<XMPPTCPConnection> peers = new ArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        File log = File.createTempFile("gateway", ".log");
        String url = System.getProperty("gateway.url");
        gateway = GatewayStub.start(url == null ? 0 : URI.create(url).getPort(),
                Files.createTempDirectory("gateway-data").toFile(), log);
        for (Map.Entry<String, String> e : gateway.settings().entrySet()) {
            if (System.getProperty(e.getKey()) == null) {
                System.setProperty(e.getKey(), e.getValue());
                settingsSet.add(e.getKey());
            }
        }
        System.setProperty("gateway.im.domain", DOMAIN);
        System.setProperty("gateway.im.host", HOST);
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
        for (String key : settingsSet) {
            System.clearProperty(key);
        }
    }

    /** The tab host's logout: IM logout and the IM data dropped (TabBarActivity, ACTION_LOGIN not logged in). */
    @After
    public void logout() throws InterruptedException {
        for (XMPPTCPConnection p : peers) {
            p.disconnect();
        }
        ImMessageUtils.mylLogoutForIm();
        waitFor(() -> !IMConnectionManager.getInstance().isConnected());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** What MLoginActivity.dealafterlogin stores from the login answer, then TabBarActivity.initDataPost's login. */
    static void loginA() throws InterruptedException {
        SpUtils.getInstance().put("userId", A);
        SpUtils.getInstance().put("IM_PWD", "im101");
        SpUtils.getInstance().put("IS_LOGIN", true);
        AppConfig.userId = A;
        if (!IMConnectionManager.getInstance().isConnected()) {
            ImMessageUtils.imlogin();
        }
        waitFor(() -> IMConnectionManager.getInstance().isConnected());
    }

    XMPPTCPConnection peerB() throws Exception {
        XMPPTCPConnection b = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setServiceName(DOMAIN).setHost(HOST).setPort(5222)
                .setUsernameAndPassword(ImMessageUtils.getIMUserName(B), "im202").setResource("test").build());
        b.connect().login();
        peers.add(b);
        return b;
    }

    /** A text from a peer in the form the app sends (type 72, base64 inner message). */
    static void reply(XMPPTCPConnection from, String toUserId, String text) throws Exception {
        Message m = new Message(ImMessageUtils.getIMUserName(toUserId) + "@" + DOMAIN, Message.Type.chat);
        m.setBody(com.fenvino.app.im.message.ImMessageUtils.createSendText(
                "{\"type\":\"0\",\"body\":\"" + text + "\"}", "{\"content\":\"" + text + "\"}"));
        from.sendStanza(m);
    }

    /** The chat screen as a space page opens it (AppNavigator.go2ImMessage from an activity). */
    static ImMessageActivity openChat(String userId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2ImMessage(from, userId, "B", "");
        Intent open = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ImMessageActivity.class, open).setup().get();
    }

    @Test
    public void theTabHostsLoginConnectsAsTheAccountAndLogoutDisconnects() throws Exception {
        loginA();
        assertEquals("myyuleaa10101011010101",
                IMConnectionManager.getInstance().getConnection().getUser().split("@")[0]);
        ImMessageUtils.mylLogoutForIm();
        waitFor(() -> !IMConnectionManager.getInstance().isConnected());
    }

    @Test
    public void aTextFromTheChatScreenReachesBAndBsReplyShowsThere() throws Exception {
        loginA();
        XMPPTCPConnection b = peerB();
        BlockingQueue<Message> atB = new ArrayBlockingQueue<>(8);
        b.addAsyncStanzaListener(p -> atB.offer((Message) p),
                p -> p instanceof Message && ((Message) p).getBody() != null);

        ImMessageActivity chat = openChat(B);
        ((RichEditText) chat.findViewById(R.id.bar_edit_text)).setText("see you at the gate");
        chat.findViewById(R.id.bar_btn_send).performClick();

        Message m = atB.poll(15, TimeUnit.SECONDS);
        assertNotNull(m);
        assertEquals("see you at the gate", com.fenvino.app.im.message.ImMessageUtils.parserInnerMsg(
                com.fenvino.app.im.message.ImMessageUtils.parseBody(m.getBody())).getBody());

        reply(b, A, "on my way");
        RecyclerView list = chat.findViewById(R.id.recy_message);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        com.fenvino.app.im.data.entity.ImMessage last = ((ImMessageMultilAdapter) list.getAdapter()).getData().get(1);
        assertEquals("on my way", last.innerMessage.getBody());
        assertEquals("on my way", ImDataManager.getInstance().getDatas().get(ImMessageUtils.getIMUserName(B))
                .getLastMsg().innerMessage.getBody());
    }
}
