/*
 * Keeps one ChatMessageStore per username in an in-memory map, and stamps each store with a use
 * time whenever createChat creates or returns it. closeChatCheck uses those stamps to evict the
 * least recently used store once the map holds 50 or more. createChat never evicts on its own, so
 * callers that want the map kept small must call closeChatCheck.
 */
package com.fenvino.app.im.chat;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IMChatManager {
    /**
     * Keyed by username. getChats hands out this same map, so any change made through it changes
     * the manager's own state.
     */
    private HashMap<String, ChatMessageStore> chats = new HashMap();

    public void clear() {
        this.chats.clear();
    }

    /**
     * Removes at most one store per call: 50 entries become 49, and 60 become 59, so shrinking
     * further takes repeated calls. Any exception during the scan or the close is caught and
     * ignored.
     */
    public void closeChatCheck() {
        if (this.chats.size() >= 50) {
            try {
                long minCt = 0;
                ChatMessageStore minChat = null;
                String finalKey = "";
                Iterator<Map.Entry<String, ChatMessageStore>> it = this.chats.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ChatMessageStore> en = it.next();
                    ChatMessageStore chat = en.getValue();
                    // The strict less-than keeps the first store met among equal use times, and
                    // HashMap iteration order decides which one that is.
                    if (minChat != null) {
                        if (chat.getUseTime() < minCt) {
                            minCt = chat.getUseTime();
                            minChat = chat;
                            finalKey = en.getKey();
                        }
                    } else {
                        minChat = chat;
                        minCt = chat.getUseTime();
                        finalKey = en.getKey();
                    }
                }
                ChatMessageStore cms = this.chats.get(finalKey);
                if (cms != null) {
                    // The store's chat is closed before its entry leaves the map, and the log then
                    // reports the evicted username and the remaining size.
                    cms.closeSixmppChat();
                    this.chats.remove(finalKey);
                    String str = "info";
                    StringBuilder sb = new StringBuilder();
                    sb.append("最小的时间 minCt ");
                    sb.append(minChat.getUsername());
                    sb.append(",size=");
                    sb.append(this.chats.size());
                    Log.e(str, sb.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * For a known username, refreshes the use time to now and returns the existing store, so a
     * reopened chat moves to the back of the eviction order. Otherwise it creates, stamps and
     * stores a new one.
     */
    public ChatMessageStore createChat(String username) {
        if (this.chats.containsKey(username)) {
            ChatMessageStore chat = this.chats.get(username);
            chat.setUseTime(System.currentTimeMillis());
            return chat;
        }
        ChatMessageStore newChat = new ChatMessageStore(username);
        newChat.setUseTime(System.currentTimeMillis());
        this.chats.put(username, newChat);
        return newChat;
    }

    /**
     * Clears the messages of a known chat but keeps its store in the map. An unknown username does
     * nothing.
     */
    public void deleteChatAll(String username) {
        ChatMessageStore imcs = this.chats.get(username);
        if (imcs != null) {
            imcs.deleteAllMessage();
        }
    }

    public HashMap<String, ChatMessageStore> getChats() {
        return this.chats;
    }
}
