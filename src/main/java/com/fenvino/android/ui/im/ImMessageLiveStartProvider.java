/*
 * Binds one chat row for a live-start message in the multi-type message adapter, registered as
 * item type 31 with its own layout. convert first cancels any spinner runnable left on the
 * recycled holder, then sets the timestamp and lays the row out left or right by message
 * direction. For sent rows it delegates to setSendStatus, which may post a delayed spinner and
 * record it both in pendingRunnables and on the spinner view's keyed tag. Each bind also sets a
 * tap handler that opens the live audience screen and a long-press popup that deletes the message.
 */
package com.fenvino.android.ui.im;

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
import com.fenvino.android.ui.im.widget.MsgLiveStartView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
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

public class ImMessageLiveStartProvider  extends BaseItemProvider<ImMessage> {
    /**
     * Draft spinner runnables keyed by msgId, used to cancel a pending spinner once the message is
     * rebound with another status; entries are only added here.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Gives the delete action its chatId, data list and sendDeleteMesge; only the second
     * constructor sets it.
     */
    private ImMessageMultilAdapter adapter;

    /**
     * With this constructor adapter stays null, and the long-press delete reads adapter.
     */
    public ImMessageLiveStartProvider() {}

    public ImMessageLiveStartProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Starts with both indicators hidden, then reveals one by send status; called from convert for
     * sent rows only.
     */
    private void setSendStatus(final BaseViewHolder holder, ImMessage msg) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // sendStatus serves as an ordinal into SendStatus.values() and must be within that enum's
        // range.
        switch (SIXmppMessage.SendStatus.values()[msg.sendStatus]) {
            case STATUS_DRAFT:
                // The delayed post keeps quick sends from flashing the spinner. Example: drafted
                // at 0 ms and rebound as delivered at 400 ms, the default branch removes it before
                // 700 ms.
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(msg.msgId, runnable);
                // The keyed tag is set before posting, so cancelPendingSpinner can always find a
                // runnable that is queued.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            // On error the icon is shown, and its tap goes to SendMessageClickListener with toId
            // and the message.
            case STATUS_ERROR:
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(msg.toId, msg));
                break;
            // Other statuses remove any runnable still queued for this msgId.
            default:
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(msg.msgId));
                break;
        }
    }

    /**
     * Cancels whatever spinner runnable the keyed tag holds. The instanceof test skips a missing
     * tag or a value of another type, so a fresh holder passes through without effect.
     */
    private void cancelPendingSpinner(BaseViewHolder holder) {
        View spinner = holder.getView(R.id.loadingstatus_right);
        Object pending = spinner.getTag(R.id.loadingstatus_right);
        if (pending instanceof Runnable) {
            spinner.removeCallbacks((Runnable) pending);
        }
    }

    /**
     * Rebound with each convert, so the lambda always sees the message bound now.
     */
    private void showItemClick(View view, final BaseViewHolder holder, final ImMessage msg) {
        view.setOnClickListener(v -> {
            // Does nothing without an innerMessage; its body must be an InnerMessage.LiveStart
            // when tapped, or this throws.
            if (msg.innerMessage == null) {
                return;
            }
            InnerMessage.LiveStart message = (InnerMessage.LiveStart) msg.innerMessage.getBody();
            // Opens the live audience screen with a live room entity built from the LiveStart
            // body.
            AppNavigator.go2LiveAudience(context,EntityConverter.getLiveRoomEntity(message));
        });
    }

    /**
     * Shows a one-entry delete popup at the pressed view, without a shadow background or focus.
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
                                // Index 0 is the delete entry, the only one offered.
                                if (position == 0) {
                                    // Both received and sent messages are deleted by msgId from
                                    // the chat for adapter.chatId. Other source types reach only
                                    // the list removal that follows.
                                    switch (imMessage.sourceType) {
                                        case RECEIVE_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                            break;
                                        case SEND_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                            break;
                                    }
                                    // The data list changes before notifyItemRemoved, so the
                                    // adapter's count agrees with the removal at the holder's
                                    // adapter position.
                                    adapter.getData().remove(imMessage);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                    // Deferred to the view's message queue, so sendDeleteMesge
                                    // runs once the popup callback and the list update have
                                    // finished.
                                    v.post(() -> {
                                        adapter.sendDeleteMesge(imMessage);
                                    });
                                }
                            }
                        })).show();
                // Consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Returns 31, the item type the adapter uses to pick this provider.
        return StringUtils.parseInt("31");
    }

    @Override
    public void convert(BaseViewHolder holder, final ImMessage imMessage) {
        // Done before anything else, so a spinner posted for this holder's previous message cannot
        // appear over the new row.
        cancelPendingSpinner(holder);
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
        // Received rows are aligned left with the left avatar, and the sent-only indicators are
        // hidden.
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
            // Only group chats, matched by the ordinal in chatType, show the sender nickname.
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
        MsgLiveStartView shareview = holder.getView(R.id.share_body);
        // The live-start view is updated only when an innerMessage is present.
        if (null != imMessage.innerMessage) {
            shareview.setMessage(imMessage.innerMessage);
        }
        // Tap and long-press handlers are attached to the bubble view, not to the whole row.
        showLongClick(holder.getView(R.id.share_body), holder, imMessage);
        showItemClick(holder.getView(R.id.share_body),holder,imMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_live_start;
    }
}
