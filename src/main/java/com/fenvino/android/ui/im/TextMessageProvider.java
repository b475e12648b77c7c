/*
 * Binds plain text chat rows for item view type 0. convert sets the time label, aligns and
 * decorates the row for received or sent messages, and fills the RichTextView. For msgType 0 it
 * uses the inner message body with its emoji list, or msgContent when there is no inner message;
 * any other msgType shows a fixed upgrade notice. For sent drafts, setSendStatus posts a spinner
 * task delayed by 700 ms and records it by msgId and by holder. cancelPendingLoading uses the
 * holder record to stop a stale task whenever a row is rebound.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;
import java.util.List;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.RichTextView;
import me.fenvino.android.widget.textspanlib.model.EmojiModel;

public class TextMessageProvider extends BaseItemProvider<ImMessage> {


    @Override
    public int getItemViewType() {
        // Items of type 0 are routed to this provider by the multi-item adapter.
        return StringUtils.parseInt("0");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_text;
    }
    ImMessageMultilAdapter adapter;

    /**
     * Spinner tasks keyed by msgId. The default branch of setSendStatus looks a task up here to
     * cancel it once the message is no longer a draft.
     */
    private HashMap<String,Runnable> pendingRunnables=new HashMap<>();
    /**
     * The delayed spinner task last posted for each row, so rebinding the row cancels it.
     */
    private HashMap<BaseViewHolder,Runnable> pendingByHolder=new HashMap<>();
    final List<EmojiModel> getEmojiList(ImMessage item){
        // Returns null when either innerMessage or its extension is missing. The copy action calls
        // this to get the emoji list.
        return item.innerMessage!=null&&item.innerMessage.getExtension()!=null?item.innerMessage.getExtension().getEmoteInfos():null;
    }

    @Override
    public void convert(BaseViewHolder holder, ImMessage data) {
        String time_show = TimeFormatUtils.getStringByTime4Msg(data.time4show);
        if (StringUtils.isTrimEmpty(time_show)) {
            holder.setGone(R.id.tv_time,true);
        } else {
            holder.setGone(R.id.tv_time,false);
            holder.setText(com.fenvino.app.amine.R.id.tv_time, time_show);
        }
        LinearLayout msgOutView = holder.getView(R.id.msgout);
        LinearLayout msgView = holder.getView(R.id.msg);
        if (data.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgOutView.setGravity(Gravity.LEFT);
            msgView.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_msg_bg_left);
            showLongClick(holder.getView(R.id.tv_content),holder,data);
            holder.setGone(R.id.headview,true);
            holder.setGone(R.id.headview_left,false);
            HeadImageView headImageView=holder.getView(R.id.headview_left);
            headImageView.setImMessage(data);
            holder.setGone(R.id.loadingstatus_right,true);
            holder.setGone(R.id.iv_send_error_right,true);
            // Cancels a spinner posted while this reused view showed a sent draft.
            cancelPendingLoading(holder);
            // chatType is compared with the ordinal of ChatInfo.Type.GROUP, so the stored int must
            // follow that enum's order.
            if (ChatInfo.Type.GROUP.ordinal()==data.chatType){//群聊，显示聊天昵称
                holder.setGone(R.id.tv_nike,false);
                ((NameTextMsgView)holder.getView(R.id.tv_nike)).setImMessage(data);
            }
        } else if (data.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgOutView.setGravity(Gravity.RIGHT);
            msgView.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_msg_bg_right);
            showLongClick(holder.getView(R.id.tv_content),holder,data);
            holder.setGone(R.id.headview_left,true);
            holder.setGone(R.id.headview,false);
            HeadImageView headImageView=holder.getView(R.id.headview);
            headImageView.setImMessage(data);
            setSendStatus(holder,data);
            holder.setGone(R.id.tv_nike,true);
        }
        RichTextView textView=holder.getView(R.id.tv_content);
        // Only msgType 0 is rendered as text. Any other value gets the fixed notice in the else
        // branch.
        if (data.msgType==0){
            if(data.innerMessage!=null){
                final List<EmojiModel> emojiList = data.innerMessage.getExtension()!=null?data.innerMessage.getExtension().getEmoteInfos():null;
                if (data.innerMessage.getBody()!=null){
                    textView.setRichText(data.innerMessage.getBody().toString(),emojiList);
                }else{
                    // A null body clears the view instead of leaving the previous message's text.
                    textView.setRichText("", null);
                }
            }else {
                textView.setRichText(data.msgContent, null);
            }
        }else {
            textView.setRichText("您当前使用的客户端版本过低，无法支持此功能的使用，请更新至最新版。", null);
        }
    }

    public TextMessageProvider() {
    }

    public TextMessageProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    private void setSendStatus(BaseViewHolder holder, ImMessage item) {
        // Cancels the holder's previous task first, so a view rebound from one draft to another
        // keeps at most one pending task.
        cancelPendingLoading(holder);
        holder.setGone(R.id.loadingstatus_right,true);
        holder.setGone(R.id.iv_send_error_right,true);
        // sendStatus is used as an index into SendStatus.values(), so it must be a valid ordinal.
        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            case STATUS_DRAFT:
                //loadingstatus_right
                Runnable showLoadingRunnable=new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right,false);
                    }
                };
                // The task is recorded twice: by msgId for when the status changes, and by holder
                // for when the view is rebound.
                pendingRunnables.put(item.msgId,showLoadingRunnable);
                pendingByHolder.put(holder,showLoadingRunnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(showLoadingRunnable,700);
                break;
            case STATUS_ERROR:
                //iv_send_error_right
                holder.setGone(R.id.iv_send_error_right,false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener
                        (item.toId, item));

                break;
            default:
                // Cancels the task recorded for this msgId, even if it was posted on a different
                // holder.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
                break;
        }
    }
    private void cancelPendingLoading(BaseViewHolder holder) {
        // remove both fetches and forgets the task, so a second call for the same holder does
        // nothing.
        Runnable pending = pendingByHolder.remove(holder);
        if (pending != null) {
            holder.getView(R.id.loadingstatus_right).removeCallbacks(pending);
        }
    }
    /**
     * 消息长按操作
     */
    private void showLongClick(View view,BaseViewHolder holder, ImMessage item) {
        view.setOnLongClickListener(new TextLongClickListener(this, item,holder));
    }
}
