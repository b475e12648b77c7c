/*
 * The client-to-owner callback: it carries parsed non-PING messages, and the socket on which
 * authentication was rejected so that it can re-authenticate.
 */
package com.fenvino.livebroadcast.message;

import com.fenvino.android.entity.LiveSendMessage;

import okhttp3.WebSocket;

public interface LiveSocketCallback {

    public void onMessage(String userId, String groupId, LiveSendMessage sendMessage);
    public void onTokenloss(WebSocket webSocket);
}
