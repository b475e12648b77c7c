/*
 * Binds one chat row for a live-room share message inside the multi-type message adapter, under
 * item type 30 with its own layout. convert lays the row out by direction. Received rows sit left
 * with the sender avatar and, in group chats, a nickname. Sent rows sit right and pass through
 * setSendStatus for the delayed spinner or error icon. A spinner runnable is kept both in
 * pendingRunnables and in the spinner view's keyed tag, so a later bind can cancel it. Each bind
 * also sets a tap handler that opens the live room and a long-press popup that deletes the
 * message.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgLiveRoomShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class ImMessageLiveRoomShareProvider extends BaseItemProvider<ImMessage> {
    /**
     * Spinner runnables keyed by msgId, so setSendStatus can cancel the one posted for a message
     * once its status leaves draft; this class only adds entries.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Supplies chatId, the data list and sendDeleteMesge to the delete action; only the second
     * constructor sets it.
     */
    private ImMessageMultilAdapter adapter;

    /**
     * Leaves adapter null, so the long-press delete, which reads adapter, needs the constructor
     * below.
     */
    public ImMessageLiveRoomShareProvider() {
    }

    public ImMessageLiveRoomShareProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Hides both the spinner and the error icon first, then shows at most one of them by send
     * status; convert calls this for sent rows only.
     */
    private void setSendStatus(final BaseViewHolder holder, ImMessage msg) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // sendStatus is used as an ordinal index into SendStatus.values(), so it must lie in that
        // enum's range or the lookup throws.
        switch (SIXmppMessage.SendStatus.values()[msg.sendStatus]) {
            case STATUS_DRAFT:
                // The spinner appears only after 700 ms. If the message is rebound with a
                // non-draft status first, the default branch removes this runnable and the spinner
                // never shows. Example: drafted at 0 ms and rebound as sent at 300 ms, it is
                // cancelled before it runs.
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(msg.msgId, runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                // Also kept under the spinner id as tag key, so convert can cancel it when this
                // holder is recycled for another message.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                break;
            // A failed send shows the error icon, and a tap on it goes to SendMessageClickListener
            // with the recipient id and this message.
            case STATUS_ERROR:
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(msg.toId, msg));
                break;
            // Any other status cancels the runnable recorded for this msgId, if it is still
            // queued.
            default:
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(msg.msgId));
                break;
        }
    }

    /**
     * The listener is replaced on each bind, so it captures the message shown now and not one from
     * an earlier binding of this holder.
     */
    private void showItemClick(View view, final BaseViewHolder holder, final ImMessage msg) {
        view.setOnClickListener(v -> {
            // Does nothing without an innerMessage; its body must be an InnerMessage.LiveRoomShare
            // when tapped, or this throws.
            if (msg.innerMessage == null) {
                return;
            }
            Intent intent = new Intent(context, TribeHomeActivity.class);
            InnerMessage.LiveRoomShare message = (InnerMessage.LiveRoomShare) msg.innerMessage.getBody();
            // Converts the share body into a live room entity and opens the audience screen with
            // it.
            AppNavigator.go2LiveAudience(context, EntityConverter.getLiveRoomEntity(message));
        });
    }

    /**
     * The popup is anchored at the pressed bubble, without a shadow or focus, and holds a single
     * delete entry.
     */
    private void showLongClick(View view, final BaseViewHolder holder, final ImMessage imMessage) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(getContext())
                        .atView(v)
                        .hasShadowBg(Boolean.FALSE)
                        .isRequestFocus(false)
                        .positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(),
                                new String[]{"删除"}, new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Position 0 is the only entry, the delete item.
                                if (position == 0) {
                                    // Received and sent messages are both deleted from the chat
                                    // for adapter.chatId by msgId. Any other source type skips the
                                    // store and leaves only the list removal below.
                                    switch (imMessage.sourceType) {
                                        case RECEIVE_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                            break;
                                        case SEND_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                            break;
                                    }
                                    // Removes the message from the data list before notifying, so
                                    // the item count already matches when the removal at the
                                    // holder's current position is animated.
                                    adapter.getData().remove(imMessage);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                    // Posted to the view's queue, so sendDeleteMesge runs after
                                    // this callback and the list update have returned.
                                    v.post(() -> {
                                        adapter.sendDeleteMesge(imMessage);
                                    });
                                }
                            }
                        })).show();
                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Yields 30, the item type under which the adapter routes messages to this provider.
        return StringUtils.parseInt("30");
    }

    /**
     * Runs on every bind, including recycled holders, so visibility is set explicitly for each
     * direction instead of trusting the layout defaults.
     */
    @Override
    public void convert(BaseViewHolder holder, final ImMessage imMessage) {
        String text = TimeFormatUtils.getStringByTime4Msg(imMessage.time4show);
        // 时间显示处理
        if (!StringUtils.isTrimEmpty(text)) {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, text);

        } else {
            holder.setGone(R.id.tv_time, true);
        }
        LinearLayout msgout = holder.getView(R.id.msgout);
        LinearLayout msg = holder.getView(R.id.msg);
        // Cancels a spinner runnable that a previous message may have left on this recycled
        // holder, before the new status is applied; the cast also accepts a null tag.
        holder.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) holder.getView(R.id.loadingstatus_right).getTag(R.id.loadingstatus_right));
        // Received rows get left alignment and the left avatar, and no spinner or error icon,
        // since those belong to sent rows.
        if (imMessage.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            HeadImageView headView = holder.getView(R.id.headview_left);
            headView.setImMessage(imMessage);
            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
            // chatType holds an ordinal of ChatInfo.Type; the nickname is shown only for group
            // chats.
            if (ChatInfo.Type.GROUP.ordinal() == imMessage.chatType) {
                holder.setGone(R.id.tv_nike, false);
                NameTextMsgView tv_nick = holder.getView(R.id.tv_nike);
                tv_nick.setImMessage(imMessage);
            }
        } else if (imMessage.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            HeadImageView headView = holder.getView(R.id.headview);
            headView.setImMessage(imMessage);
            setSendStatus(holder, imMessage);
            holder.setGone(R.id.tv_nike, true);
        }
        MsgLiveRoomShareView shareview = holder.getView(R.id.share_body);
        // The share view is filled only when the message carries an innerMessage.
        if (null != imMessage.innerMessage) {
            shareview.setMessage(imMessage.innerMessage);
        }
        // Both handlers go on the share body, so tap and long press act on the bubble only.
        showLongClick(holder.getView(R.id.share_body), holder, imMessage);
        showItemClick(holder.getView(R.id.share_body), holder, imMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_live_room_share;
    }
}
