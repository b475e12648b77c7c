/*
 * Keeps one process-wide store for push messages, opened per account by init and released by
 * close. getInstance builds the single object lazily, checking for null again inside the lock so
 * that two first callers create only one. The other methods are synchronized on that object and
 * forward to the IMDataDBHelper when one is open. Queries pass the username from the last init, so
 * init must run before any call that should reach the database.
 */
package com.ralreno.oncon.api.core.push.data;

import android.content.Context;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDBHelper;
import com.ralreno.oncon.api.util.Log;

import java.util.ArrayList;

/**
 * The push connection's message store: one IMDataDBHelper per account ("push_" + username).
 * Before init and after close every call does nothing and returns null or an empty list.
 */
public class PushDB {

    private static PushDB instance;
    private static final Object obj = new Object();

    private IMDataDBHelper db;
    private String mUsername;

    public static PushDB getInstance() {
        if (null == instance) {
            synchronized (obj) {
                if (null == instance) {
                    instance = new PushDB();
                }
            }
        }
        return instance;
    }

    private PushDB() {
    }

    /** Opens the store of username; a different user closes the previous one first. */
    public synchronized void init(Context context, String username) {
        // Same user with an open helper keeps it, so repeated init calls for one account reuse the
        // store. A null username never matches, so it always reopens.
        if (db != null && username != null && username.equals(mUsername)) {
            return;
        }
        close();
        mUsername = username;
        db = new IMDataDBHelper(context, "push_" + username);
    }

    public synchronized void close() {
        if (null != db) {
            db.close();
            db = null;
        }
    }

    public synchronized void clearSendingMsg() {
        if (null != db) {
            db.clearSendingMsg();
        }
    }

    public synchronized void insertMessage(String threadid, String nickname, SIXmppMessage msg, SIXmppThreadInfo.Type type) {
        if (null != db) {
            db.insertMessage(threadid, nickname, msg, type);
        }
    }

    public synchronized SIXmppMessage queryMessageOfThreadById(String threadid, String messageId) {
        try {
            if (null != db) {
                // Any exception from the query is logged and turns into null.
                return db.queryMessageOfThreadById(threadid, messageId, mUsername);
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return null;
    }

    public synchronized ArrayList<SIXmppMessage> updateRecvMsgView(String threadid, String currentId) {
        // Starts empty so a closed store gives an empty list instead of null. When the store is
        // open, the helper's list is returned as is.
        ArrayList<SIXmppMessage> ret = new ArrayList<>();
        if (null != db) {
            ret = db.updateRecvMsgView(threadid, currentId);
        }
        return ret;
    }
}
