/*
 * Binds web-share chat messages into a RecyclerView row. convert sets the time header, aligns the
 * row by sender, shows send progress for sent messages and hands the inner message to
 * MsgWebShareView. Tapping opens the shared link in an in-app web view. Long-pressing offers a
 * single delete entry that removes the message from the chat store and the adapter. Each delayed
 * spinner show is kept both in a map keyed by message id and as a tag on the spinner view, and
 * convert reads the tag to cancel it when a holder is rebound to a received message.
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
import com.fenvino.android.ui.im.widget.MsgWebShareView;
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

public class WebShareItemProvider extends BaseItemProvider<ImMessage> {

    /**
     * Supplies chatId, the data list and sendDeleteMesge to the delete entry; the no-argument
     * constructor leaves it null.
     */
    private ImMessageMultilAdapter adapter;

    public WebShareItemProvider() {}

    public WebShareItemProvider(ImMessageMultilAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * Rows whose item type is 15 are bound by this provider.
     */
    @Override
    public int getItemViewType() {
        return StringUtils.parseInt("15");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_web_share;
    }

    /**
     * Delayed spinner shows by message id, shared by every row this provider binds.
     */
    private HashMap<String,Runnable> pendingRunnables = new HashMap<String,Runnable>();
    /**
     * Both indicators are hidden first. A draft shows the spinner after 700 ms, and an error shows
     * a retry icon. sendStatus is read as a SendStatus ordinal, so an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setSendStatus(final BaseViewHolder holder, final ImMessage imMessage){
        holder.setGone(R.id.loadingstatus_right,true);
        holder.setGone(R.id.iv_send_error_right,true);
        switch (SIXmppMessage.SendStatus.values()[imMessage.sendStatus]) {
            case STATUS_DRAFT:
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right,false);
                    }
                };
                // The new runnable replaces the map entry for this message id. It is also stored
                // as a tag on the spinner view, so a later bind of this holder can cancel it
                // without knowing the message id.
                pendingRunnables.put(imMessage.msgId,runnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable,700);
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right,runnable);
                break;
            case STATUS_ERROR: {
                // Cancels the delayed show stored for this message id before the error icon
                // appears.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                holder.setGone(R.id.iv_send_error_right,false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(imMessage.toId, imMessage));
                break;
            }
            default:
                // Other statuses cancel the pending show and leave the spinner hidden.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                break;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, ImMessage data) {
        //1.show the time in some special condition
        final String showTimeString = TimeFormatUtils.getStringByTime4Msg(data.time4show);

        if (StringUtils.isTrimEmpty(showTimeString)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, showTimeString);
        }
        LinearLayout msgout = (LinearLayout) holder.getView(R.id.msgout);
        LinearLayout msg= (LinearLayout) holder.getView(R.id.msg);
        // Received rows sit left with the left avatar and hide both send indicators. The nickname
        // is shown only in group chats.
        if (SIXmppMessage.SourceType.RECEIVE_MESSAGE == data.sourceType) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            (holder.getView(R.id.innermsg)).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview,true);
            holder.setGone(R.id.headview_left,false);
            HeadImageView img = (HeadImageView)holder.getView(R.id.headview_left);
            img.setImMessage(data);
            // The tag holds the runnable last posted from this holder while it showed a draft.
            // Removing it keeps that delayed show from making the spinner visible on a received
            // row.
            holder.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) holder.getView(R.id.loadingstatus_right).getTag(R.id.loadingstatus_right));
            holder.setGone(R.id.loadingstatus_right,true);
            holder.setGone(R.id.iv_send_error_right,true);

            //set who send the message for group
            if(ChatInfo.Type.GROUP.ordinal()==data.chatType){
                holder.setGone(R.id.tv_nike,false);
                NameTextMsgView name = holder.getView(R.id.tv_nike);
                name.setImMessage(data);
            }

        } else if (SIXmppMessage.SourceType.SEND_MESSAGE == data.sourceType) {
            // Sent rows sit right with the right avatar and their send status, and the nickname is
            // hidden.
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            (holder.getView(R.id.innermsg)).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview_left,true);
            holder.setGone(R.id.headview,false);
            HeadImageView img = (HeadImageView)holder.getView(R.id.headview);
            img.setImMessage(data);
            setSendStatus(holder, data);
            holder.setGone(R.id.tv_nike,true);
        }

        //set the content
        MsgWebShareView video = (MsgWebShareView) holder.getView(R.id.share_body);
        final InnerMessage innerMessage = data.innerMessage;
        if(null!=innerMessage){
            video.setMessage(innerMessage);
        }
        // Both listeners are replaced on every bind because the captured message and holder change
        // as rows are reused.
        showLongClick(holder.getView(R.id.share_body),holder, data);
        showItemClick(holder.getView(R.id.share_body),holder, data);
    }

    /**
     * A tap passes the share link and title to AppNavigator.go2JsWebView. A message whose body is
     * missing or is not a WebShare does nothing.
     */
    private void showItemClick(View view, final BaseViewHolder holder, final ImMessage data) {
        view.setOnClickListener(v -> {
            final InnerMessage innerMessage = data.innerMessage;
            if (null != innerMessage) {
                final Object body = innerMessage.getBody();
                if (null != body && body instanceof InnerMessage.WebShare) {
                    InnerMessage.WebShare webShare = (InnerMessage.WebShare) body;
                    String url = webShare.getShareLink();
                    String title = webShare.getTitle();
                    AppNavigator.go2JsWebView(getContext(), url, title, "0", "1");
                }
            }
        });
    }
    /**
     * The menu has only the 删除 entry, so position 0 is delete. The message is removed from the
     * chat store by id, then from the adapter list before notifyItemRemoved at the holder's
     * current position. sendDeleteMesge is posted so it runs after this callback.
     */
    private void showLongClick(View view,final BaseViewHolder holder,final ImMessage message){
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new XPopup.Builder(getContext()).atView(v)
                        .hasShadowBg(false)
                        .isRequestFocus(false)
                        .positionByWindowCenter(true).asCustom(
                        new ImMessageAttachPop(getContext(),
                                new String[]{"删除"},
                                new int[]{R.drawable.im_message_delete},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, final String text) {
                                        if (position == 0) {
                                            switch (message.sourceType){
                                                case RECEIVE_MESSAGE:
                                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                                    break;
                                                case SEND_MESSAGE:
                                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                                    break;
                                            }
                                            adapter.getData().remove(message);
                                            adapter.notifyItemRemoved(holder.getAdapterPosition());
                                            v.post(()->{
                                                adapter.sendDeleteMesge(message);
                                            });
                                        }
                                    }
                                }
                        )).show();

                // Returning true consumes the long press so the tap handler does not also open the
                // link.
                return true;
            }
        });

    }
}
