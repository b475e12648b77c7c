/*
 * Caches Smack one-to-one Chat objects by account and MultiUserChat objects by room name. Both
 * rest on the ChatManager and MultiUserChatManager passed in through the setters. Cache keys are
 * the bare names, and the domain is appended only when asking the Smack managers. The setters must
 * be called first: createChat returns null without a ChatManager, and createGroupChat uses
 * multiUserChatManager directly.
 */
package com.ralreno.oncon.api.core.im.manager;

import com.ralreno.oncon.api.SIXmppAccout;

import java.util.HashMap;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class SIChatManager {
	
	
	/**
	 * Both maps are created on first use, so they stay null until a lookup or insert happens.
	 */
	private HashMap<String, Chat> mChats = null;
	private HashMap<String, MultiUserChat> mGroupChats = null;
	private ChatManager mChatManager = null;
	private MultiUserChatManager multiUserChatManager = null;


	private static SIChatManager instance;

	private static final Object obj = new Object();

	private SIChatManager() {
	}

	public static SIChatManager getInstance() {

		if (instance == null) {
			synchronized (obj) {
				if (instance == null) {
					instance = new SIChatManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Empties the caches but keeps both Smack managers, so later calls build new chats.
	 */
	public void clear() {

		if (mChats != null) {
			mChats.clear();
		}

		if (mGroupChats != null) {
			mGroupChats.clear();
		}

	}

	/**
	 * Synchronized so that two callers asking for the same account get the same cached Chat. For
	 * example, account "1001" becomes the JID "1001@" followed by SIXmppAccout.domain. No listener
	 * is attached to the new chat.
	 */
	public synchronized Chat createChat(String acc) {

		if (mChats == null) {
			mChats = new HashMap<String, Chat>();
		}

		if (mChats.containsKey(acc)) {
			return mChats.get(acc);
		} else {
			if (mChatManager != null) {
				Chat chat = mChatManager.createChat(acc + "@" + SIXmppAccout.domain,
						null);
				mChats.put(acc, chat);
				return chat;
			}
		}

		return null;
	}

	/**
	 * Does not touch the mGroupChats cache. Callers wanting caching go through
	 * getGroupChatWithAdd.
	 */
	public MultiUserChat createGroupChat(String roomJID) {
		return multiUserChatManager.getMultiUserChat(roomJID + "@"
				+ SIXmppAccout.conferenceDomain);
	}

	/**
	 * Lookup only: returns null for a room that was never cached.
	 */
	public MultiUserChat getGroupChat(String roomJID) {

		if (mGroupChats == null) {
			mGroupChats = new HashMap<String, MultiUserChat>();
		}

		if (mGroupChats.containsKey(roomJID)) {
			return mGroupChats.get(roomJID);
		}

		return null;
	}

	/**
	 * On a miss, creates the room's MultiUserChat and caches it under the bare room name.
	 */
	public MultiUserChat getGroupChatWithAdd(String roomJID) {

		if (mGroupChats == null) {
			mGroupChats = new HashMap<String, MultiUserChat>();
		}

		if (mGroupChats.containsKey(roomJID)) {
			return mGroupChats.get(roomJID);
		} else {
			MultiUserChat multiUserChat = createGroupChat(roomJID);
			mGroupChats.put(roomJID, multiUserChat);
			return multiUserChat;
		}

	}

	/**
	 * The first chat stored for a room wins, and a later call with the same room name is ignored.
	 */
	public void putGroupChat(String roomJID, MultiUserChat chat) {

		if (mGroupChats == null) {
			mGroupChats = new HashMap<String, MultiUserChat>();
		}

		if (mGroupChats.containsKey(roomJID)) {
			return;
		} else {
			mGroupChats.put(roomJID, chat);
		}

	}

	public void setChatManager(ChatManager chatManager) {
		this.mChatManager = chatManager;
	}

	public void setMultiChatManager(MultiUserChatManager manager) {
		this.multiUserChatManager = manager;
	}

}
