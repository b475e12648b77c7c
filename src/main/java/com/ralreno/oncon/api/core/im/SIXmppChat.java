package com.ralreno.oncon.api.core.im;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.manager.IMMsgSender;

/**
 * 单聊会话: every send goes to the fixed peer as a P2P message.
 */
public class SIXmppChat {

    private String peer;

    public SIXmppChat(String peer) {
        this.peer = peer;
    }

    /**
     * 发送文本信息, without saving it to the SDK's message store.
     */
    public SIXmppMessage sendTextMessageNoDB(String content) {
        return IMMsgSender.getInstance().
                sendTextMessage(peer, content, SIXmppThreadInfo.Type.P2P, false);
    }
}
