/*
 * A lazily created process-wide singleton that holds the LiveMessageListener list
 * LiveMessageManager fans messages out to. It uses double-checked locking on the volatile
 * instance.
 */
package com.fenvino.livebroadcast.message;

import java.util.ArrayList;
import java.util.List;

public class LiveListenerRegistry {

    private static volatile LiveListenerRegistry instance;

    /**
     * A plain ArrayList. A listener added twice is stored twice, and each remove takes out one
     * copy; dispatchers iterate over a snapshot of it.
     */
    private List<LiveMessageListener> listeners = new ArrayList<>();

    public static LiveListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (LiveListenerRegistry.class) {
                if (instance == null) {
                    instance = new LiveListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void addMylMsgListener(LiveMessageListener listener) {
        if(listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<LiveMessageListener> getMylMsgListeners() {
        return listeners;
    }

    public void removeMylMsgListener(LiveMessageListener listener) {
        if(listener != null) {
            listeners.remove(listener);
        }
    }
}
