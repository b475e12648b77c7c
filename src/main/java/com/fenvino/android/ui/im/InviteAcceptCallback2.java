/*
 * Handles a TribeApi callback result. When the response string is exactly "0", it sets the
 * invite's deal status to "0", redraws the holder's row in the provider's adapter, and passes the
 * changed message to updateMessage4Context on the chat created for message.formId. Any other
 * response, and onError, leave the invite and the row unchanged.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;

class InviteAcceptCallback2 implements TribeApi.TribeCallback {

    final BaseViewHolder holder;
    final ShopPayMessageProvider provider;
    final ImMessage message;

    final InnerMessage.Invite invite;

    InviteAcceptCallback2(ShopPayMessageProvider provider, InnerMessage.Invite invite, BaseViewHolder holder, ImMessage message) {
        this.provider = provider;
        this.invite = invite;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onSuccess(String response) {
        if ("0".equals(response)) {
            invite.setDealStauts("0");
            // The position is read when the response arrives, so any moves made while the request
            // ran are already reflected.
            provider.adapter.notifyItemChanged(holder.getAdapterPosition());
            IMManager.getInstance().getIMChatManager().createChat(message.formId).updateMessage4Context(message);

        }
    }


    public void onError() {

    }

}
