/*
 * Callback for an incoming chat message along with its sender's id.
 */
package com.fenvino.android.chat;

import com.fenvino.app.im.data.entity.ImMessage;

public interface MessageReceiveListener {
    void onReceiveMessage(String senderId,ImMessage imMessage);
}
