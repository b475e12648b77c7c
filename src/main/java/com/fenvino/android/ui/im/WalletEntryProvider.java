/*
 * Binds a chat row for a wallet entry in the multi-type message adapter. convert places the row
 * left for received and right for sent messages, then sets time and avatar, and the send status
 * for sent ones, before passing the inner message to the wallet entry view. A click opens a web
 * view on the link and title of a WebShare body. A long press offers delete, which removes the
 * message from the chat store and the adapter list. A delayed draft spinner task is kept both in
 * pendingRunnables by message id and as a tag on the spinner view. Later error or other statuses
 * cancel it by id, and a received-row bind cancels it by tag.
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
import com.fenvino.android.ui.im.widget.MsgWalletEntryView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class WalletEntryProvider extends BaseItemProvider<ImMessage> {
    /**
     * The adapter supplies chatId, the data list and sendDeleteMesge for the delete action; the
     * no-arg constructor leaves it unset.
     */
    public WalletEntryProvider(ImMessageMultilAdapter adapter) {
        this.adapter=adapter;
    }
    public WalletEntryProvider() {}
    @Override
    public int getItemViewType() {
        // The view type is parsed from a fixed string and must match the adapter's item type for
        // wallet entry messages.
        return StringUtils.parseInt("27");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_wallet_entry;
    }
    /**
     * Both status widgets start hidden. sendStatus indexes SendStatus.values(), so it must be a
     * valid ordinal or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private void setSendStatus(BaseViewHolder holder, ImMessage mMsge) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        SIXmppMessage.SendStatus status = SIXmppMessage.SendStatus.values()[mMsge.sendStatus];
        switch (status) {
            case STATUS_DRAFT:
                // For a draft the spinner shows after 700 ms, unless a later bind cancels the task
                // first.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(mMsge.msgId, runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                // The tag lets a later received-row bind on this holder cancel the task, whatever
                // message it was posted for.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                break;
            case STATUS_ERROR:
                // The error icon is shown with a SendMessageClickListener built from the recipient
                // id and the message. The draft task for this message id is then cancelled.
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(mMsge.toId, mMsge));
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(mMsge.msgId));
                break;
            default:
                // Any other status cancels the draft task for this message, so the spinner cannot
                // appear later.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(mMsge.msgId));
                break;
        }
    }
    /**
     * Maps message id to its delayed spinner task. Entries are replaced per id but never removed
     * in this class.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();



    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        // A blank formatted time hides the label; otherwise it is shown. Both branches set
        // visibility because holders are reused.
        String time2show = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(time2show)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, time2show);
        }
        LinearLayout msgout = (LinearLayout) helper.getView(R.id.msgout);
        LinearLayout msgIn = (LinearLayout) helper.getView(R.id.msg);

        // Received messages align left with the left avatar and no status widgets. In group chats,
        // matched through the GROUP ordinal, the sender name is shown and bound.
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msgIn.setGravity(Gravity.LEFT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);
            // A holder that last showed a draft sent message may still have its spinner task
            // queued. Cancelling the tagged task stops it from making the spinner visible on this
            // received row after it was hidden above.
            helper.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) helper.getView(R.id.loadingstatus_right).getTag(R.id.loadingstatus_right));

            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            // Sent messages align right with the right avatar, apply the send status and hide the
            // sender name.
            msgout.setGravity(Gravity.RIGHT);
            msgIn.setGravity(Gravity.RIGHT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike, true);
        }

        MsgWalletEntryView contentView=helper.getView(R.id.share_body);
        // With no inner message the entry view keeps its previous content.
        if(item.innerMessage!=null){
            contentView.setMessage(item.innerMessage);
        }

        // The listeners are rebound on every bind so they refer to this row's message and holder.
        showLongClick(helper.getView(R.id.share_body),helper,item);
        showItemClick(helper.getView(R.id.share_body),helper,item);
    }
    private void showItemClick(View itemView, BaseViewHolder helper, ImMessage item) {
        itemView.setOnClickListener(v->{
            // Nothing happens when the inner message is missing or its body is not a WebShare.
            if(item.innerMessage!=null){
                Object oBody=item.innerMessage.getBody();
                if(oBody!=null&&oBody instanceof InnerMessage.WebShare){
                    InnerMessage.WebShare shareBody=(InnerMessage.WebShare) oBody;
                    AppNavigator.go2JsWebView(context,shareBody.getShareLink(),shareBody.getTitle(),"0","1");
                }
            }
        });
    }


    private void showLongClick(View lienView,BaseViewHolder helper,ImMessage message){
        lienView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                XPopup.Builder builder = new XPopup.Builder(getContext())
                        .atView(v)  // 依附于所点击的View
                        .hasShadowBg(false) // 去掉半透明背景
                        .isRequestFocus(false)
                        .positionByWindowCenter(true);  //基于Window中间位置

                // The popup has one menu entry, so position 0 is the only selection and it
                // deletes.
                builder.asCustom(new ImMessageAttachPop(getContext(),
                        new String[]{"删除"},
                        new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            // Both directions delete the stored message by id through the chat for
                            // adapter.chatId. Other sourceType values skip the store call, but the
                            // row is still removed.
                            switch (message.sourceType){
                                case RECEIVE_MESSAGE:
                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                    //删除接收消息
                                    break;
                                case SEND_MESSAGE:
                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);

                                    //删除发送消息
                                    break;
                            }
                            // The message leaves the list before notifyItemRemoved at the holder's
                            // current position. sendDeleteMesge is posted to run after this
                            // callback.
                            adapter.getData().remove(message);
                            adapter.notifyItemRemoved(helper.getAdapterPosition());
                            v.post(()->{
                                adapter.sendDeleteMesge(message);
                            });

                        }
                    }
                })).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }
    private ImMessageMultilAdapter adapter;
}
