/*
 * Entry point for the instant-messaging layer. The constructor initialises the shared
 * OnconChatCore with the context and creates one chat manager and one group chat manager, which
 * this object keeps for its lifetime. Login, and logout with a listener, run on fresh background
 * threads and report back only through their listeners. State, listeners and sending are delegated
 * to the singletons IMConnectionManager, ListenerManager, IMMsgSender and MsgManager, so every
 * IMConnection instance sees the same connection. Domain and host settings are written to static
 * fields of SIXmppAccout, so they apply to every account rather than to one.
 */
package com.ralreno.oncon.api.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLoginoutListener;
import com.ralreno.oncon.api.IMLogoutListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReadMessageListener;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.core.im.core.OnconChatCore;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.IMMsgSender;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;
import com.ralreno.oncon.api.core.im.manager.MsgManager;

import java.util.List;

public class IMConnection {

    private Context mContext;


    private SIXmppChatManager mChatManager;
    private SIXmppGroupChatManager mGroupChatManager;


    public IMConnection(Context context) {
        mContext = context;
        // Every construction calls init again on the same core singleton, using this context.
        OnconChatCore.getInstance().init(mContext);
        mChatManager = new SIXmppChatManager();
        mGroupChatManager = new SIXmppGroupChatManager();
    }


    public void login(SIXmppAccout accout) {
        // With a null listener, a missing username or password is dropped silently, because the
        // error branch only fires for a non-null listener.
        login(accout, null);
    }


    public void login(final SIXmppAccout accout, final IMLoginListener loginListener) {
        // Each call starts its own thread and returns at once. A null account therefore fails
        // inside that thread, not in the caller.
        new Thread() {
            @Override
            public void run() {
                // 用户名或密码为空时不登录
                if (accout.getUsername() != null && accout.getPassword() != null) {
                    // Only null is rejected; empty username or password strings still go on to
                    // login.
                    OnconChatCore.getInstance().login(accout, loginListener);
                } else if (loginListener != null) {
                    // The error message passed is an empty string; the error code alone carries
                    // the reason.
                    loginListener.onError(IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO, "");
                }
            }
        }.start();
    }


    public void logout() {
        // Unlike the listener overload, this runs on the caller's thread and passes a null
        // listener to the core.
        OnconChatCore.getInstance().logout(null);
    }


    public void logout(final IMLogoutListener logoutListener) {
        new Thread() {
            @Override
            public void run() {
                OnconChatCore.getInstance().logout(logoutListener);
            }
        }.start();
    }


    /**
     * 获取im连接状态 {@link IMState}
     *
     * @return
     */
    public int getConnectionStatus() {
        // The value comes from the shared connection manager, so it reflects the last login or
        // logout made through any instance.
        return IMConnectionManager.getInstance().getConnectionStatus();
    }


    /**
     * 获取登录im连接失败的错误代码 {@link IMConnectionError}
     *
     * @return
     */
    public int getmConnectionErrorCode() {
        return IMConnectionManager.getInstance().getConnectionErrorCode();
    }


    /**
     * 添加im连接监听器
     *
     * @param l {@link SIXmppConnectionListener}
     */
    public void addConnectionListener(SIXmppConnectionListener l) {
        ListenerManager.getInstance().addConnectionListener(l);
    }


    /**
     * 删除im连接监听器
     *
     * @param l {@link SIXmppConnectionListener}
     */
    public void removeConnectionListener(SIXmppConnectionListener l) {
        ListenerManager.getInstance().removeConnectionListener(l);
    }


    public List<SIXmppConnectionListener> getConnectionListeners() {
        return ListenerManager.getInstance().getmConnectionListeners();
    }


    /**
     * 设置xmpp服务器的域名
     *
     * @param domain 域名
     */
    public void setDomain(String domain) {
        // The conference domain is derived by prefixing "conference.", so a domain of "chat" gives
        // "conference.chat".
        SIXmppAccout.domain = domain;
        SIXmppAccout.conferenceDomain = "conference." + domain;
    }


    /**
     * 设置xmpp服务器的域名
     *
     * @param domain           域名
     * @param conferenceDomain 群组域名
     */
    public void setDomain(String domain, String conferenceDomain) {
        SIXmppAccout.domain = domain;
        SIXmppAccout.conferenceDomain = conferenceDomain;
    }


    /**
     * 设置xmpp服务器的ip
     *
     * @param host
     */
    public void setHostPort(String host, int port) {
        // Static fields, so the new host and port apply to every account used afterwards.
        SIXmppAccout.host = host;
        SIXmppAccout.port = port;
    }


    public void startHeartBeat(SIXmppAccout accout) {
        OnconChatCore.getInstance().startHeartBeat(accout);
    }


    public void wakeupHeartBeat(SIXmppAccout accout) {
        // TextUtils.isEmpty treats both null and "" as empty. With no username held by the
        // connection manager, a full heartbeat start is done instead of a wakeup.
        if (TextUtils.isEmpty(IMConnectionManager.getInstance().getUsername())) {
            OnconChatCore.getInstance().startHeartBeat(accout);
        } else {
            OnconChatCore.getInstance().wakeupHeartBeat(accout);
        }
    }


    /**
     * *添加接受消息监听器
     *
     * @param l {@link SIXmppReceiveMessageListener}
     */
    public void addReceivedMessageListener(SIXmppReceiveMessageListener l) {
        ListenerManager.getInstance().addReceiverMessageListener(l);
    }


    /**
     * 删除接受消息监听器
     *
     * @param l {@link SIXmppReceiveMessageListener}
     */
    public void removeReceivedMessageListener(SIXmppReceiveMessageListener l) {
        ListenerManager.getInstance().removeReceiverMessageListener(l);
    }


    /**
     * 发送消息
     *
     * @param message {@link SIXmppMessage}
     */
    public void sendBatchMsg(SIXmppMessage message) {
        // Goes through the same point-to-point send path as the three-argument overload, which
        // also returns the message it builds.
        IMMsgSender.getInstance().m1_contact_p2p_send(message);
    }


    /**
     * 发送消息
     *
     * @param to      发送到的用户id
     * @param content 消息内容
     * @param t       消息类型
     * @return
     */
    public SIXmppMessage sendBatchMsg(String to, String content, SIXmppMessage.ContentType t) {
        return IMMsgSender.getInstance().m1_contact_p2p_send(to, content, t);
    }

    /**
     * 发送消息回执
     *
     * @param from      发送到的用户id
     * @param messageId 消息id
     * @param isGroup   是否是群消息
     */
    public void sendReadMessage(String from, String messageId, boolean isGroup) {
        IMMsgSender.getInstance().sendReadMessage(from, messageId, isGroup);
    }

    /**
     * 撤销消息
     *
     * @param from      发送到的用户id
     * @param messageId 消息id
     * @param isGroup   是否是群消息
     */
    public void repealMessage(String from, String messageId, boolean isGroup) {
        IMMsgSender.getInstance().repealMessage(from, messageId, isGroup);
    }

    public void getMessageReadids(String from, SIXmppMessage msg, SIXmppReadMessageListener readListener) {
        MsgManager.getInstance().getMessageReadids(from, msg, readListener);
    }

    /**
     * The same instance is returned on every call, so chats created through it stay cached.
     */
    public SIXmppChatManager getChatManager() {
        return mChatManager;
    }


    /**
     * 添加发送消息服务器的回调监听器
     *
     * @param l {@link SIXmppSendMessageListener}
     */
    public void addSendMessageListener(SIXmppSendMessageListener l) {
        ListenerManager.getInstance().addSendMessageListener(l);
    }


    /**
     * 删除添加发送消息服务器的回调监听器
     *
     * @param l {@link SIXmppSendMessageListener}
     */
    public void removeSendMessageListener(SIXmppSendMessageListener l) {
        ListenerManager.getInstance().removeSendMessageListener(l);
    }


    /**
     * 获取群聊相关的类
     *
     * @return
     */
    public SIXmppGroupChatManager getGroupChatManager() {
        return mGroupChatManager;
    }


    /**
     * 获取接受消息的监听器
     *
     * @return {@link SIXmppReceiveMessageListener} 列表
     */
    public List<SIXmppReceiveMessageListener> getReceiveMessageListener() {
        return ListenerManager.getInstance().getmReceiveMessageListeners();
    }
}
