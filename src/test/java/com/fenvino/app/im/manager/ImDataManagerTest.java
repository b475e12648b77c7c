/*
 * Exercises ImDataManager's conversation store on a Robolectric application. Rows built by chat()
 * are inserted, read back in full and by id, updated, kept across closing the store, and deleted.
 * One test also renders a row through ImChatListAdapter to check the line shown for message type
 * 10. setUp gives the store its context before each test, and tearDown closes it afterwards, so
 * the next getInstance opens it again.
 */
package com.fenvino.app.im.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.im.ImChatListAdapter;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.ImMessageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.utils.AppContextHolder;

/**
 * The chat list's local store: the rows the chat list reads back (queryChatAll) after messages were
 * written into it, in IMDatabase under Robolectric; and the line a row shows for a shared tribe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImDataManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ImDataManager.getInstance().closeDb();
    }

    /**
     * Builds a conversation whose last message is a type-0 text. The same text goes into
     * msgContent and into the inner message made by createInnerMsg, and unread becomes the unread
     * count. A null text is passed through to both unchanged.
     */
    private static ChatInfo chat(String chatId, ChatInfo.Type type, String text, int unread) {
        ImMessage msg = new ImMessage();
        msg.msgContent = text;
        msg.msgType = 0;
        msg.innerMessage = ImMessageUtils.createInnerMsg(0, text, null);
        ChatInfo info = new ChatInfo();
        info.setChatId(chatId);
        info.setChatType(type);
        info.setLastMsg(msg);
        info.setNoReadMsgCount(unread);
        return info;
    }

    @Test
    public void theChatListReadsBackTheConversationsWrittenToTheStore() {
        ImDataManager store = ImDataManager.getInstance();
        store.insertChatInfo(chat("myyuleaa11", ChatInfo.Type.P2P, "hello", 1));
        store.insertChatInfo(chat("tribe7", ChatInfo.Type.GROUP, "group news", 3));

        List<ChatInfo> chats = store.queryChatAll();
        // The two distinct chat ids give two rows, and each row keeps its own P2P or GROUP type.
        assertEquals(2, chats.size());
        ChatInfo single = store.findChatInfoById("myyuleaa11");
        assertEquals("hello", single.getLastMsg().msgContent);
        assertEquals(ChatInfo.Type.P2P, single.getChatType());
        assertEquals(3, store.findChatInfoById("tribe7").getNoReadMsgCount());
        // The group's text is read from the inner message, so this shows the inner message
        // survives being stored and read back.
        assertEquals("group news", store.findChatInfoById("tribe7").getLastMsg().innerMessage.getBody());
    }

    @Test
    public void aTextWithoutBodyStartsItsConversation() {
        ImDataManager store = ImDataManager.getInstance();
        // A null text must still create the row and keep its unread count of 1.
        store.insertChatInfo(chat("myyuleaa12", ChatInfo.Type.P2P, null, 1));
        assertEquals(1, store.findChatInfoById("myyuleaa12").getNoReadMsgCount());
    }

    @Test
    public void aSharedTribesLineCarriesItsLabel() {
        ChatInfo shared = chat("myyuleaa11", ChatInfo.Type.P2P, "", 1);
        // The stored type and the inner message are both set to 10 so they agree. The body helper
        // and the push-text helper are each expected to add the same label prefix.
        shared.getLastMsg().msgType = 10;
        shared.getLastMsg().innerMessage = ImMessageUtils.createInnerMsg(10, "Runners", null);
        assertEquals("[部落]Runners", ImMessageUtils.getMessageBody(shared.getLastMsg().innerMessage));
        assertEquals("[部落]Runners", ImMessageUtils.getPushMessageBody(shared.getLastMsg()));

        // The chat list's row.
        ImChatListAdapter adapter = new ImChatListAdapter(new ArrayList<>(Collections.singletonList(shared)));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // RecyclerView creates and binds rows only during layout. Measuring and laying it out at a
        // fixed 1080 by 2000 is needed before findViewHolderForAdapterPosition(0) can return the
        // first row instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        TextView line = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("[部落]Runners", line.getText().toString());
    }

    @Test
    public void aNewerMessageReplacesTheRowsLastContentAndDeleteRemovesIt() {
        ImDataManager store = ImDataManager.getInstance();
        store.insertChatInfo(chat("myyuleaa11", ChatInfo.Type.P2P, "first", 1));
        // Updating an existing id replaces the last message and the unread count rather than
        // adding a row, as the size of 1 below checks.
        store.updateChaInfo(chat("myyuleaa11", ChatInfo.Type.P2P, "second", 2));

        // Closing the store and getting the instance again shows that the update reached the
        // database and was not just held in memory.
        store.closeDb();
        ImDataManager reopened = ImDataManager.getInstance();
        assertEquals(1, reopened.queryChatAll().size());
        assertEquals("second", reopened.findChatInfoById("myyuleaa11").getLastMsg().msgContent);
        assertEquals(2, reopened.findChatInfoById("myyuleaa11").getNoReadMsgCount());

        // deleteChat returns 1 for the one row removed and -1 once the id is gone, so a second
        // delete is reported rather than silently ignored.
        assertEquals(1, reopened.deleteChat("myyuleaa11"));
        assertNull(reopened.findChatInfoById("myyuleaa11"));
        assertEquals(-1, reopened.deleteChat("myyuleaa11"));
    }
}
