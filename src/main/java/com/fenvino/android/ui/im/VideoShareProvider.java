/*
 * Binds chat-list rows that carry a shared video, as one item type of a multi-type RecyclerView
 * adapter. convert sets the time header, the bubble side and avatar, the send-status indicators
 * for sent messages, and passes the inner message to a custom share view. A delayed spinner task
 * per draft message is tracked by msgId and as a tag on the spinner view, so that later binds can
 * cancel it. A tap opens the video detail screen with values taken from the share body, and a long
 * press offers a delete that updates both storage and the list.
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
import com.fenvino.android.ui.detail.VideoDetailActivity;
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

public class VideoShareProvider extends BaseItemProvider<ImMessage> {

    /**
     * Latest spinner task per msgId; the error and default status branches look it up here to
     * cancel it.
     */
    private HashMap<String, Runnable> loadingRunnables = new HashMap<>();
    /**
     * Adapter reference needed only by the long-press delete; it is null after the no-argument
     * constructor.
     */
    private ImMessageMultilAdapter adapter;

    public VideoShareProvider() {
    }

    @Override
    public int getItemViewType() {
        // Item view type for this provider, parsed from a constant string.
        return StringUtils.parseInt("1");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_video_share;
    }

    @Override
    public void convert(BaseViewHolder holder, ImMessage dataImMessage) {
        // An empty or whitespace-only formatted time hides the header row.
        String stringByTime4Msg = TimeFormatUtils.getStringByTime4Msg(dataImMessage.time4show);
        if (StringUtils.isTrimEmpty(stringByTime4Msg)) {
            holder.setGone(R.id.tv_time, true);

        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, stringByTime4Msg);
        }
        LinearLayout msgOut = (LinearLayout) holder.getView(R.id.msgout);
        LinearLayout msgContent = (LinearLayout) holder.getView(R.id.msg);
        SIXmppMessage.SourceType sourceType = dataImMessage.sourceType;
        View loadingView = holder.getView(R.id.loadingstatus_right);
        // Any spinner task left on a recycled holder, stored as a tag under the spinner's id, is
        // cancelled before this message is bound.
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        // Incoming messages use left alignment and the left avatar; the spinner and error icon
        // belong only to sent messages and are hidden.
        if (sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgOut.setGravity(Gravity.LEFT);
            msgContent.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            ((HeadImageView) holder.getView(R.id.headview_left)).setImMessage(dataImMessage);
            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
            // The name row appears only for group chats, detected by comparing chatType with the
            // GROUP ordinal.
            if (ChatInfo.Type.GROUP.ordinal() == dataImMessage.chatType) {
                holder.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) holder.getView(R.id.tv_nike)).setImMessage(dataImMessage);
            }
        } else if (sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {//发送消息
            // Outgoing messages use right alignment and the right avatar, and the send status
            // decides the spinner and error icon.
            msgOut.setGravity(Gravity.RIGHT);
            msgContent.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            ((HeadImageView) holder.getView(R.id.headview)).setImMessage(dataImMessage);
            setSendStatus(holder, dataImMessage);
            holder.setGone(R.id.tv_nike, true);
        }
        MsgVideoShareView vidShareView = holder.getView(R.id.share_body);
        // Without an inner message the share view is not updated and keeps whatever content it
        // last had.
        if (dataImMessage.innerMessage != null) {
            vidShareView.setMessage(dataImMessage.innerMessage);
        }
        // Listeners are replaced on each bind so they act on this bind's message and holder.
        showLongClick(holder.getView(R.id.share_body),holder,dataImMessage);
        showItemClick(holder.getView(R.id.share_body),holder,dataImMessage);

    }

    /**
     * Hides both indicators first, then shows at most one for the current status.
     */
    private void setSendStatus(BaseViewHolder holder, ImMessage message) {

        // 发送状态..
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // The stored status is an ordinal index into SendStatus.values(); a value outside that
        // range throws.
        SIXmppMessage.SendStatus sendStatus = SIXmppMessage.SendStatus.values()[message.sendStatus];
        switch (sendStatus) {
            case STATUS_DRAFT: {
                Runnable loadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);

                    }
                };
                // Recorded by msgId so that a later bind with a settled status can cancel this
                // task before it fires.
                loadingRunnables.put(message.msgId, loadingRunnable);
                // The spinner appears only if the message stays a draft for 700 ms, so quick sends
                // never flash it.
                holder.getView(R.id.loadingstatus_right).postDelayed(loadingRunnable, 700);
                // The tag lets the next convert on this holder cancel the task whatever message it
                // shows next.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, loadingRunnable);
                break;
            }
            case STATUS_ERROR: {
                holder.getView(R.id.loadingstatus_right).removeCallbacks(loadingRunnables.get(message.msgId));
                // On failure the error icon is shown, and clicking it runs a listener built from
                // the recipient id and the message.
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(message.toId, message));
                break;
            }
            default: {
                // This branch and the error branch cancel the pending spinner task for the msgId.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(loadingRunnables.get(message.msgId));
                break;
            }
        }

    }

    public VideoShareProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     *分享消息的点击事件
     */
    private void showItemClick(View view, BaseViewHolder holder, ImMessage datas) {
        // Does nothing when innerMessage is unset; assumes its body is a VideoShare, otherwise the
        // cast throws.
        view.setOnClickListener(v->{
            // A missing inner message makes the tap a no-op.
            if (datas.innerMessage == null) {
                return;
            }
            Intent intent = new Intent(context, VideoDetailActivity.class);
            InnerMessage.VideoShare vidshare = (InnerMessage.VideoShare)datas.innerMessage.getBody();
            intent.putExtra("resid",vidshare.getDyId());
            intent.putExtra("coverurl", vidshare.getCoverUrl());
            // Empty width or height strings become "0" before parsing, so a body with width "" and
            // height "1280" passes 0 and 1280.
            intent.putExtra("width", StringUtils.parseInt(StringUtils.isEmpty(vidshare.getWidth())?"0": vidshare.getWidth()));
            intent.putExtra("height", StringUtils.parseInt(StringUtils.isEmpty(vidshare.getHeight())?"0": vidshare.getHeight()));
            // The from extra tells the detail screen that it was opened from a share.
            intent.putExtra("from", VideoDetailActivity.Companion.getFROM_SHARE());
            intent.putExtra("shareId", vidshare.getShareId());
            context.startActivity(intent);
        });
    }
    /**
     * 长按消息
     */
    private void showLongClick(View view, BaseViewHolder holder, ImMessage datas) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //点击删除信息
                new XPopup.Builder(getContext())
                        .atView(view)
                        .hasShadowBg(false)
                        .isRequestFocus(false)
                        .positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(),
                                new String[]{"删除"}, new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The popup has a single entry, so index 0 is the delete choice.
                                if (position == 0) {//删除
                                    switch (datas.sourceType) {
                                        case RECEIVE_MESSAGE://接收到的消息
                                            // Both source types delete from the chat's storage by
                                            // msgId through the chat created for adapter.chatId;
                                            // other types are only removed from the visible list.
                                            IMManager.getInstance().getIMChatManager()
                                                    .createChat(adapter.chatId)
                                                    .deleteById(datas.msgId);
                                            break;
                                        case SEND_MESSAGE://发送的消息
                                            IMManager.getInstance().getIMChatManager()
                                                    .createChat(adapter.chatId)
                                                    .deleteById(datas.msgId);
                                            break;
                                    }
                                    // The data list is changed before notifyItemRemoved, because
                                    // RecyclerView expects the backing data to match the
                                    // notification.
                                    adapter.getData().remove(datas);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                    // The delete callback to the adapter is deferred to the next
                                    // UI pass, after the removal notice.
                                    view.post(()->{
                                        adapter.sendDeleteMesge(datas);
                                    });

                                }
                            }


                        })).show();
                return true;

            }
        });
    }
}
