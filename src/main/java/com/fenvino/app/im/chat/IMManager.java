/*
 * A process-wide singleton that owns the IM connection, its chat manager and a list of listeners
 * told when messages arrive. The constructor sets the connection's domain, host and port from
 * system properties, falling back to defaults. It registers a message listener that only raises a
 * shared flag, plus a connection listener that records and logs the login status. A background
 * thread polls that flag every 2000 ms and calls notiAsynReceiveMsg, so a burst of messages
 * reaches listeners as one callback. login must run before wakeupHeartBeat can act, since login
 * sets the account.
 */
package com.fenvino.app.im.chat;

import android.content.Context;

import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLogoutListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.core.im.IMConnection;
import com.ralreno.oncon.api.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;

public class IMManager {
    /**
     * Holds the last status reported by the connection listener. It starts at 2, which that
     * listener logs as CONNECTING; 0 is logged as SUCCESS and any other value as FAILED.
     */
    public static int loginStatus = 2;
    public static int barHeight;
    private static final Object lock = new Object();
    private static volatile IMManager instance = null;
    /**
     * Set by the message listener and cleared by the polling thread. Several arrivals between two
     * polls collapse into one notification.
     */
    private static AtomicBoolean receivedFlag = new AtomicBoolean(false);
    private SIXmppAccout account;
    private ArrayList<ReceiveMsgListener> asynReceiveMsgListeners = new ArrayList<>();
    private IMConnection coon;
    private Context context;
    private IMChatManager imChatManager;
    /**
     * Touched only by the polling thread. It marks either the last poll that found no flag or the
     * last notification.
     */
    private long lastReceiveTime = System.currentTimeMillis();
    private boolean stopped = false;
    private String username;

    public interface ReceiveMsgListener {
        void receiveMsg();
    }

    private IMManager() {
        // Polls every 2000 ms. Example: after an idle poll at t=0 and a message at t=0.5 s, the
        // poll at t=2 s sees 2000 ms elapsed, which passes the 1000 ms check, so it clears the
        // flag and notifies. The flag is cleared before notifying, so a message that arrives
        // during the callbacks starts another round.
        new Thread() {
            @Override
            public void run() {
                while (!IMManager.this.stopped) {
                    if (IMManager.receivedFlag.get()) {
                        if (System.currentTimeMillis() - IMManager.this.lastReceiveTime >= 1000) {
                            IMManager.this.lastReceiveTime = System.currentTimeMillis();
                            IMManager.receivedFlag.set(false);
                            IMManager.this.notiAsynReceiveMsg();
                        }
                    } else {
                        IMManager.this.lastReceiveTime = System.currentTimeMillis();
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        this.context = AppContextHolder.getContext();
        this.coon = new IMConnection(this.context.getApplicationContext());

        // Each value can be overridden by a system property set before the first getInstance call.
        // The port falls back to 5222 when its property is absent or not an integer.
        this.coon.setDomain(System.getProperty("gateway.im.domain", "imtelecom.teamshub.com"));
        this.coon.setHostPort(System.getProperty("gateway.im.host", "imtelecom.teamshub.com"), Integer.getInteger("gateway.im.port", 5222));
        this.coon.addReceivedMessageListener(new SIXmppReceiveMessageListener() {
            @Override
            public void viewMessage(String from, ArrayList msg) {
            }

            @Override
            public void receiveMessage(String from, SIXmppMessage msgEntity) {
                try {
                    IMManager.receivedFlag.set(true);
                } catch (Throwable e) {
                    Log.e(e);
                }
            }
        });
        this.coon.addConnectionListener(new SIXmppConnectionListener() {
            @Override
            public void loginStatusChanged(int loginStatus) {
                IMManager.loginStatus = loginStatus;
                try {
                    String status = "FAILED";
                    if (loginStatus == 0) {
                        status = "SUCCESS";
                    } else if (loginStatus == 2) {
                        status = "CONNECTING";
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(IMManager.this.username);
                    sb.append(",");
                    sb.append("loginStatusChanged:");
                    sb.append(status);
                    LogUtils.d(sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.imChatManager = new IMChatManager();
        MessageSendManager.getInstance().init(this.context.getApplicationContext());
    }

    /**
     * Drops the singleton so the next getInstance builds a new manager. It returns null whether or
     * not an instance existed.
     */
    public static synchronized IMManager clear() {
        synchronized (IMManager.class) {
            if (!isInstanciated()) {
                return instance;
            }
            instance = null;
            return null;
        }
    }

    /**
     * Double-checked locking on the volatile field. The outer check skips the lock once an
     * instance exists, and the inner check stops two threads that both saw null from each building
     * a manager.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public static boolean isInstanciated() {
        return instance != null;
    }

    public void addAsynReceiveMsgListener(ReceiveMsgListener asynReceiveMsgListener) {
        this.asynReceiveMsgListeners.add(asynReceiveMsgListener);
    }

    public ArrayList<ReceiveMsgListener> getAsynReceiveMsgListeners() {
        return this.asynReceiveMsgListeners;
    }

    public IMConnection getConnection() {
        return this.coon;
    }

    public IMChatManager getIMChatManager() {
        return this.imChatManager;
    }

    /**
     * Keeps the username and account for status logs and wakeupHeartBeat. Calling login again
     * replaces both.
     */
    public void login(String username, String password, IMLoginListener listener) {
        this.username = username;
        this.account = new SIXmppAccout(this.username, password, false);
        this.coon.login(this.account, listener);
    }

    public void logout(IMLogoutListener loginoutListener) {
        if (this.coon != null) {
            this.coon.logout(loginoutListener);
        }
    }

    /**
     * Iterates over a copy, so a listener may add or remove listeners during its callback without
     * affecting this round, and null entries are skipped. An exception from one listener ends the
     * round, so the listeners after it are not called until the next notification.
     */
    public void notiAsynReceiveMsg() {
        try {
            ArrayList<ReceiveMsgListener> l = new ArrayList<>();
            l.addAll(this.asynReceiveMsgListeners);
            Iterator it = l.iterator();
            while (it.hasNext()) {
                ReceiveMsgListener asynReceiveMsgListener = (ReceiveMsgListener) it.next();
                if (asynReceiveMsgListener != null) {
                    asynReceiveMsgListener.receiveMsg();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAsynReceiveMsgListener(ReceiveMsgListener asynReceiveMsgListener) {
        this.asynReceiveMsgListeners.remove(asynReceiveMsgListener);
    }

    /**
     * Does nothing until login has set an account.
     */
    public void wakeupHeartBeat() {
        if (this.coon != null && this.account != null) {
            this.coon.wakeupHeartBeat(this.account);
        }
    }
}
