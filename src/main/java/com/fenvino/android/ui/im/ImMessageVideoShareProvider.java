/*
 * Binds one chat row for a shared-video message in the multi-type message adapter, under item type
 * 7 with its own layout. convert sets the timestamp, then lays the row out left for received and
 * right for sent messages. Sent rows go through setSendStatus, which can post a delayed spinner
 * runnable that is kept on the spinner view's plain tag and in pendingRunnables. Received rows and
 * each setSendStatus call first cancel that tag's runnable. Tapping the bubble opens the image
 * detail screen for the shared item, and a long press offers deleting the message from the chat
 * store and the list.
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
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgVideoShareView;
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

public class ImMessageVideoShareProvider extends BaseItemProvider<ImMessage> {
    /**
     * Per-msgId record of draft spinner runnables, read by the default status branch to cancel
     * one; entries are never removed in this class.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Used by the delete action for chatId, the data list and sendDeleteMesge; this provider's
     * only constructor requires it.
     */
    private ImMessageMultilAdapter adapter;

    public ImMessageVideoShareProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Clears both indicators and any queued spinner from an earlier bind, then picks at most one
     * indicator from the send status; convert calls it for sent rows only.
     */
    private void setSendStatus(final BaseViewHolder holder, ImMessage msg) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // Reads the spinner view's plain tag, the same one set below. That tag must be a Runnable
        // or null, or the cast throws.
        holder.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) holder.getView(R.id.loadingstatus_right).getTag());
        // sendStatus is taken as an ordinal index into SendStatus.values(); a value outside that
        // range throws.
        switch (SIXmppMessage.SendStatus.values()[msg.sendStatus]) {
            case STATUS_DRAFT:
                // Shows the spinner only if the message is still draft 700 ms later. Example: a
                // rebind with a sent status at 200 ms removes it through the line above or the
                // default branch, so the spinner never appears.
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(msg.msgId, runnable);
                // Stored as the plain tag, so the next bind of this holder can cancel it whatever
                // message that bind carries.
                holder.getView(R.id.loadingstatus_right).setTag(runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            // A failed send reveals the error icon and routes its tap to SendMessageClickListener
            // with the recipient id and the message.
            case STATUS_ERROR:
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(msg.toId, msg));
                break;
            // Any other status cancels the runnable recorded for this msgId if it is still queued.
            default:
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(msg.msgId));
                break;
        }
    }

    /**
     * Replaced on each bind, so the lambda always uses the message currently bound to this holder.
     */
    private void showItemClick(View view, final BaseViewHolder holder, final ImMessage msg) {
        view.setOnClickListener(v -> {
            // Does nothing without an innerMessage; its body must be an InnerMessage.ImageShare
            // when tapped, or this throws.
            if (msg.innerMessage == null) {
                return;
            }
            Intent intent = new Intent(context, ImageDetailActivity.class);
            InnerMessage.ImageShare message = (InnerMessage.ImageShare) msg.innerMessage.getBody();
            // The detail screen receives the shared item's dynamic id as resid, a fixed resource
            // type of image, the cover url and the space source constant.
            intent.putExtra("resid", message.getDynamicId());
            intent.putExtra("resType", "image");
            intent.putExtra("coverurl", message.getCoverUrl());
            intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
            context.startActivity(intent);
        });
    }

    /**
     * Long press anchors a shadowless, non-focusing popup with one delete entry at the pressed
     * view.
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
                                // The popup has one entry, so position 0 is the delete item.
                                if (position == 0) {
                                    // Received and sent messages are both deleted by msgId from
                                    // the chat for adapter.chatId; other source types skip the
                                    // store and are only removed from the list.
                                    switch (imMessage.sourceType) {
                                        case RECEIVE_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                            break;
                                        case SEND_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                            break;
                                    }
                                    // The data list shrinks before notifyItemRemoved, so the
                                    // adapter's count matches the removal at the holder's current
                                    // position.
                                    adapter.getData().remove(imMessage);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                    // Posted to the view, so sendDeleteMesge runs only after this
                                    // callback and the list update return.
                                    v.post(() -> {
                                        adapter.sendDeleteMesge(imMessage);
                                    });
                                }
                            }
                        })).show();
                // True consumes the event, so the tap handler is not triggered as well.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType() {
        // Returns 7, the item type the adapter maps to this provider.
        return StringUtils.parseInt("7");
    }

    @Override
    public void convert(BaseViewHolder holder, final ImMessage imMessage) {
        // Runs on every bind of a possibly recycled holder, so each direction sets the visibility
        // of the views it uses.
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
        // Received rows align left, show the left avatar and hide the sent-only spinner and error
        // icon.
        if (imMessage.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            HeadImageView headView = holder.getView(R.id.headview_left);
            headView.setImMessage(imMessage);
            holder.setGone(R.id.loadingstatus_right, true);
            // Received rows never call setSendStatus, so a spinner queued while this holder showed
            // a sent draft is cancelled here.
            holder.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) holder.getView(R.id.loadingstatus_right).getTag());
            holder.setGone(R.id.iv_send_error_right, true);
            // The nickname appears only when chatType equals the GROUP ordinal.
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
        MsgVideoShareView shareview = holder.getView(R.id.share_body);
        // With a null innerMessage the share view is hidden so nothing from its previous binding
        // stays visible.
        if (null != imMessage.innerMessage) {
            shareview.setVisibility(View.VISIBLE);
            shareview.setMessage(imMessage.innerMessage);
        } else {
            shareview.setVisibility(View.GONE);
        }
        // Both handlers go on the share body, so only the bubble reacts to tap and long press.
        showLongClick(holder.getView(R.id.share_body), holder, imMessage);
        showItemClick(holder.getView(R.id.share_body), holder, imMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_video_share;
    }
}
