/*
 * Group-chat side of the connection. Room member queries, group search, group sync and subject
 * changes are forwarded to the GroupManager singleton. Group listeners are registered with the
 * shared ListenerManager. One SIXmppGroupChat is cached per group id, using the same
 * create-or-reuse rule as the one-to-one chat manager. The query, search and sync methods are
 * synchronized on this manager, so through one instance they run one at a time. changeGroupSubject
 * and createChat hold no lock.
 */
package com.ralreno.oncon.api.core.im;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SIXmppGroupChatManager {

    public synchronized void chatroom_members_query(String xmpproomid) {
        GroupManager.getInstance().chatroom_members_query(xmpproomid);
    }

    public synchronized List<SIXmppGroupInfo> group_search(String jid,
                                                           int page, int pagesize) {
        // page and pagesize are passed through unchanged; any range check happens in GroupManager.
        return GroupManager.getInstance().group_search(jid, page, pagesize);
    }

    public synchronized void synGroups() {
        GroupManager.getInstance().synGroups();
    }


    public boolean changeGroupSubject(SIXmppGroupInfo groupInfo) {
        return GroupManager.getInstance().changeGroupSubject(groupInfo);
    }


    /**
     * key chatId
     * value SIXmppGroupChat
     */
    private HashMap<String, SIXmppGroupChat> mChats = new HashMap<String, SIXmppGroupChat>();


    /**
     * 添加群聊
     *
     * @param id 群id
     */
    public SIXmppGroupChat createChat(String id) {
        // A repeated id returns the existing chat, so a group id never maps to two chat objects.
        if (mChats.containsKey(id)) {
            return mChats.get(id);
        } else {
            SIXmppGroupChat chat = new SIXmppGroupChat(id);
            mChats.put(id, chat);
            return chat;
        }
    }

    public HashMap<String, SIXmppGroupChat> getChats() {
        // Returns the live map itself, so removals or additions by callers change what createChat
        // finds.
        return mChats;
    }

    /**
     * 添加群监听器
     *
     * @param l {@link SIXmppGroupManagerListener}
     */
    public void addGroupManagerListener(SIXmppGroupManagerListener l) {
        // Listeners go to the shared ListenerManager, so they stay registered across every manager
        // instance.
        ListenerManager.getInstance().addGroupManagerListener(l);
    }


    /**
     * 移除群监听器
     *
     * @param l {@link SIXmppGroupManagerListener}
     */
    public void removeGroupManagerListener(SIXmppGroupManagerListener l) {
        ListenerManager.getInstance().removeGroupManagerListener(l);
    }

    /**
     * 获取所有群监听器
     *
     * @return
     */
    public ArrayList<SIXmppGroupManagerListener> getGroupManagerListener() {
        return ListenerManager.getInstance().getGroupManagerListener();
    }
}
