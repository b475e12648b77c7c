package com.ralreno.oncon.api.core.push;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLoginoutListener;
import com.ralreno.oncon.api.IMLogoutListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.core.push.core.OnconPushCore;
import com.ralreno.oncon.api.core.push.manager.ListenerManager;
import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;
import com.ralreno.oncon.api.core.push.manager.PushMsgSender;

import java.util.List;

/**
 * 推送功能的总操作接口
 * <pre>
 * 使用方法如下:
 * 1.		PushConnection pushConnection = new PushConnection(this);
 * 2.		pushConnection.setHostPort(SIXmppAccout.host,SIXmppAccout.port);
 * 3.		pushConnection.setDomain(domain);
 * 4.		pushConnection.login(sixmppAccount,this);
 * 5.		pushConnection.addReceivedMessageListener(this);
 * 6.		pushConnection.addConnectionListener(this);
 * </pre>
 */
public class PushConnection {

	private Context mContext;

	/**
	 * Every instance initializes the shared OnconPushCore singleton with this context.
	 */
	public PushConnection(Context context) {
		this.mContext = context;
		OnconPushCore.getInstance().init(this.mContext);
	}

	/**
	 * 尝试尽快重新建立连接
	 * @param accout
	 */
	public void wakeupHeartBeat(final SIXmppAccout accout) {
		String peerId = PushConnectionManager.getInstance().getUsername();
		if (TextUtils.isEmpty(peerId)) {
			//尚无用户名时启动心跳
			OnconPushCore.getInstance().startHeartBeat(accout);
		} else {
			//已有用户名时唤醒心跳
			OnconPushCore.getInstance().wakeupHeartBeat(accout);
		}
	}

	/**
	 * 开始尝试登陆
	 * 
	 * @param accout
	 */
	public void startHeartBeat(final SIXmppAccout accout) {
		OnconPushCore.getInstance().startHeartBeat(accout);
	}

	/**
	 * <pre>
	 * 参数：域名 
	 * </pre>
	 * @param domain
	 */
	public void setDomain(String domain) {
		// Also derives the conference domain: domain d gives conference.d. These fields are
		// static, so the change affects every instance.
		SIXmppAccout.domain = domain;
		SIXmppAccout.conferenceDomain = "conference." + domain;
	}

	/**
	 * ip地址和端口一个都不能少
	 * <pre>
	 * 总共2个参数，两个参数必须同时设置   参数1：ip地址  参数: 端口    
	 * </pre>
	 * @param host
	 * @param port
	 */
	public void setHostPort(String host, int port) {
		// Static fields shared by all instances. Set them before login, as the usage steps in the
		// class comment show.
		SIXmppAccout.host = host;
		SIXmppAccout.port = port;
	}

	/**
	 * 增加链接监听
	 * 
	 * @param connectionListener
	 */
	public void addConnectionListener(SIXmppConnectionListener connectionListener) {
		 ListenerManager.getInstance().addConnectionListener(connectionListener);
	}

	/**
	 * 移除链接监听
	 * 
	 * @param connectionListener
	 */
	public void removeConnectionListener(SIXmppConnectionListener connectionListener) {
		 ListenerManager.getInstance().removeConnectionListener(connectionListener);
	}

	/**
	 * 增加消息接收监听
	 * 
	 * @param listener
	 */
	public void addReceivedMessageListener(SIXmppReceiveMessageListener listener) {
		 ListenerManager.getInstance().addReceiverMessageListener(listener);
	}

	/**
	 * 移除消息接收监听
	 * 
	 * @param listener
	 */
	public void removeReceivedMessageListener(SIXmppReceiveMessageListener listener) {
		 ListenerManager.getInstance().removeReceiverMessageListener(listener);
	}

	/**
	 * 登陆
	 * 
	 * @param account
	 * @param loginListener
	 */
	public void login(final SIXmppAccout account,final IMLoginListener loginListener) {
		// Returns at once and logs in on a new thread. If the username or password is null,
		// loginListener gets ACCOUNT_MISSINFO.
		new Thread() {
			public void run() {
				if (account.getUsername() != null
						&& account.getPassword() != null) {
					 OnconPushCore.getInstance().login(account,loginListener);
				} else if (loginListener != null) {
					loginListener.onError(IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO, "");
				}
			}
		}.start();
	}
	
	/**
	 * 登陆
	 * 
	 * @param account
	 */
	public void login(final SIXmppAccout account) {
		login(account,null);
	}

	/**
	 * 登出
	 * 
	 * @param listener
	 */
	public void logout(final IMLogoutListener listener) {
		// Returns at once; the logout runs on a new thread.
		new Thread() {
			public void run() {
				 OnconPushCore.getInstance().logout(listener);
			}
		}.start();
	}
	
	/**
	 * 登出
	 */
	public void logout() {
		 // Unlike logout(listener), this runs on the caller's thread.
		 OnconPushCore.getInstance().logout(null);
	}


	/**
	 * 获取链接监听器
	 * 
	 * @return
	 */
	public List<SIXmppConnectionListener> getConnectionListeners() {
		return  ListenerManager.getInstance().getmConnectionListeners();
	}


	/**
	 * 获取通知消息接收监听器
	 * 
	 * @return
	 */
	public List<SIXmppReceiveMessageListener> getReceiveMessageListener() {
		return  ListenerManager.getInstance().getmReceiveMessageListeners();
	}

	/**
	 * 获取链接状态
	 * 
	 * @return
	 */
	public int getConnectionStatus() {
		return  PushConnectionManager.getInstance().getConnectionStatus();
	}

	/**
	 * 获取链接错误码
	 * 
	 * @return
	 */
	public int getmConnectionErrorCode() {
		return  PushConnectionManager.getInstance().getConnectionErrorCode();
	}

	public void sendReadMessage(String msgID ,String sixmppid,boolean isFriend) {
		PushMsgSender.getInstance().sendReadMessage(msgID ,sixmppid,isFriend);
	}
}
