package com.fenvino.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.ui.im.ImChatListActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.ImSearchSecondActivity;
import com.fenvino.android.ui.im.ImShareListActivity;
import com.fenvino.android.ui.im.widget.MsgWebShareView;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.data.entity.PushDisplay;
import com.fenvino.android.ui.main.ChatListFragment;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.im.ImMessageMultilAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.fenvino.android.testing.GatewayTestBase;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.widget.textspanlib.RichEditText;

/**
 * IM as the app runs it, against the local prosody that .ci/run starts: user A (account 101010101010) logs in from the
 * tab host (the first test opens TabBarActivity; the others take initDataPost's call alone); user B (account
 * 202020202020) is a plain Smack client. Their IM names are the app's "myyuleaa" + id twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ImAppProsodyTest extends GatewayTestBase {
    static final String A = "101010101010";
    static final String B = "202020202020";
    static final String DOMAIN = System.getProperty("gateway.im.domain", "localhost");
    static final String HOST = System.getProperty("gateway.im.host", "127.0.0.1");
    static final int PORT = Integer.getInteger("gateway.im.port", 5222);

    private final List<XMPPTCPConnection> peers = new ArrayList<>();

    @BeforeClass
    public static void answers() throws Exception {
        // The README's example answers, for the tab host's start work.
        copyExample();
        // The chat screen's emoji panel: one meme group with one face.
        answerOk("fenvino_else_emoji_queryEmojiMenu",
                "[{\"menuId\":\"1\",\"type\":\"meme\",\"memeId\":\"m1\",\"icon\":\"m1.png\"}]");
        answerOk("fenvino_else_emoji_queryMemeEmojis", "{\"memeInfo\":{\"memeId\":\"m1\",\"memeName\":\"Cats\"},"
                + "\"emojiList\":[{\"emojiId\":\"e1\",\"emojiType\":\"1\",\"memeId\":\"m1\",\"emojiDesc\":\"smile\","
                + "\"placeholder\":\"[smile]\",\"staticImg\":{\"url\":\"e1.png\",\"width\":\"40\",\"hight\":\"40\"}}]}");
        // B's profile, which the IM store asks for when B first writes.
        answerOk("fenvino_service_account_getUserInfo", "{\"" + B + "\":{\"base\":{\"userId\":\"" + B
                + "\",\"accountNickName\":\"Bowen\"},\"edu\":{\"orgName\":\"Hillside\"}}}");
        // B's avatar, a shared video's cover, the emoji group's icon and its face, served as pictures.
        servePictures("b.png", "v9.png", "m1.png", "e1.png");
        System.setProperty("gateway.im.domain", DOMAIN);
        System.setProperty("gateway.im.host", HOST);
    }

    /** The tab host's logout: IM logout and the IM data dropped (TabBarActivity, ACTION_LOGIN not logged in). */
    @After
    public void logout() throws InterruptedException {
        for (XMPPTCPConnection p : peers) {
            p.disconnect();
        }
        ImMessageUtils.mylLogoutForIm();
        waitFor(() -> !IMConnectionManager.getInstance().isConnected());
        // The screens a test leaves open may ask for ImDataManager again before the logout thread empties
        // ListenerManager, which leaves that instance deaf: drop it, so the next login starts as a new process.
        ImDataManager.getInstance().unInit();
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The app's throttles read the main looper's clock: let it run with the real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
        return peer(ImMessageUtils.getIMUserName(B), "im202");
    }

    XMPPTCPConnection peer(String user, String password) throws Exception {
        XMPPTCPConnection b = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setServiceName(DOMAIN).setHost(HOST).setPort(PORT)
                .setUsernameAndPassword(user, password).setResource("test").build());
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

    /** The tab host as it opens for A after login: its start work logs in to IM. */
    static void openTabHostAsA() throws InterruptedException {
        SpUtils.getInstance().put("userId", A);
        SpUtils.getInstance().put("IM_PWD", "im101");
        SpUtils.getInstance().put("IS_LOGIN", true);
        SpUtils.getInstance().put("AGREE_PRIVACY", true);
        AppConfig.userId = A;
        Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        waitFor(() -> IMConnectionManager.getInstance().isConnected());
    }

    @Test
    public void theTabHostsLoginConnectsAsTheAccountAndLogoutDisconnects() throws Exception {
        openTabHostAsA();
        assertEquals("myyuleaa101010101010101010101010",
                IMConnectionManager.getInstance().getConnection().getUser().split("@")[0]);
        ImMessageUtils.mylLogoutForIm();
        waitFor(() -> !IMConnectionManager.getInstance().isConnected());
    }

    @Test
    public void aTextFromTheChatScreenReachesBAndBsReplyAndSharedVideoShowThere() throws Exception {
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
        List<com.fenvino.app.im.data.entity.ImMessage> shown = ((ImMessageMultilAdapter) list.getAdapter()).getData();
        waitFor(() -> "on my way".equals(shown.get(shown.size() - 1).innerMessage.getBody()));
        assertEquals("see you at the gate", shown.get(shown.size() - 2).innerMessage.getBody());
        assertEquals("on my way", ImDataManager.getInstance().getDatas().get(ImMessageUtils.getIMUserName(B))
                .getLastMsg().innerMessage.getBody());
        // B shares a video: its card shows the served cover and avatar at a card's size, not the screen's
        Message share = new Message(ImMessageUtils.getIMUserName(A) + "@" + DOMAIN, Message.Type.chat);
        share.setBody(com.fenvino.app.im.message.ImMessageUtils.createSendText("{\"type\":\"1\",\"body\":{\"dyId\":\"v9\","
                + "\"coverUrl\":\"v9.png\",\"avatarUrl\":\"b.png\",\"nickName\":\"Bowen\"}}", "{\"content\":\"[视频]\"}"));
        b.sendStanza(share);
        waitFor(() -> {
            RecyclerView.ViewHolder r = list.findViewHolderForAdapterPosition(shown.size() - 1);
            return shown.get(shown.size() - 1).msgType == 1 && r != null
                    && served(r.itemView.findViewById(R.id.iv_cover)) && served(r.itemView.findViewById(R.id.iv_header));
        });
        waitFor(() -> !list.isLayoutRequested());
        View card = list.findViewHolderForAdapterPosition(shown.size() - 1).itemView;
        assertTrue(card.findViewById(R.id.iv_cover).getHeight() <= list.getHeight() / 2
                && card.findViewById(R.id.iv_header).getHeight() < card.findViewById(R.id.iv_cover).getHeight());
        // B sends a video: it shows in A's chat as a bubble of its cover with the play mark and its length (the bubble's
        // sizing cast the cover's layout params to a RelativeLayout's and threw on a column; the row hid the length as its time)
        Message video = new Message(ImMessageUtils.getIMUserName(A) + "@" + DOMAIN, Message.Type.chat);
        video.setBody(com.fenvino.app.im.message.ImMessageUtils.createSendText("{\"type\":\"14\",\"body\":{\"imgUrl\":\"v9.png\","
                + "\"videoUrl\":\"v9.mp4\",\"width\":\"640\",\"height\":\"360\"}}", "{\"content\":\"[视频]\"}"));
        b.sendStanza(video);
        waitFor(() -> {
            RecyclerView.ViewHolder r = list.findViewHolderForAdapterPosition(shown.size() - 1);
            return shown.get(shown.size() - 1).msgType == 14 && r != null && served(r.itemView.findViewById(R.id.iv_cover));
        });
        View bubble = list.findViewHolderForAdapterPosition(shown.size() - 1).itemView.findViewById(R.id.share_body);
        assertTrue(bubble.findViewById(R.id.iv_play).isShown() && bubble.findViewById(R.id.iv_cover).getWidth() == bubble.getWidth()
                && bubble.findViewById(R.id.tv_time).isShown());
    }

    /** The cards (type 72 messages) that reach B, as they come. */
    private static BlockingQueue<Message> cardsTo(XMPPTCPConnection b) {
        BlockingQueue<Message> atB = new ArrayBlockingQueue<>(8);
        b.addAsyncStanzaListener(p -> atB.offer((Message) p),
                p -> p instanceof Message && ((Message) p).getBody() != null && ((Message) p).getBody().contains("type=72"));
        return atB;
    }

    /** ImShareListActivity as AppNavigator.goShareFace opens it for a face with these id, name and picture. */
    private static ImShareListActivity shareFace(String emojiId, String iconName, String staticIcon) {
        InnerMessage.Face face = new InnerMessage.Face();
        face.setEmojiId(emojiId);
        face.setIconName(iconName);
        face.setStaticIcon(staticIcon);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.goShareFace(from, face);
        return Robolectric.buildActivity(ImShareListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The emoji id of the face that a message, which must have come, carries. */
    private static String faceIn(Message m) {
        assertNotNull(m);
        return ((InnerMessage.Face) com.fenvino.app.im.message.ImMessageUtils.parserInnerMsg(
                com.fenvino.app.im.message.ImMessageUtils.parseBody(m.getBody())).getBody()).getEmojiId();
    }

    /** B's tribe room, into which the group service (account 900) invites A, who joins. */
    MultiUserChat tribeWithA(XMPPTCPConnection b, String tribe) throws Exception {
        XMPPTCPConnection service = peer("900", "pass900");
        String room = tribe + "@conference." + DOMAIN;
        String aName = ImMessageUtils.getIMUserName(A);
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(b).getMultiUserChat(room);
        muc.createOrJoin("b");
        muc.sendConfigurationForm(new Form(DataForm.Type.submit));
        ChatManager.getInstanceFor(service).createChat(aName + "@" + DOMAIN).sendMessage(
                "m1_chatroom_msg@@@ralreno-oncon@@@v1.0|||roomJID=" + room + "|||memberJID=" + aName
                        + "|||opt=invite|||userJID=" + ImMessageUtils.getIMUserName(B));
        waitFor(() -> muc.getOccupants().contains(room + "/" + aName));
        return muc;
    }

    static Message nextGroupText(MultiUserChat muc) throws Exception {
        Message m;
        while ((m = muc.nextMessage(15000)) != null && m.getBody() == null) {
        }
        assertNotNull(m);
        return m;
    }

    /** A's text from the tribe's chat screen (go2ImMessageGroup) reaches the room's members. */
    @Test
    public void aGroupTextFromTheChatScreenReachesTheTribesMembers() throws Exception {
        loginA();
        String tribe = "t" + System.currentTimeMillis();
        MultiUserChat muc = tribeWithA(peerB(), tribe);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2ImMessageGroup(from, tribe, "Tribe");
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ((RichEditText) chat.findViewById(R.id.bar_edit_text)).setText("hello tribe");
        chat.findViewById(R.id.bar_btn_send).performClick();

        Message m = nextGroupText(muc);
        assertEquals(tribe + "@conference." + DOMAIN + "/" + ImMessageUtils.getIMUserName(A), m.getFrom());
        assertEquals("hello tribe", com.fenvino.app.im.message.ImMessageUtils.parserInnerMsg(
                com.fenvino.app.im.message.ImMessageUtils.parseBody(m.getBody())).getBody());
    }

    /**
     * B's text in the tribe reaches A once and the room is quiet after it: A's delivery receipt goes to the room, which
     * relays it to no one (stubs/prosody/mod_muc_feedback_receipts.lua, as the product server does).
     */
    @Test
    public void aGroupTextFromBReachesAOnceAndTheRoomStaysQuiet() throws Exception {
        loginA();
        XMPPTCPConnection b = peerB();
        MultiUserChat muc = tribeWithA(b, "t" + System.currentTimeMillis());
        AtomicInteger atA = new AtomicInteger(), atB = new AtomicInteger();
        StanzaFilter groupText = p -> p instanceof Message && ((Message) p).getType() == Message.Type.groupchat
                && ((Message) p).getBody() != null;
        IMConnectionManager.getInstance().getConnection().addAsyncStanzaListener(p -> atA.incrementAndGet(), groupText);
        b.addAsyncStanzaListener(p -> atB.incrementAndGet(), groupText);
        muc.sendMessage(com.fenvino.app.im.message.ImMessageUtils.createSendText(
                "{\"type\":\"0\",\"body\":\"hi all\"}", "{\"content\":\"hi all\"}"));
        for (int i = 0; i < 100; i++) { // 4 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(1, atA.get()); // B's text
        assertEquals(1, atB.get()); // its echo
    }

    /** The chat-list tab (ChatListFragment, as TabBarActivity hosts it) lists B's chat with its last text and one unread, under its tribe row. */
    @Test
    public void theChatListShowsANewChatWithItsLastTextAndUnreadCount() throws Exception {
        loginA();
        XMPPTCPConnection b = peerB();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();

        reply(b, A, "are you there");
        RecyclerView list = host.findViewById(R.id.recy_chat);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && findRow(list, "are you there") != null);
        View row = findRow(list, "are you there");
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_new_count)).getText().toString());
        assertEquals("部落消息", ((TextView) row(list, 1).findViewById(R.id.tv_interactive)).getText().toString()); // under the header
        // laid out on the screen, B's row is a row's height below the tribe row, and a finger on it opens the chat
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View chat = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            chat = withText(list.getChildAt(i), "are you there") != null ? list.getChildAt(i) : chat;
        }
        int[] at = new int[2];
        chat.getLocationInWindow(at);
        assertTrue(inReach(chat) && at[1] + chat.getHeight() <= chat.getRootView().getHeight());
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(chat);
        assertEquals(ImMessageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    static View findRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && text.contentEquals(content.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The chat-list tab rebuilds its view (detached and attached again) with its header row, without a crash. */
    @Test
    public void theChatListRebuildsItsViewWithItsHeader() throws Exception {
        loginA();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatListFragment tab = new ChatListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView list = host.findViewById(R.id.recy_chat);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
    }

    /** Once A's last tribe chat is gone (TribeSettingActivity's quit), the tribe row shows no unread mark. */
    @Test
    public void theTribeRowLosesItsUnreadMarkWhenTheLastTribeChatIsGone() throws Exception {
        loginA();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recy_chat);
        com.fenvino.app.im.entity.ChatInfo tribe = new com.fenvino.app.im.entity.ChatInfo("t1",
                com.fenvino.app.im.entity.ChatInfo.Type.GROUP, new ArrayList<>());
        tribe.setNoReadMsgCount(3);
        ImDataManager.getInstance().getDatas().put("t1", tribe);
        ImDataManager.getInstance().notifyDataChanged("t1");
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_new_count_interactive).getVisibility());
        ImDataManager.getInstance().deleteChatFromDb("t1");
        ImDataManager.getInstance().notifyDataChanged("t1");
        assertFalse(row(list, 1).findViewById(R.id.tv_new_count_interactive).getVisibility() == View.VISIBLE);
    }

    /** A push (type 50) to the logged-in user shows a notification that opens its landing (news detail). */
    @Test
    public void aPushShowsANotificationThatOpensItsLanding() throws Exception {
        loginA();
        XMPPTCPConnection service = peerB();
        String display = "{\"title\":\"Campus news\",\"content\":\"The gate opens at nine\","
                + "\"intent\":{\"pushId\":\"p1\",\"type\":\"1\",\"body\":{\"dynamicId\":\"d9\"}}}";
        ChatManager.getInstanceFor(service).createChat(ImMessageUtils.getIMUserName(A) + "@" + DOMAIN).sendMessage(
                "m1_extend_msg@@@ralreno-oncon@@@v1.0|||type=50|||display=" + me.fenvino.android.utils.StringUtils.text2base64(display));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Campus news", shadowOf(n).getContentTitle().toString());
        Intent landing = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewsDetailActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("d9", landing.getStringExtra("dynamicId"));
    }

    /**
     * The chat list's search finds a received text, whose result opens ImSearchSecondActivity with that message, and
     * finds the sender as a contact by the school and name the gateway gave (indexed as one word, school first).
     */
    @Test
    public void theChatListSearchFindsAMessageAndOpensItsResults() throws Exception {
        loginA();
        XMPPTCPConnection b = peerB();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatListFragment()).commitNow();
        reply(b, A, "meet at the library");
        RecyclerView chats = host.findViewById(R.id.recy_chat);
        waitFor(() -> findRow(chats, "meet at the library") != null);

        host.findViewById(R.id.btn_search).performClick();
        EditText word = host.findViewById(R.id.search_word);
        word.setText("library");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = host.findViewById(R.id.recyResult);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 1);
        ((BaseQuickAdapter<?, ?>) results.getAdapter()).getOnItemClickListener()
                .onItemClick((BaseQuickAdapter<?, ?>) results.getAdapter(), results, 0);

        Intent second = shadowOf(host).getNextStartedActivity();
        ImSearchSecondActivity found = Robolectric.buildActivity(ImSearchSecondActivity.class, second).setup().get();
        RecyclerView rows = found.findViewById(R.id.recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(((ImMsgSearchResult) second.getSerializableExtra("data")).getMessageCopy().get(0)
                .getContent().contains("meet at the library"));


        word.setText("HillsideBo");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView contacts = host.findViewById(R.id.recyAccount);
        waitFor(() -> contacts.getVisibility() == View.VISIBLE && contacts.getAdapter().getItemCount() > 1);
        ((BaseQuickAdapter<?, ?>) contacts.getAdapter()).getOnItemClickListener()
                .onItemClick((BaseQuickAdapter<?, ?>) contacts.getAdapter(), contacts, 0);
        assertEquals(ImMessageUtils.getIMUserName(B), shadowOf(host).getNextStartedActivity().getStringExtra("chatId"));
    }

    /**
     * A one-to-one chat's search results name each message's sender: A's own text shows A, B's reply shows B (a contact
     * A knows, with his avatar, so no screen asks the gateway for him after the test).
     */
    @Test
    public void aChatsSearchResultsNameEachMessagesSender() throws Exception {
        SpUtils.getInstance().put("NICKNAME", "Anna");
        loginA();
        com.fenvino.app.im.data.entity.ImAccount bowen = new com.fenvino.app.im.data.entity.ImAccount();
        bowen.userId = B;
        bowen.school = "Hillside";
        bowen.nikeName = "Bowen";
        bowen.headerUrl = "b.png";
        com.fenvino.app.im.manager.ImDataManager.getInstance().insertAccount(bowen);
        XMPPTCPConnection b = peerB();
        ImMessageActivity chat = openChat(B);
        ((RichEditText) chat.findViewById(R.id.bar_edit_text)).setText("library at noon");
        chat.findViewById(R.id.bar_btn_send).performClick();
        reply(b, A, "the library is shut");
        List<com.fenvino.app.im.data.entity.ImMessage> shown = ((ImMessageMultilAdapter) ((RecyclerView) chat
                .findViewById(R.id.recy_message)).getAdapter()).getData();
        waitFor(() -> "the library is shut".equals(shown.get(shown.size() - 1).innerMessage.getBody()));

        ImMsgSearchResult inChat = com.fenvino.app.im.manager.ImSearchManager.getInstance().getSearch2("library")
                .getMessageCopy().get(0);
        ImSearchSecondActivity found = Robolectric.buildActivity(ImSearchSecondActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ImSearchSecondActivity.class).putExtra("data", inChat)).setup().get();
        RecyclerView rows = found.findViewById(R.id.recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            String text = ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
            assertEquals(text, text.equals("library at noon") ? "Anna" : "Hillside Bowen",
                    ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        }
    }

    /**
     * Forwarding a meme (AppNavigator.goShareFace) to a recent contact picked in ImShareListActivity: B receives the
     * face card, its push text titled with A's name and avatar from the profile the tab host read at its start.
     */
    @Test
    public void aForwardedMemeArrivesInThePickedChat() throws Exception {
        SpUtils.getInstance().put("NICKNAME", "Anna");
        SpUtils.getInstance().put("HEADPATH", "head/anna.png");
        openTabHostAsA();
        XMPPTCPConnection b = peerB();
        BlockingQueue<Message> atB = cardsTo(b);
        reply(b, A, "send me the cat");
        waitFor(() -> ImDataManager.getInstance().getDatas().containsKey(ImMessageUtils.getIMUserName(B)));

        ImShareListActivity share = shareFace("e7", "[cat]", "cat.png");
        RecyclerView contacts = share.findViewById(R.id.recy_focus);
        contacts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        contacts.layout(0, 0, 480, 1600);
        contacts.getChildAt(0).findViewById(R.id.item).performClick();
        share.findViewById(R.id.btn_send).performClick();

        Message m = atB.poll(15, TimeUnit.SECONDS);
        assertEquals("e7", faceIn(m));
        PushDisplay push = com.fenvino.app.im.message.ImMessageUtils.parseType50Pusbdisplay(m.getBody());
        assertEquals("Anna", push.getTitle());
        assertEquals(System.getProperty("gateway.media.url") + "head/anna.png", push.getImage());
        assertTrue(share.isFinishing());
    }

    /** A meme forwarded to a person picked twice through ImShareListActivity's search (HomeSearchActivity's 用户 rows) reaches that person once. */
    @Test
    public void aPersonPickedTwiceInTheShareSearchGetsTheMemeOnce() throws Exception {
        loginA();
        XMPPTCPConnection b = peerB();
        BlockingQueue<Message> atB = cardsTo(b);
        answerOk("fenvino_search_typeList", "[{\"searchType\":\"user\",\"searchDesc\":\"用户\",\"isDefault\":\"1\"}]");
        answerOk("fenvino_service_search_getSearchConfig", "{}");
        answerOk("fenvino_service_search_appGlobal", "{\"rows\":[{\"type\":\"user\",\"userInfo\":{\"userId\":\"" + B
                + "\",\"accountNickName\":\"Bowen\"}}]}");
        ImShareListActivity share = shareFace("e8", "[dog]", "dog.png");
        for (int i = 0; i < 2; i++) {
            share.findViewById(R.id.rl_search).performClick();
            HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class,
                    shadowOf(share).getNextStartedActivity()).setup().visible().get();
            SearchBox box = search.findViewById(R.id.searchbox);
            box.searchEdit.setText("Bowen");
            box.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View pager = search.findViewById(R.id.viewPager);
            waitFor(() -> withText(pager, "Bowen") != null);
            settle();
            Thread.sleep(550);
            tap(withText(pager, "Bowen"));
            waitFor(search::isFinishing);
        }
        share.findViewById(R.id.btn_send).performClick();

        assertEquals("e8", faceIn(atB.poll(15, TimeUnit.SECONDS)));
        Message again = atB.poll(3, TimeUnit.SECONDS);
        assertTrue(String.valueOf(again), again == null);
    }

    /** The device's gallery as the picker queries it: its PNGs, the first newest. */
    public static class Gallery extends ContentProvider {
        public static File[] images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = 0; uri.toString().contains("images") && i < images.length; i++) {
                c.addRow(new Object[]{String.valueOf(i + 1), images[i].getAbsolutePath(), "image/png", "Camera", 100L - i, images[i].length(), 64, 48});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An image picked with the chat's add button is uploaded to the file host and its message reaches B. */
    @Test
    public void anImagePickedInTheChatReachesB() throws Exception {
        loginA();
        BlockingQueue<Message> atB = cardsTo(peerB());
        Application app = RuntimeEnvironment.getApplication();
        Gallery.images = new File[]{new File(app.getCacheDir(), "gate.png")};
        try (FileOutputStream out = new FileOutputStream(Gallery.images[0])) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        ImMessageActivity chat = openChat(B);
        chat.findViewById(R.id.bar_btn_add).performClick();
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(grid.getChildCount() - 1).performClick(); // after the camera tile
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();

        Message m = null;
        for (int i = 0; i < 300 && m == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            m = atB.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(m);
        Object picture = com.fenvino.app.im.message.ImMessageUtils.parserInnerMsg(
                com.fenvino.app.im.message.ImMessageUtils.parseBody(m.getBody())).getBody();
        String url = ((InnerMessage.Picture) picture).getImgUrl();
        assertTrue(url, url.endsWith("gate.png"));
        // B loads it from the media host the upload went to.
        java.net.HttpURLConnection get = (java.net.HttpURLConnection)
                new java.net.URL(System.getProperty("gateway.media.url") + url).openConnection();
        assertEquals(200, get.getResponseCode());
    }

    /** A face tapped in the chat screen's emoji panel (its meme group from the gateway) reaches B. */
    @Test
    public void aFaceFromTheEmojiPanelReachesB() throws Exception {
        loginA();
        BlockingQueue<Message> atB = cardsTo(peerB());
        ImMessageActivity chat = openChat(B);
        chat.findViewById(R.id.btn_emoji).performClick();
        View panel = chat.findViewById(R.id.emojiView);
        RecyclerView[] faces = new RecyclerView[1];
        waitFor(() -> {
            faces[0] = panel.findViewById(R.id.recycler_all);
            return faces[0] != null && faces[0].getAdapter() != null
                    && ((BaseQuickAdapter<?, ?>) faces[0].getAdapter()).getData().size() == 1;
        });
        // with the group's icon and the face served, a finger on the face (under the group's header) sends it
        faces[0].scrollToPosition(1);
        waitFor(() -> faces[0].findViewHolderForAdapterPosition(1) != null && !panel.isLayoutRequested()
                && served(faces[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_emoji)));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(faces[0].findViewHolderForAdapterPosition(1).itemView);

        assertEquals("e1", faceIn(atB.poll(15, TimeUnit.SECONDS)));
    }

    /**
     * The emoji panel's search by finger (its pop cast the search field's layout params to a RelativeLayout's and
     * threw): a past keyword fills the field; a typed word asks the gateway, and the face its answer names reaches B.
     */
    @Test
    public void aFaceFoundByTheEmojiSearchReachesB() throws Exception {
        answerOk("fenvino_else_emoji_searchRecord", "[{\"keyword\":\"cat\"}]");
        answerOk("fenvino_else_emoji_search", "{\"rows\":[{\"emojiId\":\"e2\",\"memeId\":\"m1\",\"staticImg\":{\"url\":\"e2.png\"}}]}");
        servePictures("e2.png");
        loginA();
        BlockingQueue<Message> atB = cardsTo(peerB());
        ImMessageActivity chat = openChat(B);
        openFaceSearch(chat);
        RecyclerView history = lastView(chat, R.id.recycler_history);
        waitFor(() -> history.getChildCount() == 1 && !history.isLayoutRequested());
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(history.getChildAt(0));
        EditText word = lastView(chat, R.id.search_word);
        assertTrue(inReach(word) && "cat".contentEquals(word.getText()));
        word.setText("dog");
        RecyclerView faces = lastView(chat, R.id.recy);
        waitFor(() -> lastSent("fenvino_else_emoji_search").contains("\"searchValue\":\"dog\"") && faces.getChildCount() > 0
                && served(faces.getChildAt(0).findViewById(R.id.iv_emoji)) && !faces.isLayoutRequested());
        assertTrue(inReach(faces.getChildAt(0)));
        // the found faces take the room under the search bar, the past keywords' list hidden under them
        View bar = lastView(chat, R.id.search_bar), smart = lastView(chat, R.id.smart), close = lastView(chat, R.id.rl_close);
        int room = ((View) bar.getParent()).getHeight() - bar.getHeight() - close.getHeight();
        assertTrue("faces " + smart.getHeight() + " of " + room + " px", smart.getHeight() > room * 9 / 10 && inReach(close));
        Thread.sleep(550);
        tap(faces.getChildAt(0));

        assertEquals("e2", faceIn(atB.poll(15, TimeUnit.SECONDS)));
    }

    /** The emoji panel's search pop, opened by finger from the chat screen. */
    static void openFaceSearch(ImMessageActivity chat) throws InterruptedException {
        tap(chat.findViewById(R.id.btn_emoji));
        View search = chat.findViewById(R.id.emojiView).findViewById(R.id.btn_search);
        waitFor(() -> inReach(search));
        tap(search);
    }

    /** The emoji search's next page by finger: a drag past the end of a full page sends the cursor page 1 answered and adds its faces. */
    @Test
    public void theEmojiSearchsNextPageSendsPage1sCursorAndAddsItsFaces() throws Exception {
        String rows = String.join(",", java.util.Collections.nCopies(15, "{\"emojiId\":\"e2\",\"memeId\":\"m1\",\"staticImg\":{\"url\":\"e2.png\"}}"));
        answerOk("fenvino_else_emoji_searchRecord", "[]");
        answerOk("fenvino_else_emoji_search", "{\"pagingParam\":\"c2\",\"rows\":[" + rows + "]}");
        servePictures("e2.png");
        ImMessageActivity chat = openChat(B);
        openFaceSearch(chat);
        ((EditText) lastView(chat, R.id.search_word)).setText("dog");
        RecyclerView faces = lastView(chat, R.id.recy);
        List<?> shown = ((BaseQuickAdapter<?, ?>) faces.getAdapter()).getData();
        waitFor(() -> shown.size() == 15 && !faces.isLayoutRequested());
        answerOk("fenvino_else_emoji_search", "{\"pagingParam\":\"c3\",\"rows\":[{\"emojiId\":\"e3\",\"memeId\":\"m1\"}]}");
        int asked = count("fenvino_else_emoji_search");
        for (int i = 0; i < 5 && count("fenvino_else_emoji_search") == asked; i++) {
            drag(faces, 200);
        }
        waitFor(() -> shown.size() == 16);
        String next = lastSent("fenvino_else_emoji_search");
        assertTrue(next, next.contains("\"pagingParam\":\"c2\""));
    }

    /** B's video opening a tribe's chat: its row shows its time above the bubble and the cover the video's length, each in its own view. */
    @Test
    public void aVideoFromBShowsItsTimeAboveTheBubbleAndItsLengthOnTheCover() throws Exception {
        loginA();
        String tribe = "t" + System.currentTimeMillis();
        MultiUserChat muc = tribeWithA(peerB(), tribe); // a new room, so the video is its chat's first message
        muc.sendMessage(com.fenvino.app.im.message.ImMessageUtils.createSendText("{\"type\":\"14\",\"body\":{\"imgUrl\":\"v9.png\","
                + "\"videoUrl\":\"v9.mp4\",\"width\":\"640\",\"height\":\"360\",\"time\":\"12\"}}", "{\"content\":\"[视频]\"}"));
        waitFor(() -> ImDataManager.getInstance().getDatas().containsKey(tribe));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2ImMessageGroup(from, tribe, "Tribe"); // opened after it came, as its time shows over it then
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = chat.findViewById(R.id.recy_message);
        waitFor(() -> list.getChildCount() == 1 && served(list.getChildAt(0).findViewById(R.id.iv_cover)) && !list.isLayoutRequested());
        View bubble = list.getChildAt(0).findViewById(R.id.share_body), cover = bubble.findViewById(R.id.iv_cover);
        TextView time = list.getChildAt(0).findViewById(R.id.tv_time), length = bubble.findViewById(R.id.tv_time);
        int[] at = new int[2], in = new int[2];
        time.getLocationInWindow(at);
        cover.getLocationInWindow(in);
        assertTrue(time != length && time.isShown() && time.length() > 0 && at[1] + time.getHeight() <= in[1]);
        length.getLocationInWindow(at);
        assertTrue(length.isShown() && "00:12".contentEquals(length.getText())
                && at[1] >= in[1] && at[1] + length.getHeight() <= in[1] + cover.getHeight());
        ViewGroup decor = (ViewGroup) chat.getWindow().getDecorView();
        tap(bubble); // a finger on it opens the chat's videos
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof com.lxj.xpopup.core.ImageViewerPopupView);
    }

    /** The same meme forwarded to a tribe picked in ImShareListActivity's tribe row arrives in the tribe's room. */
    @Test
    public void aForwardedMemeArrivesInAPickedTribe() throws Exception {
        loginA();
        String tribe = "t" + System.currentTimeMillis();
        MultiUserChat muc = tribeWithA(peerB(), tribe);
        answerOk("fenvino_external_getUserTribes", "{\"rows\":[{\"tribeId\":\"" + tribe + "\",\"tribeName\":\"Tribe\"}]}");

        ImShareListActivity share = shareFace("e8", null, null);
        RecyclerView tribes = share.findViewById(R.id.recy_tribe);
        waitFor(() -> tribes.getAdapter().getItemCount() == 2); // the tribe and "more"
        row(tribes, 0).performClick();
        share.findViewById(R.id.btn_send).performClick();

        Object card = com.fenvino.app.im.message.ImMessageUtils.parserInnerMsg(
                com.fenvino.app.im.message.ImMessageUtils.parseBody(nextGroupText(muc).getBody())).getBody();
        assertEquals("e8", ((InnerMessage.Face) card).getEmojiId());
    }

    /** The chat screen, once closed, is no longer among the listeners told of a forwarded message. */
    @Test
    public void aClosedChatScreenIsNoLongerToldOfForwards() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.go2ImMessage(from, B, "B", "");
        ActivityController<ImMessageActivity> chat = Robolectric.buildActivity(ImMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        assertTrue(MessageListenerRegistry.getInstance().getImForwardListeners().contains(chat.get()));
        chat.pause().stop().destroy();
        assertFalse(MessageListenerRegistry.getInstance().getImForwardListeners().contains(chat.get()));
    }

    /** The tribe chat list, once closed, is no longer among the group manager's listeners. */
    @Test
    public void aClosedTribeChatListIsNoLongerAGroupListener() throws Exception {
        loginA();
        ActivityController<ImChatListActivity> list = Robolectric.buildActivity(ImChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImChatListActivity.class)).setup();
        assertTrue(ListenerManager.getInstance().getGroupManagerListener().contains(list.get()));
        list.pause().stop().destroy();
        assertFalse(ListenerManager.getInstance().getGroupManagerListener().contains(list.get()));
    }

    /** A web share that names its platform shows the platform's name in its platform row. */
    @Test
    public void aWebShareShowsItsPlatformsNameInThePlatformRow() {
        InnerMessage.PlatformWeb platform = new InnerMessage.PlatformWeb();
        platform.setPlatformName("Riverside Daily");
        InnerMessage.WebShare web = new InnerMessage.WebShare();
        web.setTitle("Finals tonight");
        web.setPlatform(platform);
        InnerMessage<InnerMessage.WebShare> message = new InnerMessage<>();
        message.setType("15");
        message.setBody(web);
        MsgWebShareView view = new MsgWebShareView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setMessage(message);
        assertEquals("Riverside Daily", ((TextView) view.findViewById(R.id.tv_platfrom)).getText().toString());
    }
}
