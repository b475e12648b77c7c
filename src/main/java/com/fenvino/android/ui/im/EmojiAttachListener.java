/*
 * Handles the entry chosen in an emoji message's long-press menu. It reaches the provider, message
 * and holder through the EmojiLongClickListener that opened the menu. The 添加 entry collects the
 * emoji. The 删除 entry deletes the message from the chat store, removes it from the adapter list
 * and then posts a delete notice.
 */
package com.fenvino.android.ui.im;

import android.view.View;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.app.im.chat.IMManager;

class EmojiAttachListener implements OnSelectListener {
    final EmojiLongClickListener listener;

    final View view;

    EmojiAttachListener(EmojiLongClickListener listener, View v) {
        this.listener = listener;
        view = v;
    }

    @Override
    public void onSelect(int position, final String text) {
        if ("添加".equals(text)) {
            listener.provider.collectionFace(listener.message);
        } else if ("删除".equals(text)) {
            switch (listener.message.sourceType) {
                case RECEIVE_MESSAGE:
                    IMManager.getInstance().getIMChatManager()
                            .createChat(listener.provider.adapter.chatId)
                            .deleteById(listener.message.msgId);
                    break;
                case SEND_MESSAGE:
                    IMManager.getInstance().getIMChatManager()
                            .createChat(listener.provider.adapter.chatId)
                            .deleteById(listener.message.msgId);
                    break;
            }
            // The list entry is removed before notifyItemRemoved so the adapter's data already
            // matches the removal it reports. The position is read from the holder at click time,
            // not from when the row was bound.
            listener.provider.adapter.getData().remove(listener.message);
            listener.provider.adapter.notifyItemRemoved(listener.holder.getAdapterPosition());
            // Posted to the view's queue, so sendDeleteMesge runs after this callback and the
            // removal above have finished.
            view.post(() -> {
                listener.provider.adapter.sendDeleteMesge(listener.message);
            });
        } else if (position == 2) {
            listener.provider.shareFace(listener.message);
        }
    }
}
