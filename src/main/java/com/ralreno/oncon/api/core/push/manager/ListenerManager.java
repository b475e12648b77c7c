/*
 * Holds the process-wide lists of connection and message-receive listeners behind a lazily created
 * singleton. Callers register and unregister listeners through the add and remove methods. The
 * getters return the live lists themselves, so changes made through the manager show up in lists
 * already handed out.
 */
package com.ralreno.oncon.api.core.push.manager;

import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;

import java.util.ArrayList;

/**
 * 监听器管理
 */
public class ListenerManager {
    private static volatile ListenerManager instance = null;
    private ArrayList<SIXmppConnectionListener> mConnectionListeners = null;
    private ArrayList<SIXmppReceiveMessageListener> mReceiveMessageListeners = new ArrayList<SIXmppReceiveMessageListener>();

    private static final Object obj = new Object();

    /**
     * Double-checked locking: the volatile field publishes the fully built object to other
     * threads, and the lock on obj ensures only one instance is created.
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

    private ListenerManager() {
        mConnectionListeners = new ArrayList<SIXmppConnectionListener>();
        
    }

    public void addConnectionListener(SIXmppConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    /**
     * Removes only the first equal entry; add accepts duplicates, so a listener added twice must
     * be removed twice.
     */
    public void removeConnectionListener(SIXmppConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public void addReceiverMessageListener(SIXmppReceiveMessageListener listener) {
        mReceiveMessageListeners.add(listener);
    }

    public void removeReceiverMessageListener(SIXmppReceiveMessageListener listener) {
        mReceiveMessageListeners.remove(listener);
    }

    /**
     * Empties both lists in place, so references already taken from the getters see them empty.
     */
    public void clear() {
        mReceiveMessageListeners.clear();
        mConnectionListeners.clear();
    }

    public ArrayList<SIXmppConnectionListener> getmConnectionListeners() {
        return mConnectionListeners;
    }

    public ArrayList<SIXmppReceiveMessageListener> getmReceiveMessageListeners() {
        return mReceiveMessageListeners;
    }

    /**
     * Swaps in a different list object, so lists returned earlier by the getter stop tracking
     * later changes; passing null would make later add, remove and clear calls throw.
     */
    public void setmReceiveMessageListeners(
            ArrayList<SIXmppReceiveMessageListener> mReceiveMessageListeners) {
        this.mReceiveMessageListeners = mReceiveMessageListeners;
    }
    
    
}
