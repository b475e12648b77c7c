/*
 * Handles the choice made in a message's long-press menu: position 0 copies the pressed view's
 * text to the clipboard, and position 1 deletes the message from its chat and removes its row from
 * the adapter.
 */
package com.fenvino.android.ui.im;

import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;

import me.fenvino.android.utils.StringUtils;

class MenuSelectListener implements OnSelectListener {

    final View view;

    final MessageLongClickListener listener;


    MenuSelectListener(MessageLongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }


    @Override
    public void onSelect(int position, String text) {
        if (position == 0) {
            StringUtils.clipboard(((TextView) view).getText().toString(), listener.adapter.getContext());
        } else if (position == 1) {
            // The pressed view's id picks the chat to delete from: tv_left uses formId and
            // tv_right uses toId. Any other id deletes nothing there, yet the row is still removed
            // below.
            switch (view.getId()) {
                case R.id.tv_left:
                    IMManager.getInstance().getIMChatManager().createChat(listener.message.formId).deleteById(listener.message.msgId);
                    break;
                case R.id.tv_right:
                    IMManager.getInstance().getIMChatManager().createChat(listener.message.toId).deleteById(listener.message.msgId);
                    break;
            }
            listener.adapter.getData().remove(listener.message);
            listener.adapter.notifyItemRemoved(listener.holder.getAdapterPosition());
        }
    }
}
