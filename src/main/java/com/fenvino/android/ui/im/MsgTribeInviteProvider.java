/*
 * Binds chat rows for tribe invitation messages. Rows are placed by sender side and send status,
 * like the other message rows. The invite card gets refuse and accept buttons that call
 * TribeApi.dealInvite with decision "1" or "0". Each request's callback receives this provider,
 * the invite, the holder and the message. On success it can update the invite's status, refresh
 * the row through this provider's adapter and save the changed message. Long press offers the
 * one-entry delete popup.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgTribeInviteView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class MsgTribeInviteProvider extends BaseItemProvider<ImMessage> {
    /**
     * Queued spinner runnables by msgId, looked up when a later bind finds the message is no
     * longer a draft.
     */
    private HashMap<String, Runnable> draftRunnables = new HashMap<>();

    /**
     * Package-private because TribeInviteAcceptCallback and TribeInviteRefuseCallback read
     * provider.adapter to refresh the row after a successful request. It is set only by the
     * adapter constructor.
     */
    ImMessageMultilAdapter adapter;

    public MsgTribeInviteProvider() {
    }

    public MsgTribeInviteProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType() {
        return StringUtils.parseInt("17");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_tribe_invite;
    }

    @Override
    public void convert(final BaseViewHolder helper, final ImMessage item) {

        // A blank formatted time hides the timestamp header.
        String formatTime = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(formatTime)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, formatTime);
        }

        LinearLayout ll = helper.getView(R.id.msgout);
        LinearLayout ll2 = helper.getView(R.id.msg);
        // A recycled row may still hold a delayed spinner runnable from its previous message in
        // the spinner's tag. It is cancelled before the row is rebound.
        helper.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) helper.getView(R.id.loadingstatus_right).getTag(R.id.loadingstatus_right));

        // Received rows sit on the left with the left avatar and no send status. Sent rows sit on
        // the right with the right avatar and status views. Other source types leave the row as it
        // was.
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) { //接收消息
            ll.setGravity(Gravity.LEFT);
            ll2.setGravity(Gravity.LEFT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);

            // The nickname is shown only for received messages in group chats.
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            ll.setGravity(Gravity.RIGHT);
            ll2.setGravity(Gravity.RIGHT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike, true);

        }
        MsgTribeInviteView msgCardView = helper.getView(R.id.share_body);
        // Without an inner payload the card is not updated, and both buttons return early.
        if (item.innerMessage != null) {
            msgCardView.setMessage(item.innerMessage);
        }

        // Button and long-press listeners are reattached on each bind so they close over this
        // row's current item and holder.
        inviteClick(msgCardView, item, helper);
        showLongClick(helper.getView(R.id.share_body), helper, item);
    }

    private void inviteClick(MsgTribeInviteView msgTribeInviteView, ImMessage item, BaseViewHolder helper) {
        // Refuse runs only when the body is an InnerMessage.Invite with a non-blank tribe id and
        // non-null invite info. Other payloads are ignored. The request carries the tribe id, the
        // apply-join id and decision "1".
        msgTribeInviteView.getBtnRefuse().setOnClickListener(v -> {
            if (item.innerMessage == null) {
                return;
            }
            Object messageBody = item.innerMessage.getBody();
            if (messageBody instanceof InnerMessage.Invite) {
                InnerMessage.Invite invite = (InnerMessage.Invite) messageBody;
                if (StringUtils.isTrimEmpty(invite.getTribeId()) || invite.getInviteInfo() == null) {
                    return;
                }
                TribeApi tribeApi = new TribeApi();
                tribeApi.dealInvite(getContext(), invite.getTribeId(), invite.getApplyJoinId(), "1", new TribeInviteRefuseCallback(this, invite, helper, item));
            }

        });
        msgTribeInviteView.getBtnSure().setOnClickListener(v -> {
            if (item.innerMessage == null) {
                return;
            }
            Object messageBody = item.innerMessage.getBody();
            if (messageBody instanceof InnerMessage.Invite) {
                InnerMessage.Invite invite = (InnerMessage.Invite) messageBody;
                if (StringUtils.isTrimEmpty(invite.getTribeId()) || invite.getInviteInfo() == null) {
                    return;
                }
                // Accept runs the same checks, then calls putTribeName on the invite before
                // sending decision "0".
                ImMessageUtils.putTribeName(invite);
                TribeApi tribeApi = new TribeApi();
                tribeApi.dealInvite(getContext(), invite.getTribeId(), invite.getApplyJoinId(), "0", new TribeInviteAcceptCallback(this, invite, helper, item));
            }
        });
    }


    /**
     * Both status views start hidden. sendStatus indexes SendStatus.values(), so it must be a
     * valid ordinal. A draft's spinner appears only after 700 ms, and only if no rebind has
     * cancelled it, which avoids a flash for quick sends.
     */
    private void setSendStatus(final BaseViewHolder holder, final ImMessage item) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);

        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            case STATUS_DRAFT:
                Runnable runable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                draftRunnables.put(item.msgId, runable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runable, 700);
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runable);
                break;
            case STATUS_ERROR:
                // A failed send reveals the error icon, wired to SendMessageClickListener with the
                // recipient and message.
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(item.toId, item));
                break;
            default:
                // Any non-draft, non-error status cancels the runnable stored for this msgId, if
                // one is still pending.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(draftRunnables.get(item.msgId));
                break;
        }
    }

    private void showLongClick(View view, BaseViewHolder holder, ImMessage item) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(getContext()).atView(v).hasShadowBg(false).isRequestFocus(false).positionByWindowCenter(true).asCustom(new ImMessageAttachPop(getContext(), new String[]{"删除"}, new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Index 0 is the single delete entry. The message is deleted from the chat
                        // for chatId, removed from the adapter list and its row is animated out.
                        // sendDeleteMesge is posted so it runs after this handler returns.
                        if (0 == position) {
                            switch (item.sourceType) {
                                case RECEIVE_MESSAGE:
                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                    break;
                                case SEND_MESSAGE:
                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                    break;
                            }

                            adapter.getData().remove(item);
                            adapter.notifyItemRemoved(holder.getAdapterPosition());
                            v.post(() -> {
                                adapter.sendDeleteMesge(item);
                            });
                        }
                    }
                })).show();
                // Consuming the long press keeps a click from also firing on the card.
                return true;
            }
        });
    }


}
