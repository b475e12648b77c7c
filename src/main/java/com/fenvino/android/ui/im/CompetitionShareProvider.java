/*
 * Binds a chat row for a shared competition in the multi-type message adapter. convert places the
 * row left or right depending on whether the message was received or sent, then sets the time
 * label and avatar, and the send status for sent messages, before handing the inner message to the
 * share view. Clicking the share body opens YCHomeActivity, adding the competition id when the
 * body carries one. Long-pressing offers a delete entry that removes the message from the chat
 * store and from the adapter list. pendingRunnables is shared by every row this provider binds and
 * holds the delayed spinner task for each message id, so later status binds can cancel it.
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
import com.fenvino.android.ui.im.widget.MsgCompetitionShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class CompetitionShareProvider extends BaseItemProvider<ImMessage> {
    /**
     * The adapter supplies the chatId, the data list and sendDeleteMesge that the delete action
     * uses.
     */
    public CompetitionShareProvider(ImMessageMultilAdapter adapter) {
        this.adapter=adapter;
    }
    @Override
    public int getItemViewType() {
        // The view type is parsed from a fixed string. The multi-provider adapter routes items
        // whose type equals this value to this provider, so the value must not clash with another
        // provider's.
        return StringUtils.parseInt("8");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_competition_share;
    }
    /**
     * Both status widgets are reset to gone and then reapplied from sendStatus. sendStatus is used
     * as an index into SendStatus.values(), so it must be a valid ordinal or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setSendStatus(BaseViewHolder holder, ImMessage mMsge) {
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        SIXmppMessage.SendStatus status = SIXmppMessage.SendStatus.values()[mMsge.sendStatus];
        switch (status) {
            case STATUS_DRAFT:
                // A draft does not show the spinner at once but 700 ms later. If a bind with a
                // later status arrives within that time, the error or default branch cancels the
                // task and the spinner stays gone.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);
                    }
                };
                // put returns the task stored earlier for the same message id. That task is
                // removed from this view's queue, so repeated draft binds of one message leave
                // only the newest task pending.
                Runnable previous = pendingRunnables.put(mMsge.msgId, runnable);
                holder.getView(R.id.loadingstatus_right).removeCallbacks(previous);
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            case STATUS_ERROR:
                // Cancels the pending draft spinner for this message and shows the error icon. Its
                // click is handled by a SendMessageClickListener built from the recipient id and
                // the message.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(mMsge.msgId));
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(mMsge.toId, mMsge));
                break;
            default:
                // Any other status also cancels the pending spinner, so it cannot appear once the
                // message has moved past draft.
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
        // A blank formatted time hides the label; otherwise it is shown with that text. Both
        // branches set visibility because the holder may be reused from a row in the other state.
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
        // detected by comparing chatType with the GROUP ordinal, the sender name view is also
        // shown and bound.
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msgIn.setGravity(Gravity.LEFT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);

            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            // Sent messages align right, show the right avatar, apply the send status and hide the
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

        MsgCompetitionShareView contentView=helper.getView(R.id.share_body);
        // With no inner message the share view keeps whatever a recycled holder last put in it.
        if(item.innerMessage!=null){
            contentView.setMessage(item.innerMessage);
        }

        // The listeners are set on every bind, so they capture this row's message and holder
        // rather than those of an earlier row.
        showLongClick(helper.getView(R.id.share_body),helper,item);
        showItemClick(helper.getView(R.id.share_body),helper,item);
    }
    private void showItemClick(View itemView, BaseViewHolder helper, ImMessage item) {
        itemView.setOnClickListener(v -> {
            // The competitionId extra is added only when the inner body is a CompetitionShare;
            // otherwise the activity starts without it.
            Intent intent=new Intent(context, YCHomeActivity.class);
            Object oBody=item.innerMessage!=null?item.innerMessage.getBody():null;
            if(oBody!=null&&oBody instanceof InnerMessage.CompetitionShare){
                intent.putExtra("competitionId",((InnerMessage.CompetitionShare) oBody).getCompetitionId());
            }

            context.startActivity(intent);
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

                // The menu has a single entry, so position 0 is the only choice and it deletes.
                builder.asCustom(new ImMessageAttachPop(getContext(),
                        new String[]{"删除"},
                        new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            // Both directions delete the stored message by id through the chat for
                            // the adapter's chatId. A sourceType matching neither case skips that
                            // call, but the row is still removed below.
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
                            // The message leaves the data list before notifyItemRemoved at the
                            // holder's current adapter position. sendDeleteMesge is posted, so it
                            // runs after this callback returns.
                            adapter.getData().remove(message);
                            adapter.notifyItemRemoved(helper.getAdapterPosition());
                            v.post(()->{
                                adapter.sendDeleteMesge(message);
                            });

                        }
                    }
                })).show();
                // Returning true consumes the long press, so the share body's click listener does
                // not also fire.
                return true;
            }
        });
    }
    private ImMessageMultilAdapter adapter;
}
