/*
 * Callback handed an ImMessage through onForwardMessage, kept by MessageListenerRegistry.
 */
package com.fenvino.android.chat;

import com.fenvino.app.im.data.entity.ImMessage;

public interface ForwardListener {
    void onForwardMessage(ImMessage message);
}
