/*
 * Binds text chat messages into one row layout: sent messages align right with the right bubble
 * and head view, and received ones align left. For sent messages, setSendStatus drives the
 * indicators. A draft schedules a delayed runnable that reveals the loading spinner, an error
 * shows the error icon, and other statuses cancel the runnable remembered for that message id.
 * Long presses open a copy/delete menu through MessageLongClickListener.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ImMessageAdapter extends MylBaseQuickAdapter<ImMessage, BaseViewHolder> {

    /**
     * Maps a message id to the last loading runnable scheduled for it; the non-draft branch of
     * setSendStatus looks the runnable up here to cancel it.
     */
    private HashMap<String, Runnable> pendingRunnables;

    public ImMessageAdapter(List<ImMessage> data) {
        super(R.layout.item_message_text, data);
        pendingRunnables = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, ImMessage item) {
        // Rows are recycled, so a delayed runnable posted for the message previously bound here
        // may still be queued; cancelling it and clearing the tag keeps that spinner from
        // appearing on this row.
        View loadingView = holder.getView(R.id.loadingstatus_right);
        Object pendingTask = loadingView.getTag();
        if (pendingTask instanceof Runnable) {
            loadingView.removeCallbacks((Runnable) pendingTask);
            loadingView.setTag(null);
        }
        String timeStr = TimeFormatUtils.getStringByTime4Msg(item.time4show);

        if (StringUtils.isTrimEmpty(timeStr)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, timeStr);
        }

        LinearLayout msgout = holder.getView(R.id.msgout);
        LinearLayout msg = holder.getView(R.id.msg);
        SIXmppMessage.SourceType sourceType = item.sourceType;
        if (sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_msg_bg_right);
            showLongClick(holder.getView(R.id.tv_content), holder, item);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            HeadImageView headImageView = (HeadImageView) holder.getView(R.id.headview);
            headImageView.setImMessage(item);
            setSendStatus(holder, item);
        } else if (sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_msg_bg_left);
            showLongClick(holder.getView(R.id.tv_content), holder, item);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            HeadImageView headview_left = (HeadImageView) holder.getView(R.id.headview_left);
            headview_left.setImMessage(item);
            // Received rows never show send status, so both indicators are hidden explicitly in
            // case the recycled view last held a sent message.
            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
        }

        InnerMessage innerMessage = item.innerMessage;
        // Text comes from the inner message body when one is attached, otherwise from msgContent;
        // either way it passes through emojiRecovery before display.
        if (innerMessage != null) {
            holder.setText(R.id.tv_content, ExpressionUtils.emojiRecovery(innerMessage.getBody().toString()));
        } else {
            holder.setText(R.id.tv_content, ExpressionUtils.emojiRecovery(item.msgContent));
        }
    }

    /**
     * 显示文本长按
     */
    private void showLongClick(View v, final BaseViewHolder holder, final ImMessage item) {
        // A new listener is set on every bind so it captures the item and holder shown now, not
        // those from an earlier binding of this view.
        v.setOnLongClickListener(new MessageLongClickListener(this, item, holder));
    }

    private void setSendStatus(BaseViewHolder holder, ImMessage message) {
        // Both indicators start hidden; only the status branch below may turn one back on.
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // sendStatus is used as an index into SendStatus.values(), so it must lie between 0 and
        // the number of constants minus one or the lookup throws.
        switch (SIXmppMessage.SendStatus.values()[message.sendStatus]) {
            case STATUS_DRAFT:
                // show the loading indicator only if sending takes longer than 700 ms
                Runnable loadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                // put replaces any earlier runnable for the same msgId in the map; a runnable
                // posted earlier on this view is removed at the view's next bind.
                pendingRunnables.put(message.msgId, loadingRunnable);
                holder.getView(R.id.loadingstatus_right).postDelayed(loadingRunnable, 700);
                // Storing the runnable in the tag lets the top of convert find and cancel it when
                // this view is bound again.
                holder.getView(R.id.loadingstatus_right).setTag(loadingRunnable);
                break;
            case STATUS_ERROR:
                holder.setGone(R.id.iv_send_error_right, false);
                break;
            default:
                Runnable runnable = pendingRunnables.get(message.msgId);
                // Cancels the runnable scheduled while this message was a draft, so a send that
                // finishes within 700 ms never shows the spinner.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(runnable);
                break;
        }
    }
}
