/*
 * Tests the IM SDK's file messages and interface calls against a local XMPP server and the
 * gateway's file proxy. signInA logs usera in through IMConnection and blocks until the login
 * listener reports back. userB opens a plain Smack connection whose listener puts incoming message
 * stanzas on a queue. The first test sends files from A through MessageSendManager, takes each
 * message off B's queue, rebuilds it as an SIXmppMessage and downloads its file to compare the
 * bytes. The other tests call FastdfsHttp directly, and NetInterface with server answers set
 * through answer and answerOk before each call.
 */
package com.ralreno.oncon.api.core.util.fastdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.im.chat.MessageSendManager;
import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.IMConnection;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.network.NetInterface;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;


/**
 * The IM SDK's file messages through the gateway stand-in's file proxy, between usera (signed in through the SDK)
 * and userb (a plain Smack client) on the local prosody; and the IM server's interface calls on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"gateway", "com.ralreno.oncon.api.core.util.fastdfs"})
public class IMFileProxyProsodyTest extends GatewayTestBase {
    private static final String DOMAIN = System.getProperty("gateway.im.domain", "localhost");
    private static final String HOST = System.getProperty("gateway.im.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("gateway.im.port", 5222);

    // Returns the connection only after the listener reports success. A queue of capacity one
    // carries the single outcome from the listener's thread, and an error or no answer within 20
    // seconds fails the assertion with the error code or null.
    private static IMConnection signInA() throws Exception {
        IMConnection coon = new IMConnection(RuntimeEnvironment.getApplication());
        coon.setDomain(DOMAIN);
        coon.setHostPort(HOST, PORT);
        // The send manager is set up here, before any test sends through
        // MessageSendManager.getInstance().
        MessageSendManager.getInstance().init(RuntimeEnvironment.getApplication());
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        coon.login(new SIXmppAccout("usera", "passa", false), new IMLoginListener() {
            @Override
            public void onSuccess() {
                result.offer("ok");
            }

            @Override
            public void onError(ERRORCODE code, String info) {
                result.offer("error " + code);
            }
        });
        assertEquals("ok", result.poll(20, TimeUnit.SECONDS));
        return coon;
    }

    // Connects userb without TLS and queues each message stanza that has a body; stanzas with no
    // body never reach the queue, because getBody() != null is part of the filter.
    private static XMPPTCPConnection userB(BlockingQueue<Message> received) throws Exception {
        XMPPTCPConnection b = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setServiceName(DOMAIN).setHost(HOST).setPort(PORT)
                .setUsernameAndPassword("userb", "passb").setResource("test").build());
        // connect() returns the connection itself, so login() chains on it; both block until done
        // or throw.
        b.connect().login();
        // Receipts the SDK sends for messages it receives (e.g. kept offline from other tests) are left out.
        b.addAsyncStanzaListener(p -> received.offer((Message) p), p -> p instanceof Message
                && ((Message) p).getBody() != null && !((Message) p).getBody().startsWith("m1_feedback_msg"));
        return b;
    }

    @Test
    public void filesSentByAGoThroughTheProxyAndBDownloadsThem() throws Exception {
        // Constants.FILE_TEMP_DIC is a static field, so this fresh directory, with its trailing
        // slash, stays set for the rest of the run in this sandbox.
        Constants.FILE_TEMP_DIC = Files.createTempDirectory("im-files") + "/";
        // Seven bytes that start with non-text bytes, so the byte-for-byte comparison below also
        // covers values above 127.
        Path photo = Files.write(Files.createTempFile("photo", ".png"), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Path notes = Files.write(Files.createTempFile("notes", ".txt"), "meeting at 9".getBytes(StandardCharsets.UTF_8));
        // createTempFile leaves the file at zero bytes.
        Path empty = Files.createTempFile("empty", ".txt");
        // Capacity four leaves room beyond the two expected messages, so an extra one is queued
        // rather than dropped by offer, and the final poll can see it.
        BlockingQueue<Message> atB = new ArrayBlockingQueue<>(4);
        IMConnection coon = signInA();
        XMPPTCPConnection b = userB(atB);
        try {
            MessageSendManager sender = MessageSendManager.getInstance();
            sender.sendImageMessage("userb", photo.toString(), true, SIXmppThreadInfo.Type.P2P);
            sender.sendFileMessage("userb", notes.toString(), SIXmppThreadInfo.Type.P2P);
            // The proxy stores no empty file: it answers "null" and the message fails.
            sender.sendFileMessage("userb", empty.toString(), SIXmppThreadInfo.Type.P2P);

            List<String> downloaded = new ArrayList<>();
            // Exactly two messages are expected, the image and the text file; the checks below use
            // contains, so their arrival order does not matter.
            for (int i = 0; i < 2; i++) {
                Message m = atB.poll(15, TimeUnit.SECONDS);
                assertNotNull(m);
                // Rebuilds the SDK's message from the raw Smack stanza as a received message,
                // which is what downloadFile is called on.
                SIXmppMessage got = OnconIMMessage.createSIXmppMessageBySmackMessage(m, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                BlockingQueue<Boolean> done = new ArrayBlockingQueue<>(1);
                // TYPE_IMAGE is passed for both messages, and the saved file is read from
                // imagePath in either case.
                got.downloadFile(RuntimeEnvironment.getApplication(), SIXmppMessage.DownloadType.TYPE_IMAGE,
                        (message, ok) -> done.offer(ok));
                // The message body serves as the failure text, so a failed download names its
                // message; a timeout gives null and also fails.
                assertEquals(m.getBody(), true, done.poll(15, TimeUnit.SECONDS));
                // ISO-8859-1 maps each byte to exactly one char, so comparing these strings
                // compares the bytes exactly.
                downloaded.add(new String(Files.readAllBytes(new File(got.imagePath).toPath()), StandardCharsets.ISO_8859_1));
            }
            assertTrue(downloaded.contains(new String(Files.readAllBytes(photo), StandardCharsets.ISO_8859_1)));
            assertTrue(downloaded.contains(new String(Files.readAllBytes(notes), StandardCharsets.ISO_8859_1)));
            // A third message within a second would mean the empty file went out as a message;
            // none may arrive.
            assertNull(atB.poll(1, TimeUnit.SECONDS));
            // The text from sent() must show the empty file's upload with 0 bytes and a null
            // result.
            assertTrue(sent(), sent().contains("fileNameOrId=" + empty.getFileName() + "} 0 bytes: <result>null</result>"));
        } finally {
            // B disconnects before A logs out; both run even when an assertion above fails.
            b.disconnect();
            coon.logout();
        }
    }

    @Test
    public void copyfileWithoutRewriteLeavesAnExistingDestination() throws Exception {
        // The destination already exists with different content, so a copy with rewrite false must
        // leave "old" in place.
        Path src = Files.write(Files.createTempFile("src", ".txt"), "new".getBytes(StandardCharsets.UTF_8));
        Path dest = Files.write(Files.createTempFile("dest", ".txt"), "old".getBytes(StandardCharsets.UTF_8));
        new FastdfsHttp().copyfile(src.toFile(), dest.toFile(), false);
        assertEquals("old", new String(Files.readAllBytes(dest), StandardCharsets.UTF_8));
    }

    /** An upload in the background reports its file id once, and its thread then ends rather than waiting on. */
    @Test
    public void anAsyncUploadsThreadEndsAfterItReports() throws Exception {
        Path notes = Files.write(Files.createTempFile("notes", ".txt"), "meeting at 9".getBytes(StandardCharsets.UTF_8));
        BlockingQueue<Thread> reported = new ArrayBlockingQueue<>(1);
        BlockingQueue<String> ids = new ArrayBlockingQueue<>(1);
        // The listener records the id and the thread it ran on, so the test can wait for that same
        // thread to end.
        new FastdfsHttp().upload(notes.toString(), new Fastdfs.onUploadFinishLisener() {
            @Override
            public void onUploadFinish(boolean result, String fileId) {
                // String.valueOf turns a null id into "null", because ArrayBlockingQueue.offer
                // throws on null.
                ids.offer(String.valueOf(fileId));
                reported.offer(Thread.currentThread());
            }

            @Override
            public void onUploadFinishToData(boolean result, FastData fastData) {
            }
        });
        Thread upload = reported.poll(15, TimeUnit.SECONDS);
        assertNotNull(upload);
        // peek reads the id without taking it; a stored file's id must begin with group1/.
        assertTrue(ids.peek(), ids.peek().startsWith("group1/"));
        // join returns early once the thread ends and waits at most five seconds; if the thread is
        // still alive, its state is printed.
        upload.join(5000);
        assertTrue(upload.getState().toString(), !upload.isAlive());
    }

    @Test
    public void interfaceCallsReadTheServersAnswers() throws Exception {
        NetInterface net = new NetInterface();
        // No answer for the call yet: the stand-in refuses it, and the caller gets no notices.
        assertEquals(new ArrayList<String>(), net.get_msg_status());
        // Two extension strings, fields split by |||; the first carries relation_id, which
        // parseExtMsg must read back below.
        answer("get_msg_status", "{\"status\":\"0\",\"list\":[\"m1_extend_msg@@@sitech-oncon@@@v1.0"
                + "|||type=23|||relation_id=usera#userb\",\"m1_extend_msg@@@sitech-oncon@@@v1.0|||type=25|||operator=userb\"]}");
        // With an ok answer set, m1_contact_p2p_send is expected to return 0 below.
        answerOk("m1_contact_p2p_send", null);

        ArrayList<String> notices = net.get_msg_status();
        // Each entry in the answer's list becomes one notice.
        assertEquals(2, notices.size());
        assertEquals("usera#userb", OnconIMMessage.parseExtMsg(notices.get(0)).get("relation_id"));
        assertEquals(0, net.m1_contact_p2p_send("msg-7", "usera", "userb,900", "card for all"));
        // lastSent gives the request body for that call, which must carry the message id, sender
        // and recipient list exactly as passed.
        assertTrue(sent(), lastSent("m1_contact_p2p_send").contains("\"msgid\":\"msg-7\",\"from\":\"usera\",\"to\":\"userb,900\""));
    }
}
