/*
 * Caches one SIXmppChat per chat id: createChat returns the stored chat for a known id, or builds,
 * stores and returns a new one. getChats exposes the live map, so callers' changes alter the
 * cache.
 */
package com.ralreno.oncon.api.core.im;

import java.util.HashMap;

public class SIXmppChatManager {

    /**
     * key chatId
     * value SIXmppChat
     */
    private HashMap<String, SIXmppChat> mChats = new HashMap<String, SIXmppChat>();

    public SIXmppChat createChat(String id) {
        if (mChats.containsKey(id)) {
            return mChats.get(id);
        } else {
            SIXmppChat chat = new SIXmppChat(id);
            mChats.put(id, chat);
            return chat;
        }
    }

    public HashMap<String, SIXmppChat> getChats() {
        return mChats;
    }
}
