/*
 * Adds each incoming stanza, cast to Message, to the inherited messages list, then calls process
 * with size 20 and the mng type.
 */
package com.ralreno.oncon.api.core.im.listener;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 管理/扩展消息接收监听器
 */
public class ManageMsgDealListener extends MsgPacketListener {
	private int size = 20;

	@Override
	public void processPacket(Stanza packet) {
		super.processPacket(packet);
		// 起线程处理消息
		messages.add((Message) packet);
		process(size, ManageThread.Type.mng);
	}
}
