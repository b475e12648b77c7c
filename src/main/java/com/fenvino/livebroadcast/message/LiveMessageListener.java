/*
 * The contract for receivers of chat messages and per-message status updates dispatched by
 * LiveMessageManager.
 */
package com.fenvino.livebroadcast.message;

import com.fenvino.android.entity.LiveClientMessage;

public interface LiveMessageListener {

    public void onMessage(String username, String toUser, LiveClientMessage message);

    public void onMessageStatusChange(String messageId);

}
