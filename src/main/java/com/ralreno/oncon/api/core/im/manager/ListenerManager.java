/*
 * Keeps the process-wide lists of connection, received-message, sent-message and group-manager
 * listeners in one lazily created singleton. Callers register and unregister through the add and
 * remove methods. Dispatch code such as MsgManager reads the same list objects through the getters
 * and walks them itself. clear() empties all four lists at once.
 */
package com.ralreno.oncon.api.core.im.manager;

import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;

import java.util.ArrayList;

public class ListenerManager {

	/**
	 * Marked volatile so that a thread passing the unlocked null check in getInstance sees a fully
	 * built object.
	 */
	private static volatile ListenerManager instance;
	private static final Object obj = new Object();

	private ArrayList<SIXmppConnectionListener> mConnectionListeners = null;
	private ArrayList<SIXmppReceiveMessageListener> mReceiveMessageListeners = new ArrayList<SIXmppReceiveMessageListener>();
	private ArrayList<SIXmppSendMessageListener> mSendMessageListeners = new ArrayList<SIXmppSendMessageListener>();
	private ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = new ArrayList<SIXmppGroupManagerListener>();

	private ListenerManager() {
		mConnectionListeners = new ArrayList<SIXmppConnectionListener>();
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists. The inner
	 * check, made while holding obj, makes sure two threads racing on the first call build only
	 * one instance.
	 */
	public static ListenerManager getInstance() {

		if (instance == null) {
			synchronized (obj) {
				if (instance == null) {
					instance = new ListenerManager();
				}
			}
		}

		return instance;
	}

	public void addConnectionListener(SIXmppConnectionListener listener) {
		mConnectionListeners.add(listener);
	}

	/**
	 * Unlike the other add methods, this one drops a null listener instead of storing it.
	 */
	public void addGroupManagerListener(SIXmppGroupManagerListener listener) {
		if(mGroupManagerListeners!= null && listener!=null){
			mGroupManagerListeners.add(listener);
		}
	}

	public void addReceiverMessageListener(SIXmppReceiveMessageListener listener) {
		mReceiveMessageListeners.add(listener);
	}

	public void addSendMessageListener(SIXmppSendMessageListener listener) {
		mSendMessageListeners.add(listener);
	}

	/**
	 * Empties the lists in place, so any caller still holding a list from a getter sees it empty
	 * too.
	 */
	public void clear() {

		mGroupManagerListeners.clear();
		mReceiveMessageListeners.clear();
		mSendMessageListeners.clear();
		mConnectionListeners.clear();

	}

	/**
	 * These getters return the live lists, not copies, so changes made through them affect later
	 * dispatches.
	 */
	public ArrayList<SIXmppGroupManagerListener> getGroupManagerListener() {
		return mGroupManagerListeners;
	}

	public ArrayList<SIXmppConnectionListener> getmConnectionListeners() {
		return mConnectionListeners;
	}

	public ArrayList<SIXmppReceiveMessageListener> getmReceiveMessageListeners() {
		return mReceiveMessageListeners;
	}

	public ArrayList<SIXmppSendMessageListener> getmSendMessageListeners() {
		return mSendMessageListeners;
	}

	/**
	 * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice stays
	 * registered once.
	 */
	public void removeConnectionListener(SIXmppConnectionListener listener) {
		mConnectionListeners.remove(listener);
	}

	public void removeGroupManagerListener(SIXmppGroupManagerListener listener) {
		if(mGroupManagerListeners!= null && listener!=null){
			mGroupManagerListeners.remove(listener);
		}
	}

	public void removeReceiverMessageListener(SIXmppReceiveMessageListener listener) {
		mReceiveMessageListeners.remove(listener);
	}

	public void removeSendMessageListener(SIXmppSendMessageListener listener) {
		mSendMessageListeners.remove(listener);
	}

	/**
	 * Replaces the whole received-message list, which drops every listener registered before the
	 * call. From then on the getter and clear() work on the new list.
	 */
	public void setmReceiveMessageListeners(ArrayList<SIXmppReceiveMessageListener> mReceiveMessageListeners) {
		this.mReceiveMessageListeners = mReceiveMessageListeners;
	}

}
