/*
 * Handles the server reply to rejecting a tribe invite, mirroring the accept callback except for
 * the status it writes. On a result of "0", the invite's deal status becomes "0", its row is
 * redrawn and the message is saved back to the chat for formId; any other result changes nothing.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;

class InviteRejectCallback implements TribeApi.TribeCallback {

	final TribeInviteItemProvider owner;
	final InnerMessage.Invite invite;
	final BaseViewHolder holder;
	final ImMessage message;

	InviteRejectCallback(TribeInviteItemProvider owner, InnerMessage.Invite invite, BaseViewHolder holder, ImMessage message) {
		this.owner = owner;
		this.invite = invite;
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onSuccess(String result) {
		if ("0".equals(result)) {
			invite.setDealStauts("0");
			owner.adapter.notifyItemChanged(holder.getAdapterPosition());
			IMManager.getInstance().getIMChatManager().createChat(message.formId).updateMessage4Context(message);
		}
	}

	public void onError() {

	}

}
