/*
 * Receives one-to-one chat stanzas, queues each one as a Message and starts or wakes the p2p
 * worker thread.
 */
package com.ralreno.oncon.api.core.push.listener;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/****************************************************************
 * 
 * 一对一消息接收监听器
 * 
 *****************************************************************/
public class ChatPacketListener extends MsgPacketListener {
    /**
     * Cap on how many dealer threads the worker may run at once.
     */
    private int size=20;

    public void processPacket(Stanza packet) {
        super.processPacket(packet);
        // 起线程处理消息
        messages.add((Message) packet);
        process(size,ManageThread.Type.p2p);
    }
}
