/*
 * Handles a long press on a text message. It opens a popup anchored at the pressed view, offset 13
 * dp downward, with copy and delete entries. TextMenuListener carries out the choice. Copy puts
 * the view's text and the message's emoji list on the clipboard through StringUtils.clipboard.
 * Delete removes the message from the chat store for the adapter's chatId, then from the adapter's
 * list and row, and finally posts adapter.sendDeleteMesge.
 */
package com.fenvino.android.ui.im;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;

import me.fenvino.android.utils.StringUtils;

class TextLongClickListener implements   View.OnLongClickListener{

    final  TextMessageProvider provider;
    final  ImMessage message;
    final BaseViewHolder holder;

    TextLongClickListener(TextMessageProvider provider,ImMessage message,BaseViewHolder baseViewHolder) {
        this.provider=provider;
        this.message=message;
        holder=baseViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        new XPopup.Builder(provider.getContext())
                .atView(v)
                .hasShadowBg(false)// 去掉半透明背景
                .isRequestFocus(false)
                .positionByWindowCenter(true)
                .offsetY(DensityUtils.dp2px(provider.getContext(),13))
                .asCustom(new ImMessageAttachPop(provider.getContext(),
                        new String[]{"复制", "删除"},
                        new int[]{R.drawable.im_message_copy, R.drawable.im_message_delete},
                        new TextMenuListener(this,v))).show();
        return true;
    }

    /**
     * Static, so it reaches the provider, message and holder only through the listener it is
     * given.
     */
    static class TextMenuListener implements OnSelectListener {
        final TextLongClickListener listener;
        final View view;
        TextMenuListener(TextLongClickListener listener,View v){
            this.listener=listener;
            view=v;
        }

        @Override
        public void onSelect(int position, String text) {
            if (position == 0) {//复制
                // The pressed view is cast to TextView, so this listener must be attached to a
                // TextView or the copy throws ClassCastException.
                StringUtils.clipboard(((TextView) view).getText().toString(),listener.provider.getEmojiList(listener.message),listener.provider.getContext());
            } else if (position == 1) {
                // Sources other than receive or send skip the stored delete but are still removed
                // from the list.
                switch (listener.message.sourceType) {
                    case RECEIVE_MESSAGE:
                        IMManager.getInstance().getIMChatManager().createChat(listener.provider.adapter.chatId).deleteById(listener.message.msgId);
                        break;
                    case SEND_MESSAGE:
                        IMManager.getInstance().getIMChatManager().createChat(listener.provider.adapter.chatId).deleteById(listener.message.msgId);
                        break;
                }
                listener.provider.adapter.getData().remove(listener.message);
                // The position is read before the removal is dispatched, so it still points at
                // this row.
                listener.provider.adapter.notifyItemRemoved(listener.holder.getAdapterPosition());
                view.post(() -> listener.provider.adapter.sendDeleteMesge(listener.message));
            }
        }
    }
}
