/*
 * Holds one shared Android context and forwards push-service lifecycle calls to other singletons.
 * init stores the context and passes it to the IM core, connection manager and message sender, so
 * it must run before the other methods. Login and both heartbeat paths first initialize PushDB
 * with the context and the account username, then delegate to PushConnectionManager. Logout clears
 * the registered listeners and then delegates.
 */
package com.ralreno.oncon.api.core.push.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLogoutListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.push.data.PushDB;
import com.ralreno.oncon.api.core.push.manager.ListenerManager;
import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;
import com.ralreno.oncon.api.core.push.manager.PushMsgSender;

public class OnconPushCore {

	private static volatile OnconPushCore instance;

	private static final Object obj = new Object();

	private Context mContext = null;

	private OnconPushCore() {

	}

	/**
	 * Double-checked locking: the second null check inside the lock stops two threads that both
	 * saw null from each creating an instance.
	 */
	public static OnconPushCore getInstance() {
		if (instance == null) {
			synchronized (obj) {
				if (instance == null) {
					instance = new OnconPushCore();
				}
			}
		}
		return instance;
	}

	/**
	 * Reports only whether getInstance has run, not whether init has set a context.
	 */
	public static boolean isInit() {
		return instance == null ? false : true;
	}

	public void clear() {
		mContext = null;
	}

	public Context getContext() {
		return mContext;
	}

	// Init
	public void init(Context ctx) {
		// Login and the heartbeat methods pass this context to PushDB, so calling them before init
		// passes null.
		mContext = ctx;
		OnconIMCore.getInstance().init(mContext);
		PushConnectionManager.getInstance().init(mContext);
		PushMsgSender.getInstance().init(mContext);
		ListenerManager.getInstance()
				.addConnectionListener(afterLoginConnListener);
	}

	private SIXmppConnectionListener afterLoginConnListener = new SIXmppConnectionListener() {

		@Override
		public void loginStatusChanged(int xmppStatus) {
		}
	};

	// 登陆并启动push
	public void login(SIXmppAccout account, IMLoginListener imll) {
		PushDB.getInstance().init(mContext, account.getUsername());
		// 1.连接服务器，登陆xmpp账号
		PushConnectionManager.getInstance().login(account, imll);
	}

	public void logout(IMLogoutListener imll) {
		logout(true, imll);
	}

	public void startHeartBeat(SIXmppAccout account) {
		PushDB.getInstance().init(mContext, account.getUsername());
		PushConnectionManager.getInstance().startHeartBeat(account);
	}
	
	public void wakeupHeartBeat(SIXmppAccout account){
		PushDB.getInstance().init(mContext, account.getUsername());
		PushConnectionManager.getInstance().wakeupHeartBeat();
	}

	public void logout(boolean forceLogout, IMLogoutListener imll) {
		try {
			// Exceptions from clearing listeners are ignored so the connection logout below still
			// runs.
			ListenerManager.getInstance().clear();
		} catch (Exception e) {

		}
		PushConnectionManager.getInstance().logout(forceLogout, imll);
	}

	/**
	 * Takes the username from the connection manager and returns silently if that manager is
	 * uninitialized or the username is null or empty.
	 */
	public void wakeupHeartBeat() {
		if (!PushConnectionManager.isInit()) {
			return;
		}

		String username = PushConnectionManager.getInstance().getUsername();
		if (TextUtils.isEmpty(username)) {
			return;
		}
		PushDB.getInstance().init(mContext, username);
		PushConnectionManager.getInstance().wakeupHeartBeat();
	}
}
