/*
 * Acts as the chat-side entry point that wires Android's Context into the IM subsystems and hands
 * work on to them. init must run first: it stores the Context that login, startHeartBeat and
 * wakeupHeartBeat pass to IMDB, and it initialises OnconIMCore and the connection, sender, group
 * and message managers in turn. The send methods are thin wrappers around IMMsgSender. A
 * synchronized map of named threads lets callers start, stop and forget background send-error jobs
 * by key.
 */
package com.ralreno.oncon.api.core.im.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLogoutListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.IMMsgSender;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;
import com.ralreno.oncon.api.core.im.manager.MsgManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OnconChatCore {
    private static final Object obj = new Object();
    private static volatile OnconChatCore instance;
    /**
     * Maps a caller-chosen name to its send-error thread. Putting the same name again replaces the
     * entry, but the earlier thread keeps running.
     */
    private Map<String, Thread> sendErrThreads = Collections.synchronizedMap(new HashMap<String, Thread>());
    private Context mContext = null;
    private Thread getMsgStatusThread = null;
    
    /**
     * Registered with ListenerManager in init; its callback does nothing.
     */
    private SIXmppConnectionListener afterLoginConnListener = new SIXmppConnectionListener() {
        @Override
        public void loginStatusChanged(int statusCode) {

        }
    };
    
    private OnconChatCore() {
    }

    /**
     * Uses double-checked locking on obj. The volatile field ensures other threads see a fully
     * built instance.
     */
    static public OnconChatCore getInstance() {
        if (instance == null) {
            synchronized (obj) {
                if (instance == null) {
                    instance = new OnconChatCore();
                }
            }
        }
        return instance;
    }
    
    /**
     * Becomes true as soon as getInstance has been called once, even if init has not run.
     */
    static public boolean isInit() {
        return instance != null;
    }
    
    /**
     * Drops only the stored Context. Managers initialised in init keep whatever they received.
     */
    public void clear() {
        mContext = null;
    }
    
    /**
     * Stores the thread in the map before starting it, so termSendErrThread can find it as soon as
     * it runs. Any exception is printed and swallowed.
     */
    public void execSendErrThread(String name, Runnable runnable) {
        try {
            Thread thread = new Thread(runnable);
            sendErrThreads.put(name, thread);
            thread.start();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    public Context getContext() {
        return mContext;
    }
    
    /**
     * OnconIMCore is initialised before the managers, so Constants such as the package name and
     * temp directory are set before they run.
     */
    public void init(Context c) {
        mContext = c;
        OnconIMCore.getInstance().init(c);
        IMConnectionManager.getInstance().init(c);
        IMMsgSender.getInstance().init(c);
        GroupManager.getInstance().init(c);
        MsgManager.getInstance().init(c);
        ListenerManager.getInstance().addConnectionListener(afterLoginConnListener);
    }

    /**
     * Opens the per-user database with the stored Context before connecting. mContext is null
     * unless init has run and clear has not.
     */
    public void login(SIXmppAccout account, IMLoginListener listener) {
        IMDB.getInstance().init(mContext, account.getUsername());
        IMConnectionManager.getInstance().login(account, listener);
    }

    /**
     * Counts as a user-initiated logout (isUserLogout = true).
     */
    public void logout(IMLogoutListener listener) {
        logout(true, listener);
    }
    
    public void removeSendErrThread(String key) {
        sendErrThreads.remove(key);
    }
    
    public SIXmppMessage sendAudioMessage(String threadId, String voiceFilePath, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendAudioMessage(threadId, voiceFilePath, threadType);
    } 
    
    public SIXmppMessage sendDynExpMessage(String threadId, String localExpPath,
                                           String extend, SIXmppThreadInfo.Type threadType) {
        // IMMsgSender takes extend after threadType, so the arguments are reordered here.
        return IMMsgSender.getInstance().sendDynExpMessage(threadId, localExpPath, threadType, extend);
    }

    public SIXmppMessage sendFileMessage(String threadId, String filePath, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendFileMessage(threadId, filePath, threadType);
    }

    public SIXmppMessage sendImageMessage(String threadId, String localImgPath,
                                          boolean isSendFull, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendImageMessage(threadId, localImgPath, isSendFull, threadType);
    }
    
    public SIXmppMessage sendImageTextMessage(String recver, String title, String link, String desc,
                                              String thumb, String source, String appid, SIXmppThreadInfo.Type recverType) {
        return IMMsgSender.getInstance().sendImageTextMessage(recver, title, link,
                                                  desc, thumb, source, appid, recverType);
    }

    public SIXmppMessage sendLinkMessage(String recver, SIXmppMessage.LinkMsgType type, 
                                         String title,String desc, String unionId, String pid,
                                         String url, String image, String appId,
                                         SIXmppThreadInfo.Type recverType) {

        return IMMsgSender.getInstance().sendLinkMessage(recver, type, title, desc, 
                                             unionId, pid, url, image, appId, recverType);

    }
    
    public SIXmppMessage sendLocMessage(String contactId, String lon, String lat,
                                        String locationUrl, String locationText, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendLocMessage(contactId, lon, lat, locationUrl, locationText, threadType);
    }
    
    public SIXmppMessage sendLocMessageNoDB(String contactId, String lon, String lat,
                                            String locationUrl, String locationText, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendLocMessageNoDB(contactId, lon, lat, locationUrl, locationText, threadType);
    }

    public SIXmppMessage sendMusicMessage(String recver, String title, String desc, String musicUri,
                                          String musicDataUrl, String coverUrl, String appid, SIXmppThreadInfo.Type recverType) {
        return IMMsgSender.getInstance().sendMusicMessage(recver, title, desc, musicUri,
                                              musicDataUrl, coverUrl, appid, recverType);
    }

    public SIXmppMessage sendPublicAccountNameCardMessage(String pid, String pName, String pNo, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendPublicAccountNameCardMessage(pid, pName, pNo, threadType);
    } 
    
    public SIXmppMessage sendSnapPicMessage(String snapId, String localPicPath,
                                            int viewTime, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendSnapPicMessage(snapId, localPicPath, viewTime, threadType);
    } 
    
    public SIXmppMessage sendTalkPicMessage(String talkId, String filePath,
                                            String msgId, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendTalkPicMessage(talkId, filePath, msgId, threadType);
    } 

    public SIXmppMessage sendTextMessage(String recver, String content, SIXmppThreadInfo.Type recverType) {
        // Differs from sendTextMessageNoDB only in the last flag passed to IMMsgSender: true here,
        // false there.
        return IMMsgSender.getInstance().sendTextMessage(recver, content, recverType, true);
    } 
    
    public SIXmppMessage sendTextMessageNoDB(String recver, String content, SIXmppThreadInfo.Type recverType) {
        return IMMsgSender.getInstance().sendTextMessage(recver, content, recverType, false);
    }
    
    public SIXmppMessage sendVideoMessage(String threadId, String filePath,
                                          String thumbPath, SIXmppThreadInfo.Type threadType) {
        return IMMsgSender.getInstance().sendVideoMessage(threadId, filePath, thumbPath, threadType);
    }
    
    /**
     * Like login, it points IMDB at this account's data before the connection manager acts.
     */
    public void startHeartBeat(SIXmppAccout account) {
        IMDB.getInstance().init(mContext, account.getUsername());
        IMConnectionManager.getInstance().startHeartBeat(account);
    }
    
    public void syncMsg(SIXmppMessage message, SIXmppThreadInfo.Type threadType, boolean isLastMsg) {
        MsgManager.getInstance().syncMsg(message, threadType, isLastMsg);
    }
    
    /**
     * Interrupts and removes the thread only if it exists and is not already interrupted. An entry
     * whose thread is already interrupted stays in the map. A missing key only prints the first
     * log line.
     */
    public void termSendErrThread(String key, SIXmppMessage.SendStatus status) {
        try {
            Thread thread = sendErrThreads.get(key);
            System.out.println(key + "  send err thread interrupted 1 status:" + status);
            if (thread != null && !thread.isInterrupted()) {
                System.out.println(key + "  send err thread interrupted 2 status:" + status);
                thread.interrupt();
                removeSendErrThread(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void wakeupHeartBeat(SIXmppAccout account) {
        IMDB.getInstance().init(mContext, account.getUsername());
        IMConnectionManager.getInstance().wakeupHeartBeat();
    }

    /**
     * Clears listeners first, ignoring any failure, so the connection logout still runs.
     */
    public void logout(boolean isUserLogout, IMLogoutListener listener) {
        try {
            ListenerManager.getInstance().clear();
        } catch (Exception e) {
        }
        
        IMConnectionManager.getInstance().logout(isUserLogout, listener);

    }

    /**
     * Uses the username held by IMConnectionManager instead of an account argument. It returns
     * quietly if that manager was never initialised or the username is null or empty.
     */
    public void wakeupHeartBeat() {
        if (!IMConnectionManager.isInit()) {
            return;
        }
        String username = IMConnectionManager.getInstance().getUsername();
        if (TextUtils.isEmpty(username)) {
            return;
        }
        IMDB.getInstance().init(mContext, username);
        IMConnectionManager.getInstance().wakeupHeartBeat();
    }
}
