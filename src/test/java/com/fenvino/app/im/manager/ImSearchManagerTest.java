/*
 * Checks ImSearchManager.getSearch2 over contacts and groups stored through ImDataManager and
 * messages indexed through insertMessage. One prefix query returns every kind of match. Storing a
 * group again under a new name replaces the indexed name, and a deleted message drops out of the
 * results. The index also outlives the deletion of the app's cache folders. Each test closes both
 * stores afterwards, so the next one reopens them.
 */
package com.fenvino.app.im.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.entity.ImSearchResult;
import com.ralreno.oncon.api.SIXmppMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.FileUtils2;

/**
 * IM search over the local store (what the chat list's and the group chat's search run): contacts,
 * groups and chat messages indexed as they are stored, found by one query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSearchManagerTest {
    private static final String USER = "1234567";
    /**
     * The chat id is the prefix followed by the user id twice. The Lily check on the message
     * result shows that the search ties a message in this chat to the account USER.
     */
    private static final String CHAT = "myyuleaa" + USER + USER;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ImSearchManager.getInstance().closeDb();
        ImDataManager.getInstance().closeDb();
    }

    @Test
    public void oneQueryFindsTheContactTheGroupAndTheMessage() {
        ImAccount lily = new ImAccount();
        lily.userId = USER;
        lily.school = "Tsinghua";
        lily.nikeName = "Lily";
        ImDataManager.getInstance().insertAccount(lily);
        ImGroup chess = new ImGroup();
        chess.groupId = "tribe7";
        chess.groupName = "Tsinghua chess";
        ImDataManager.getInstance().insertGroupInfo(chess);
        SIXmppMessage msg = new SIXmppMessage();
        msg.id = "m1";
        msg.from = CHAT + "@localhost";
        msg.textContent = "Tsinghua gate at five";
        ImSearchManager.getInstance().insertMessage(CHAT, msg);

        // Tsing is a prefix of Tsinghua. The account can only match on its school, since its
        // nickname is Lily. The group matches on its name and the message on its text.
        ImSearchResult found = ImSearchManager.getInstance().getSearch2("Tsing");

        assertEquals(1, found.getAccount().size());
        assertEquals("Lily", found.getAccount().get(0).nikeName);
        assertEquals(1, found.getGroups().size());
        assertEquals("tribe7", found.getGroups().get(0).groupId);
        assertEquals(1, found.getMessageCopy().size());
        ImMsgSearchResult inChat = found.getMessageCopy().get(0);
        // A match in a one-to-one chat is reported as P2P, with the contact's stored account
        // attached.
        assertEquals(ChatInfo.Type.P2P, inChat.getType());
        assertEquals("Lily", inChat.getAccount().nikeName);
        assertEquals("m1", inChat.getMessageCopy().get(0).getMsg_id());

        // No stored field contains Peking, so the account list comes back empty rather than null.
        assertEquals(0, ImSearchManager.getInstance().getSearch2("Peking").getAccount().size());
        // A blank query returns null instead of an empty result, so callers must check for null
        // before reading the lists.
        assertNull(ImSearchManager.getInstance().getSearch2("  "));
    }

    @Test
    public void aRenamedGroupIsFoundByItsNewNameAndADeletedMessageIsGone() {
        ImGroup chess = new ImGroup();
        chess.groupId = "tribe7";
        chess.groupName = "Tsinghua chess";
        ImDataManager.getInstance().insertGroupInfo(chess);
        chess.groupName = "Fudan chess";
        // Storing the same groupId again replaces the name. Only one group is found below, and the
        // old name no longer matches, which is checked last.
        ImDataManager.getInstance().insertGroupInfo(chess);
        SIXmppMessage msg = new SIXmppMessage();
        msg.id = "m1";
        msg.from = CHAT;
        msg.textContent = "Fudan gate";
        ImSearchManager.getInstance().insertMessage(CHAT, msg);
        // deleteMessage takes only the message id, not the chat id.
        ImSearchManager.getInstance().deleteMessage("m1");

        ImSearchResult found = ImSearchManager.getInstance().getSearch2("Fudan");
        assertEquals(1, found.getGroups().size());
        assertEquals("Fudan chess", found.getGroups().get(0).groupName);
        assertEquals(0, found.getMessageCopy().size());
        assertEquals(0, ImSearchManager.getInstance().getSearch2("Tsing").getGroups().size());
    }

    @Test
    public void anIndexedMessageIsStillFoundAfterTheSystemClearsTheAppCache() {
        ImAccount lily = new ImAccount();
        lily.userId = USER;
        lily.nikeName = "Lily";
        ImDataManager.getInstance().insertAccount(lily);
        SIXmppMessage msg = new SIXmppMessage();
        msg.id = "m1";
        msg.from = CHAT + "@localhost";
        msg.textContent = "Tsinghua gate at five";
        ImSearchManager.getInstance().insertMessage(CHAT, msg);

        Application app = RuntimeEnvironment.getApplication();
        // Both cache folders are deleted and both stores closed, so the search below has to reopen
        // the databases from disk. Finding the message shows that they are not kept in the cache
        // folders.
        FileUtils2.deleteDir(app.getExternalCacheDir());
        FileUtils2.deleteDir(app.getCacheDir());
        ImDataManager.getInstance().closeDb();
        ImSearchManager.getInstance().closeDb();

        ImSearchResult found = ImSearchManager.getInstance().getSearch2("Tsinghua");
        assertEquals(1, found.getMessageCopy().size());
        // Results are grouped per chat, so the message id sits one list deeper than the chat's own
        // result.
        assertEquals("m1", found.getMessageCopy().get(0).getMessageCopy().get(0).getMsg_id());
    }
}
