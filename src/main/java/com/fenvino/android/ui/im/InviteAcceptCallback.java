/*
 * Handles the server reply to accepting a tribe invite from a chat row. Only a result of "0"
 * changes anything: the invite's deal status becomes "1", the row at the holder's current adapter
 * position is redrawn, and the updated message is written back through the chat for
 * message.formId.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;

class InviteAcceptCallback implements TribeApi.TribeCallback {

    final TribeInviteItemProvider owner;
    final InnerMessage.Invite invite;
    final BaseViewHolder holder;
    final ImMessage message;

    InviteAcceptCallback(TribeInviteItemProvider owner, InnerMessage.Invite invite, BaseViewHolder holder, ImMessage message) {
        this.owner = owner;
        this.invite = invite;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onSuccess(String result) {
        if ("0".equals(result)) {
            invite.setDealStauts("1");
            owner.adapter.notifyItemChanged(holder.getAdapterPosition());
            IMManager.getInstance().getIMChatManager().createChat(message.formId).updateMessage4Context(message);
        }
    }

    public void onError() {

    }
}
