/*
 * Relays incoming chat messages to the receive-message listeners kept by ListenerManager, through
 * a lazily created singleton and two static notify methods. Both methods work the same way: they
 * snapshot the listener list, skip null entries, and catch and log each listener's exception so
 * the remaining listeners still run.
 */
package com.ralreno.oncon.api.core.push.manager;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.core.im.manager.BaseManager;
import com.ralreno.oncon.api.util.Log;

import java.util.ArrayList;

public class PushMsgManager extends BaseManager {

	private static final Object obj = new Object();
	private static PushMsgManager instance;

	/**
	 * Checks instance both outside and inside the obj lock, so only the first caller constructs it
	 * and later calls skip locking.
	 */
	public static PushMsgManager getInstance() {
			if (instance == null) {
				synchronized (obj) {
					if (instance == null) {
						instance = new PushMsgManager();
					}
				}
			}
			return instance;
	}
	

	public static void notifyReceiveMessage(String fromGroupJID, SIXmppMessage ximMessage) {
		ArrayList<SIXmppReceiveMessageListener> listeners = ListenerManager.getInstance()
				.getmReceiveMessageListeners();
		if (listeners != null) {
			try {
				// Iterating a copy means listeners added or removed during a callback do not
				// disturb this loop.
				ArrayList<SIXmppReceiveMessageListener> mListeners = new ArrayList<SIXmppReceiveMessageListener>();
				mListeners.addAll(listeners);
				for (SIXmppReceiveMessageListener mListener : mListeners) {
					if (mListener != null) {
						try {
							mListener.receiveMessage(fromGroupJID,
									ximMessage);
						} catch (Exception e) {
							Log.e(e);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Delivers a batch through viewMessage, passing the same list object to every listener.
	 */
	public static void notifyViewMessage(String fromGroupJID, ArrayList<SIXmppMessage> packets) {
		ArrayList<SIXmppReceiveMessageListener> listeners = ListenerManager.getInstance()
				.getmReceiveMessageListeners();
		if (listeners != null) {
			try {
				ArrayList<SIXmppReceiveMessageListener> mListeners = new ArrayList<SIXmppReceiveMessageListener>();
				mListeners.addAll(listeners);
				for (SIXmppReceiveMessageListener mListener : mListeners) {
					if (mListener != null) {
						try {
							mListener.viewMessage(fromGroupJID, packets);
						} catch (Exception e) {
							Log.e(e);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
}
