/*
 * Runs a heartbeat wake-up on a background thread and keeps at most one such thread alive. When
 * the chat core is initialised and the network is connected, that thread calls wakeupHeartBeat.
 */
package com.ralreno.oncon.api.core.im.service;

import com.ralreno.oncon.api.core.im.core.OnconChatCore;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.api.util.Log;

/**
 * Im心跳处理类
 * 
 */
public class ChatHeartBeat {

	private static final Object obj = new Object();
	private static Thread thread = null;

	public static void exec() {
		try {
			// The check is repeated under the lock so that two concurrent callers cannot both
			// start a thread.
			if(thread == null || thread.getState() == Thread.State.TERMINATED){
				synchronized (obj) {
					if(thread == null || thread.getState() == Thread.State.TERMINATED){
						thread = new Thread() {
							@Override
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

	/**
	 * 心跳处理逻辑
	 * 
	 * 如果已完成初始化, 同时网络必须可用, 才调用心跳服务, 否则什么也不做
	 */
	private static void heartBeat() {
		try {
			if (OnconChatCore.isInit()
					&& NetworkStatusCheck.isNetworkConnected(OnconChatCore
							.getInstance().getContext())) {
				OnconChatCore.getInstance().wakeupHeartBeat();
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}

}
