/*
 * Renders chat messages that share a music ranking, as another row type of the multi-type message
 * adapter. convert aligns the row as incoming or outgoing, sets the same bubble background on both
 * sides, manages avatars, sender name and send status, and hands the inner message to a custom
 * share view. Sending spinners use a delayed Runnable stored in a view tag, cancelled on each
 * rebind, and in pendingRunnables by message id. Tapping opens the ranking screen with the ids
 * carried in the message body; long-pressing deletes the message from the chat store and the
 * adapter list.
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
import com.fenvino.android.ui.im.widget.MsgMusicRankShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class RankShareItemProvider extends BaseItemProvider<ImMessage> {

    /**
     * Provides chat id, data list and delete notification for the long-press handler; unset when
     * the no-arg constructor is used.
     */
    private ImMessageMultilAdapter adapter;
    /**
     * Message id to the spinner-revealing Runnable, used to cancel it when the status moves past
     * draft.
     */
    private HashMap<String,Runnable> pendingRunnables = new HashMap<>();

    /**
     * Type value the adapter matches to route share messages to this provider.
     */
    @Override
    public int getItemViewType() {
        return StringUtils.parseInt("13");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_rank_share;
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        View loadingView = helper.getView(R.id.loadingstatus_right);
        // Cancels a spinner Runnable left over from the message this recycled holder displayed
        // before.
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));

        String strTimeMsg = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(strTimeMsg)){
            helper.setGone(R.id.tv_time,true) ;
        } else {
            helper.setGone(R.id.tv_time,false) ;
            helper.setText(R.id.tv_time, strTimeMsg);
        }

        LinearLayout msgout = helper.getView(R.id.msgout);
        LinearLayout msg = helper.getView(R.id.msg);

        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);
            helper.setGone(R.id.headview,true);
            helper.setGone(R.id.headview_left,false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);
            helper.setGone(R.id.loadingstatus_right,true);
            helper.setGone(R.id.iv_send_error_right,true);

            // The sender name is shown only for received messages in group chats.
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike,false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);
            helper.setGone(R.id.headview_left,true);
            helper.setGone(R.id.headview,false);
            ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike,true);
        }

        MsgMusicRankShareView view = helper.getView(R.id.share_body);
        // The share view is filled only when the message carries an inner message; otherwise it
        // keeps whatever it showed last.
        if (null != item.innerMessage) {
            view.setMessage(item.innerMessage);
        }
        // Listeners are set again on each bind so they capture the current message and holder.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);

    }

    /**
     * Resets both indicators, then shows the spinner only if the message is still a draft after
     * 700 ms.
     */
    private void setSendStatus(BaseViewHolder helper, ImMessage item) {
        helper.setGone(R.id.loadingstatus_right,true);
        helper.setGone(R.id.iv_send_error_right,true);
        // sendStatus indexes SendStatus by ordinal and must be within the enum's range.
        SIXmppMessage.SendStatus sendSatus = SIXmppMessage.SendStatus.values()[item.sendStatus];

        switch (sendSatus) {
            case STATUS_DRAFT:
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.loadingstatus_right,false);
                    }
                };
                // Kept by message id and in the view tag, so either a later status or a rebind can
                // remove the callback.
                pendingRunnables.put(item.msgId,runnable);
                helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            // Shows the error icon; its click listener is built from the recipient id and the
            // message.
            case STATUS_ERROR:
                helper.setGone(R.id.iv_send_error_right,false);
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(item.toId, item));
                break;
            // Any status other than draft or error removes the pending spinner Runnable registered
            // for this message id.
            default:
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
                break;
        }

    }

    public RankShareItemProvider() {
    }

    public RankShareItemProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Uses the provider's context to start MusicRankActivity, passing rankId, journalId and
     * shareId from the RankShare body as extras.
     */
    private void showItemClick(View view, BaseViewHolder helper, ImMessage message) {
        view.setOnClickListener(v -> {
            // A message without an inner message has no ids to pass, so the tap is ignored.
            if (null == message.innerMessage) {
                return;
            }
            Intent intent = new Intent(context, MusicRankActivity.class);
            InnerMessage.RankShare imMessage = (InnerMessage.RankShare) message.innerMessage.getBody();
            intent.putExtra("rankId", imMessage.getRankId());
            intent.putExtra("journalId", imMessage.getJournalId());
            intent.putExtra("shareId", imMessage.getShareId());
            context.startActivity(intent);
        });
    }

    private void showLongClick(View view, BaseViewHolder helper, ImMessage message) {

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new XPopup.Builder(getContext()).atView(v).hasShadowBg(false)
                        .isRequestFocus(false).positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(), new String[]{"删除"}, new int[]{R.drawable.im_message_delete}
                                , new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String title) {
                                // Position 0 is the only entry in the popup, the delete action.
                                if (position == 0) {
                                    switch (message.sourceType) {
                                        case RECEIVE_MESSAGE:

                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                            break;

                                        case SEND_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                            break;
                                    }
                                    // The list is updated before notifyItemRemoved, while
                                    // getAdapterPosition still gives the old index because the
                                    // change is not yet laid out.
                                    adapter.getData().remove(message);
                                    adapter.notifyItemRemoved(helper.getAdapterPosition());
                                    // The delete notification is posted so it runs after the
                                    // removal has been dispatched.
                                    v.post(() -> adapter.sendDeleteMesge(message));
                                }
                            }
                        })).show();

                // Consumes the long press so the tap listener is not triggered as well.
                return true;
            }
        });
    }
}
