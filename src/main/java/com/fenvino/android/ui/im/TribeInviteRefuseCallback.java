/*
 * Handles the reply to refusing a tribe invitation. Only a reply of "0" sets the invite's status
 * to "1", redraws its row through the provider's adapter and saves the message to the chat keyed
 * by its formId.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;

class TribeInviteRefuseCallback implements TribeApi.TribeCallback {
    final MsgTribeInviteProvider provider;
    final InnerMessage.Invite invite;
    final BaseViewHolder holder;
    final ImMessage message;

    TribeInviteRefuseCallback(MsgTribeInviteProvider provider, InnerMessage.Invite invite, BaseViewHolder holder, ImMessage message) {
        this.provider = provider;
        this.invite = invite;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onSuccess(String data) {
        if ("0".equals(data)) {
            // "1" is the same decision code the refuse button sent to dealInvite. The position is
            // read from the holder when the reply arrives.
            invite.setDealStauts("1");
            provider.adapter.notifyItemChanged(holder.getAdapterPosition());
            IMManager.getInstance().getIMChatManager().createChat(message.formId).updateMessage4Context(message);
        }
    }

    public void onError() {

    }
}
