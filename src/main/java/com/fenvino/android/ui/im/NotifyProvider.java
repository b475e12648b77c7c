/*
 * Binds a notice-style chat row made of a time label and one text line. convert takes the text
 * from the NotifyEntity body of innerMessage when there is one, and from msgContent otherwise.
 * Both sources pass through ExpressionUtils.emojiRecovery before display. The class also carries a
 * delayed-spinner send-status helper, keyed by msgId in pendingRunnables, and a long-press helper
 * offering copy and delete.
 */
package com.fenvino.android.ui.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class NotifyProvider extends BaseItemProvider<ImMessage> {
    
    /**
     * Keeps the last spinner Runnable posted per message id; it is the only handle setSendStatus
     * has for cancelling one, since no view tag is set here.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    
    /**
     * Gives the delete action its chatId, data list and delete callback; the no-argument
     * constructor leaves it null.
     */
    private ImMessageMultilAdapter adapter;
    
    public NotifyProvider() {
    }
    
    public NotifyProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public int getItemViewType() {
        // The adapter hands messages of view type 11 to this provider; the number is parsed from a
        // string on each call.
        return StringUtils.parseInt("11");
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.item_message_notify;
    }
    
    @Override
    public void convert(@NonNull BaseViewHolder helper, ImMessage item) {
        /***************

         * 是否显示时间

         ***************/
        String timeStr = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        // A blank or whitespace-only formatted time hides the label; otherwise it is filled and
        // made visible again.
        if (StringUtils.isTrimEmpty(timeStr)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, timeStr);
        }
        
        if (item.innerMessage != null) {
            Object body = item.innerMessage.getBody();
            // If the body is not a NotifyEntity, tv_notify is cleared so no earlier text remains.
            if (body instanceof InnerMessage.NotifyEntity) {
                helper.setText(R.id.tv_notify, ExpressionUtils.emojiRecovery(((InnerMessage.NotifyEntity) body).getContent()));
            } else {
                helper.setText(R.id.tv_notify, "");
            }
        } else {
            // Without innerMessage the plain msgContent is displayed, again after emojiRecovery.
            helper.setText(R.id.tv_notify, ExpressionUtils.emojiRecovery(item.msgContent));
        }
    }
    
    /**
     * 设置消息状态
     */
    private void setSendStatus(BaseViewHolder helper, ImMessage item) {
        helper.setGone(R.id.loadingstatus_right, true);
        helper.setGone(R.id.iv_send_error_right, true);
        // sendStatus is an ordinal into SendStatus and must be within 0..values().length-1, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            case STATUS_DRAFT:
                // For a draft, the spinner shows after 700 ms unless a later binding with another
                // status removes the Runnable stored under the same msgId.
                Runnable pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(item.msgId, pendingRunnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(pendingRunnable, 700);
                break;
            case STATUS_ERROR:
                helper.setGone(R.id.iv_send_error_right, false);
                // Tapping the error icon hands the recipient id and the message to
                // SendMessageClickListener.
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(item.toId, item));
                break;
            default:
                // Other statuses remove the Runnable recorded for this msgId, if it is still
                // queued on this same view.
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
        }
    }
    
    private void showLongClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view1) {
                
                // Attaches a plain text list to the pressed view with two entries, copy and
                // delete, and no icons (the null argument).
                new XPopup.Builder(getContext())

                        .atView(view1)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .asAttachList(new String[]{"复制", "删除"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        if (position == 0) {
                                            // Copy casts the pressed view to TextView, so this
                                            // helper suits only a TextView target; its current
                                            // text goes to the clipboard.
                                            StringUtils.clipboard(((TextView) view1).getText().toString(), getContext());
                                        } else if (position == 1) {
                                            // Delete removes the message by msgId from the chat
                                            // for adapter.chatId for both handled source types;
                                            // any other type skips the store but still drops the
                                            // row.
                                            switch (item.sourceType) {
                                                case RECEIVE_MESSAGE:
                                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                                    break;
                                                case SEND_MESSAGE:
                                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                                    break;
                                            }
                                            // The item leaves the list first, then
                                            // notifyItemRemoved animates the holder's position
                                            // out.
                                            adapter.getData().remove(item);
                                            adapter.notifyItemRemoved(helper.getAdapterPosition());
                                            // sendDeleteMesge is posted so it runs after the
                                            // removal has been dispatched.
                                            view1.post(() -> adapter.sendDeleteMesge(item));
                                        }
                                    }
                                }).show();
                // Returning false leaves the long press unconsumed, so a click listener on the
                // same view can still fire when the finger lifts.
                return false;
            }
        });
    }
}
