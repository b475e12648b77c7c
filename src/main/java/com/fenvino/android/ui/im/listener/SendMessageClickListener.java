/*
 * Click handler bound to one chat id and one prepared message. Each click looks up the chat
 * through the IM manager singleton, calling createChat with the stored id, and sends that same
 * message object to it.
 */
package com.fenvino.android.ui.im.listener;

import android.view.View;

import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;

public class SendMessageClickListener implements View.OnClickListener {
    private String chatId;
    private ImMessage message;

    public SendMessageClickListener(String chatId, ImMessage message) {
        this.chatId = chatId;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        IMManager.getInstance()
                .getIMChatManager()
                .createChat(chatId)
                .sendMessage(message);
    }
}
