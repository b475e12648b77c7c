/*
 * Singleton facade over an IMDataDBHelper. Each method forwards to the helper when the db field is
 * non-null and otherwise returns a fixed fallback. The fallbacks differ by method: null, an empty
 * list, 0, false or -1, so each caller must handle its own case. Thread queries also pass
 * mUsername to the helper. After close() the field is null, so isInit() reports false and every
 * call takes its fallback.
 */
package com.ralreno.oncon.api.core.im.data;

import android.content.Context;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppP2PInfo;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.util.Log;

import java.util.ArrayList;

public class IMDB {

    private static IMDB instance;
    /**
     * Lock object used only while creating the singleton.
     */
    private static final Object obj = new Object();

    /**
     * Current user passed to the helper queries that need it, such as the message lookups by
     * thread.
     */
    private String mUsername;

    /**
     * Null means no helper is available; every wrapper checks it before delegating.
     */
    private IMDataDBHelper db;

    private static final boolean useDB = false;

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public static IMDB getInstance() {
        if (null == instance) {
            synchronized (obj) {
                if (null == instance) {
                    instance = new IMDB();
                }
            }
        }
        return instance;
    }

    private IMDB() {

    }

    public void clearSendingMsg() {
        if (null != db) {
            db.clearSendingMsg();
        }
    }

    /**
     * Clearing the field after closing sends later calls down their fallback paths instead of
     * reaching a closed helper.
     */
    public void close() {
        if (null != db) {
            db.close();
            db = null;
        }
    }

    public void deleteAllThreads() {
        if (null != db) {
            db.deleteAllThreads();
        }
    }

    public void deleteAllThreadsExceptMsgs() {
        if (null != db) {
            db.deleteAllThreadsExceptMsgs();
        }
    }

    /**
     * Returns the helper's list, or null when there is no helper.
     */
    public ArrayList<String> deleteAllThreadsMessageByTime(String time) {
        if (null != db) {
            return db.deleteAllThreadsMessageByTime(time);
        }
        return null;
    }

    public void deleteMessage(String threadid, String messageId) {
        if (null != db) {
            db.deleteMessage(threadid, messageId);
        }
    }

    public void deleteThread(String id) {
        if (null != db) {
            db.deleteThread(id);
        }
    }

    /**
     * Unlike group_queryAll, which returns null, this returns an empty list when there is no
     * helper.
     */
    public ArrayList<SIXmppGroupInfo> getContactGroup() {
        if (null != db) {
            return db.getContactGroup();
        }
        return new ArrayList<SIXmppGroupInfo>();
    }

    public SIXmppGroupInfo getGroupById(String cid) {
        if (null != db) {
            return db.getGroupById(cid);
        }
        return null;
    }

    /**
     * Returns 0 when there is no helper.
     */
    public int getGroupProp(String threadid) {
        if (null != db) {
            return db.getGroupProp(threadid);
        }
        return 0;
    }

    public SIXmppMessage getLatestMsgById(String threadId) {
        if (null != db) {
            return db.getLatestMsgById(threadId, mUsername);
        }
        return null;
    }


    public void init(Context context, String username) {
    }

    /**
     * The helper's int result counts as success when it is zero or more; a negative result, or
     * having no helper, gives false.
     */
    public boolean groupSetMoreAttributes(String cid, String key, String values) {
        if (null != db) {
            return db.groupSetMoreAttributes(cid, key, values) >= 0;
        }
        return false;
    }

    public void group_addMember(String cid, String username) {
        if (null != db) {
            db.group_addMember(cid, username);
        }
    }

    public void group_deleteAllGroups() {
        if (null != db) {
            db.group_deleteAllGroups();
        }
    }

    public void group_deleteGroup(String cis) {
        if (null != db) {
            db.group_deleteGroup(cis);
        }
    }

    public void group_insertGroup(SIXmppGroupInfo info) {
        if (null != db) {
            db.group_insertGroup(info);
        }
    }

    public void group_kickMember(String cid, String username) {
        if (null != db) {
            db.group_kickMember(cid, username);
        }
    }

    public ArrayList<SIXmppGroupInfo> group_queryAll() {
        if (null != db) {
            return db.group_queryAll();
        }
        return null;
    }

    /**
     * Same success rule as groupSetMoreAttributes: a result of zero or more means true.
     */
    public boolean group_setNickname(String cid, String name) {
        if (null != db) {
            return db.group_setNickname(cid, name) >= 0;
        }
        return false;
    }

    /**
     * Returns -1 when there is no helper.
     */
    public long insertGroupProp(String threadid) {
        if (null != db) {
            return db.insertGroupProp(threadid);
        }
        return -1;
    }

    public void insertMessage(String threadid, String username, SIXmppMessage msg, SIXmppThreadInfo.Type groupType) {
        if (null != db) {
            db.insertMessage(threadid, username, msg, groupType);
        }
    }

    /**
     * True only while a helper is held; it is false after close().
     */
    public boolean isInit() {
        return null != db;
    }

    public SIXmppP2PInfo p2p_query(String from) {
        if (null != db) {
            return db.p2p_query(from);
        }
        return null;
    }

    /**
     * A helper result of zero or more means true.
     */
    public boolean p2p_setAttributes(String from, String key, String values) {
        if (null != db) {
            return db.p2p_setAttributes(from, key, values) >= 0;
        }
        return false;
    }

    public ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String fromuser) {
        if (null != db) {
            return db.queryAllImageMsgOfThread(fromuser, mUsername);
        }
        return null;
    }

    /**
     * Forwards to the helper's queryMsgCount and returns 0 when there is no helper.
     */
    public int queryAllMegCount(String fromuser) {
        if (null != db) {
            return db.queryMsgCount(fromuser);
        }
        return 0;
    }

    public ArrayList<SIXmppMessage> queryAllMessageOfThread(String fromuser, int limit) {
        if (null != db) {
            return db.queryAllMessageOfThread(fromuser, limit, mUsername);
        }
        return null;
    }

    public ArrayList<SIXmppThreadInfo> queryAllThreads() {
        if (null != db) {
            return db.queryAllThreads();
        }
        return null;
    }

    public int queryAllThreadsMessageCount() {
        if (null != db) {
            return db.queryAllThreadsMessageCount();
        }
        return 0;
    }

    /**
     * This is the only wrapper that catches exceptions. A helper failure is logged and returns
     * null, the same as "not found", so OnconIMMessageFromTxt goes on to build the message.
     */
    public SIXmppMessage queryMessageOfThreadById(String fromuser, String messageId) {
        try {
            if (null != db) {
                return db.queryMessageOfThreadById(fromuser, messageId, mUsername);
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return null;
    }

    /**
     * The count is passed to the helper's queryMsgByPage together with mUsername.
     */
    public ArrayList<SIXmppMessage> queryMsgByCount(String threadid, int count) {
        if (null != db) {
            return db.queryMsgByPage(threadid, mUsername, count);
        }
        return null;
    }

    /**
     * Returns an empty list rather than null when there is no helper.
     */
    public ArrayList<SIXmppMessage> queryMsgByLimit(String threadid, int id, int limit,
                                                    String condition) {
        if (null != db) {
            return db.queryMsgByLimit(threadid, mUsername, id, limit, condition);
        }

        return new ArrayList<SIXmppMessage>();
    }

    /**
     * This overload returns nothing; the one-argument overload below returns the helper's int.
     */
    public void updNewMsgCount(String fromuser, int infoContent) {
        if (null != db) {
            db.updNewMsgCount(fromuser, infoContent);
        }
    }

    public void updateMessage(String fromuser, SIXmppMessage message) {
        if (null != db) {
            db.updateMessage(fromuser, message);
        }
    }

    public void updateMessageAudioPath(String threadid, String ref, String audioPath) {
        if (null != db) {
            db.updateMessageAudioPath(threadid, ref, audioPath);
        }
    }

    public void updateMessageImagePath(String threadid, String ref, String imagePath) {
        if (null != db) {
            db.updateMessageImagePath(threadid, ref, imagePath);
        }
    }

    public void updateMessageReadids(String threadid, String ref, String readids) {
        if (null != db) {
            db.updateMessageReadids(threadid, ref, readids);
        }
    }

    public void updateMessageSendTime(String threadid, String ref, long time) {
        if (null != db) {
            db.updateMessageSendTime(threadid, ref, time);
        }
    }

    /**
     * Forwards to the helper method spelled updateMessageSnaptime.
     */
    public void updateMessageSnapTime(String threadid, String ref, String snaptime) {
        if (null != db) {
            db.updateMessageSnaptime(threadid, ref, snaptime);
        }
    }

    public void updateMessageStatusArrived(String threadid, String ref) {
        if (null != db) {
            db.updateMessageStatusArrived(threadid, ref);
        }
    }

    public void updateMessageStatusError(String threadid, String ref) {
        if (null != db) {
            db.updateMessageStatusError(threadid, ref);
        }
    }

    public void updateMessageStatusReaded(String threadid, String ref) {
        if (null != db) {
            db.updateMessageStatusReaded(threadid, ref);
        }
    }

    public void updateMessageStatusSended(String threadid, String ref) {
        if (null != db) {
            db.updateMessageStatusSended(threadid, ref);
        }
    }

    public void updateMessageThumbnailPath(String threadid, String ref, String thumbnail) {
        if (null != db) {
            db.updateMessageThumbnailPath(threadid, ref, thumbnail);
        }
    }

    public void updateMessageUrgeStatus(String threadId, String messageId, SIXmppMessage.UrgeStatus status) {
        if (null != db) {
            db.updateMessageUrgeStatus(threadId, messageId, status);
        }

    }

    /**
     * Starts with an empty list so the caller gets one when there is no helper; otherwise the
     * helper's result is returned as is.
     */
    public ArrayList<SIXmppMessage> updateRecvMsgView(String threadid) {
        ArrayList<SIXmppMessage> ret = new ArrayList<>();
        if (null != db) {
            ret = db.updateRecvMsgView(threadid);
        }
        return ret;
    }

    public ArrayList<SIXmppMessage> updateSendMsgReaded(String threadid) {
        ArrayList<SIXmppMessage> ret = new ArrayList<>();
        if (null != db) {
            ret = db.updateSendMsgReaded(threadid);
        }
        return ret;
    }

    public void updateThread(String id, String status, SIXmppThreadInfo.Type type) {
        if (null != db) {
            db.updateThread(id, status, type);
        }
    }

    public void updateThreadAtStatus(String userName, int infoCount) {
        if (null != db) {
            db.updateThreadAtStatus(userName, infoCount);
        }
    }

    /**
     * Returns the helper's int, or 0 when there is no helper.
     */
    public int updNewMsgCount(String fromuser) {
        int ret = 0;
        if (null != db) {
            ret = db.updNewMsgCount(fromuser);
        }
        return ret;
    }

    /**
     * Overload that also passes currentId; it uses the same empty-list fallback.
     */
    public ArrayList<SIXmppMessage> updateRecvMsgView(String threadid, String currentId) {
        ArrayList<SIXmppMessage> ret = new ArrayList<>();
        if (null != db) {
            ret = db.updateRecvMsgView(threadid, currentId);
        }
        return ret;
    }

    /**
     * Same pattern as the one-argument updateSendMsgReaded, with currentId passed through.
     */
    public ArrayList<SIXmppMessage> updateSendMsgReaded(String threadid, String currentId) {
        ArrayList<SIXmppMessage> ret = new ArrayList<>();
        if (null != db) {
            ret = db.updateSendMsgReaded(threadid, currentId);
        }
        return ret;
    }

}
