/*
 * Runs one heartbeat wake-up on a background thread, but only when the push core is initialised
 * and the network is connected.
 */
package com.ralreno.oncon.api.core.push.service;

import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.api.core.push.core.OnconPushCore;
import com.ralreno.oncon.api.util.Log;

public class PushHeartBeat {

    private static final Object lock = new Object();

    private static Thread thread = null;

    public static void exec() {
        try {
            // Double-checked: a thread is created only when none exists or the previous one has
            // terminated, so calls made while one is still running do nothing.
            if (thread == null || thread.getState() == Thread.State.TERMINATED) {
                synchronized (lock) {
                    if (thread == null || thread.getState() == Thread.State.TERMINATED) {
                        thread = new Thread() {
                            public void run() {
                                heartBeat();
                            }
                        };
                        thread.start();
                    }
                }

            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    private static void heartBeat() {
        try {
            if (OnconPushCore.isInit()
                    && NetworkStatusCheck.isNetworkConnected(OnconPushCore.getInstance().getContext())) {
                OnconPushCore.getInstance().wakeupHeartBeat();
            }

        } catch (Throwable e) {
            Log.e(e);
        }
    }
}
