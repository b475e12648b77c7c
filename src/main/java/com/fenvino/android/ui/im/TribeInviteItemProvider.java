package com.fenvino.android.ui.im;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgTribeInviteView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.chat.IMManager;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

/**
 * Renders a tribe invite message with accept and refuse buttons. Both sides use the same
 * background, and holders are recycled, so each branch sets visibility for both sides.
 */
public class TribeInviteItemProvider extends BaseItemProvider<ImMessage> {
    ImMessageMultilAdapter adapter;

    public TribeInviteItemProvider() {
    }

    public TribeInviteItemProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Keyed by msgId so that a later bind, once the message has left STATUS_DRAFT, can cancel the
     * delayed indicator posted for it. A repeated draft bind of the same msgId replaces the stored
     * runnable.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.item_message_tribe_invite;
    }

    @Override
    public int getItemViewType() {
        // Must equal the view type the adapter assigns to tribe invite messages; this literal
        // parses to 18.
        return StringUtils.parseInt("18");
    }

    @Override
    public void convert(final BaseViewHolder holder, final ImMessage message) {
        String showtime = TimeFormatUtils.getStringByTime4Msg(message.time4show);

        // A blank formatted time hides the time row instead of showing an empty one.
        if (StringUtils.isTrimEmpty(showtime)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, showtime);
        }
        LinearLayout out = (LinearLayout) holder.getView(R.id.msgout);
        LinearLayout lay = (LinearLayout) holder.getView(R.id.msg);
        holder.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) holder.getView(R.id.loadingstatus_right).getTag(R.id.loadingstatus_right));

        if (message.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            out.setGravity(Gravity.LEFT);
            lay.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            ((HeadImageView) holder.getView(R.id.headview_left)).setImMessage(message);
            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
            // Only group chats show the sender name on received messages.
            if (ChatInfo.Type.GROUP.ordinal() == message.chatType) {
                holder.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) holder.getView(R.id.tv_nike)).setImMessage(message);
            }
        } else if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            out.setGravity(Gravity.RIGHT);
            lay.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            ((HeadImageView) holder.getView(R.id.headview)).setImMessage(message);
            setSendStatus(holder, message);
            holder.setGone(R.id.tv_nike, true);
        }

        MsgTribeInviteView inviteMsgView = (MsgTribeInviteView) holder.getView(R.id.share_body);
        if (message.innerMessage != null) {
            inviteMsgView.setMessage(message.innerMessage);
        }
        // The buttons are rewired on every bind, so a click always acts on the message bound last
        // to this holder.
        applyClick(inviteMsgView, message, holder);
        showLongClick(holder.getView(R.id.share_body), holder, message);
    }

    private void setSendStatus(BaseViewHolder holder, final ImMessage message) {
        // Both indicators start hidden so a recycled holder never keeps the error or loading state
        // of another message.
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // sendStatus holds a SendStatus ordinal. A value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        SIXmppMessage.SendStatus state = SIXmppMessage.SendStatus.values()[message.sendStatus];

        switch (state) {
            case STATUS_ERROR:
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(message.toId, message));
                break;
            case STATUS_DRAFT:
                // Show the sending indicator only if sending takes longer than 700 ms
                Runnable runnable = new Runnable() {
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }

                };
                pendingRunnables.put(message.msgId, runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                break;
            default:
                // Cancels the pending loading indicator once the message is no longer a draft. If
                // none was posted for this msgId, get returns null.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(message.msgId));
                break;
        }
    }

    private void showLongClick(View view, final BaseViewHolder holder, final ImMessage message) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(final View view) {
                new XPopup.Builder(getContext())
                        .atView(view)
                        .hasShadowBg(false)
                        .isRequestFocus(false)
                        .positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(), new String[]{"删除"}, new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                            public void onSelect(int position, String text) {
                                // The popup offers a single option, so position 0 is delete.
                                if (position == 0) {
                                    // Only received or sent messages are deleted from the chat
                                    // store. Any other source type is still dropped from the list
                                    // below.
                                    switch (message.sourceType) {
                                        case RECEIVE_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                            break;
                                        case SEND_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                            break;
                                        default:
                                            break;
                                    }
                                    // The item must leave the data list before notifyItemRemoved.
                                    // The position is read from the holder at click time, not at
                                    // bind time.
                                    adapter.getData().remove(message);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                    // The delete notice is posted so it runs after the removal has
                                    // been dispatched.
                                    view.post(() -> adapter.sendDeleteMesge(message));
                                }
                            }

                        })).show();
                // Returning true consumes the long press, so the buttons inside the body do not
                // also react.
                return true;
            }

        });
    }

    private void showItemClick(View view, final BaseViewHolder holder, final ImMessage message) {
        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, TribeHomeActivity.class);
            intent.putExtra("tribeId", ((InnerMessage.TribeShare) message.innerMessage.getBody()).getTribeId());
            context.startActivity(intent);
        });
    }

    /**
     * Each button returns silently in three cases: the message has no inner message, its body is
     * not an Invite, or the invite lacks apply or tribe info. An audit request is sent only when
     * all three checks pass.
     */
    private void applyClick(MsgTribeInviteView view, final ImMessage message, final BaseViewHolder holder) {
        view.getBtnRefuse().setOnClickListener(view1 -> {
            if (message.innerMessage == null) {
                return;
            }
            Object object = message.innerMessage.getBody();
            if (!(object instanceof InnerMessage.Invite)) {
                return;
            }
            InnerMessage.Invite invite = (InnerMessage.Invite) object;
            if (invite.getApplyInfo() == null || invite.getTribeInfo() == null) {
                return;
            }
            // The refuse button sends audit code "1" for the invite's applyJoinId in this tribe.
            com.fenvino.android.api2.TribeApi client = new com.fenvino.android.api2.TribeApi();
            client.auditTribeMemeber(getContext(), invite.getTribeInfo().getTribeId(), invite.getApplyJoinId()
                    , "1", new InviteAcceptCallback(this, invite, holder, message));
        });
        view.getBtnSure().setOnClickListener(view1 -> {
            if (message.innerMessage == null) {
                return;
            }
            Object object = message.innerMessage.getBody();
            if (!(object instanceof InnerMessage.Invite)) {
                return;
            }
            InnerMessage.Invite invite = (InnerMessage.Invite) object;
            if (invite.getApplyInfo() == null || invite.getTribeInfo() == null) {
                return;
            }

            // Only the confirm path stores the tribe name from the invite, and it does so before
            // the request is sent.
            ImMessageUtils.putTribeName(invite);

            // The confirm button sends audit code "0" for the invite's applyJoinId in this tribe.
            com.fenvino.android.api2.TribeApi client = new com.fenvino.android.api2.TribeApi();
            client.auditTribeMemeber(getContext(), invite.getTribeInfo().getTribeId(), invite.getApplyJoinId()
                    , "0", new InviteRejectCallback(this, invite, holder, message));
        });
    }
}
