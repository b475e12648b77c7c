/*
 * Binds a chat row that uses the item_message_shop_pay layout. convert shows or hides the time
 * label, aligns the row left for received messages or right for sent ones, hands the inner message
 * to MsgShopPayView, and attaches a long-press delete menu. For sent messages, setSendStatus shows
 * an error icon or posts a spinner that appears after 700 ms. That pending task is stored both in
 * pendingRunnables, keyed by msgId, and as a tag on the loading view, so a later convert on the
 * same view can cancel it. Deleting a row and the invite callbacks both go through the adapter
 * field.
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
import com.fenvino.android.api2.TribeApi;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgShopPayView;
import com.fenvino.android.ui.im.widget.MsgTribeInviteView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class ShopPayMessageProvider extends BaseItemProvider<ImMessage> {


    @Override
    public int getItemViewType() {
        // The multi-item adapter sends items of type 20 to this provider, so no other registered
        // provider may use the same value.
        return StringUtils.parseInt("20");
    }
    /**
     * Used for deleting rows and by the invite callbacks to redraw one. It stays null when the
     * provider is built with the no-argument constructor.
     */
    ImMessageMultilAdapter adapter;

    /**
     * Delayed spinner tasks keyed by msgId. An entry is dropped when its task runs, when convert
     * cancels it through the view tag, or when a later non-draft, non-error bind for the same
     * msgId removes it.
     */
    private HashMap<String,Runnable> pendingRunnables=new HashMap<>();
    @Override
    public int getLayoutId() {
        return com.fenvino.app.amine.R.layout.item_message_shop_pay;
    }
    @Override
    public void convert(BaseViewHolder holder, ImMessage data) {
        String time_show = TimeFormatUtils.getStringByTime4Msg(data.time4show);
        // A blank formatted time hides the label instead of showing an empty line.
        if (StringUtils.isTrimEmpty(time_show)) {
            holder.setGone(com.fenvino.app.amine.R.id.tv_time,true);
        } else {
            holder.setGone(com.fenvino.app.amine.R.id.tv_time,false);
            holder.setText(com.fenvino.app.amine.R.id.tv_time, time_show);
        }
        LinearLayout msgOutView = holder.getView(com.fenvino.app.amine.R.id.msgout);
        LinearLayout msgView = holder.getView(com.fenvino.app.amine.R.id.msg);
        View loadingView = holder.getView(com.fenvino.app.amine.R.id.loadingstatus_right);
        // Row views are reused for other messages. A spinner task posted for the previous message
        // is read back from the tag and cancelled here; otherwise it could reveal the spinner on
        // the new message up to 700 ms later.
        Object pending = loadingView.getTag(com.fenvino.app.amine.R.id.loadingstatus_right);
        if (pending instanceof Runnable) {
            loadingView.removeCallbacks((Runnable) pending);
            // values().remove drops the first map entry whose value is this task, which clears its
            // msgId key without needing to know it.
            pendingRunnables.values().remove(pending);
            loadingView.setTag(com.fenvino.app.amine.R.id.loadingstatus_right, null);
        }
        // A message that is neither received nor sent skips both branches and keeps the gravity
        // and visibility the reused view last had.
        if (data.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgOutView.setGravity(Gravity.LEFT);
            msgView.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(com.fenvino.app.amine.R.id.headview,true);
            holder.setGone(com.fenvino.app.amine.R.id.headview_left,false);
            HeadImageView headImageView=holder.getView(R.id.headview_left);
            headImageView.setImMessage(data);
            // Received rows show no send status, so both right-side indicators are hidden; any
            // pending spinner task was already cancelled above.
            holder.setGone(com.fenvino.app.amine.R.id.loadingstatus_right,true);
            holder.setGone(com.fenvino.app.amine.R.id.iv_send_error_right,true);
            // chatType is compared with the ordinal of ChatInfo.Type.GROUP, so the stored int must
            // follow that enum's order.
            if (ChatInfo.Type.GROUP.ordinal()==data.chatType){//群聊，显示聊天昵称
                holder.setGone(R.id.tv_nike,false);
                ((NameTextMsgView)holder.getView(R.id.tv_nike)).setImMessage(data);
            }
        } else if (data.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgOutView.setGravity(Gravity.RIGHT);
            msgView.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(com.fenvino.app.amine.R.id.headview_left,true);
            holder.setGone(com.fenvino.app.amine.R.id.headview,false);
            HeadImageView headImageView=holder.getView(R.id.headview);
            headImageView.setImMessage(data);
            // Decides between the spinner and the error icon from item.sendStatus.
            setSendStatus(holder,data);
            holder.setGone(R.id.tv_nike,true);
        }
        MsgShopPayView shopPayView=holder.getView(R.id.share_body);
        // The pay view is updated only when there is an inner message to show.
        if (data.innerMessage!=null){
            shopPayView.setMessage(data.innerMessage);
        }
        showLongClick(holder.getView(R.id.share_body),holder,data);

    }

    /**
     * Leaves adapter null, and the delete menu dereferences it.
     */
    public ShopPayMessageProvider() {
    }

    public ShopPayMessageProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }
    private void applyClick(MsgTribeInviteView msgTribeInviteView, ImMessage data, BaseViewHolder holder) {
        msgTribeInviteView.getBtnRefuse().setOnClickListener(v1 -> {
            if (data.innerMessage != null) {
                if (data.innerMessage.getBody() instanceof InnerMessage.Invite) {
                    InnerMessage.Invite invite = (InnerMessage.Invite) data.innerMessage.getBody();
                    if (invite.getApplyInfo() == null || invite.getTribeInfo() == null) {
                        return;
                    }
                    TribeApi tribeApi = new TribeApi();
                    tribeApi.auditTribeMemeber(getContext(), invite.getTribeInfo().getTribeId(), invite.getApplyJoinId(), "1", new InviteRefuseCallback(this,invite,holder,data));
                }
            }

        });
        msgTribeInviteView.getBtnSure().setOnClickListener(v -> {
            if (data.innerMessage != null) {
                if (data.innerMessage.getBody() instanceof InnerMessage.Invite) {
                    InnerMessage.Invite invite = (InnerMessage.Invite) data.innerMessage.getBody();
                    if (invite.getApplyInfo() == null || invite.getTribeInfo() == null) {
                        return;
                    }
                    ImMessageUtils.putTribeName(invite);
                    TribeApi tribeApi = new TribeApi();
                    tribeApi.auditTribeMemeber(getContext(), invite.getTribeInfo().getTribeId(),  invite.getApplyJoinId(), "0", new InviteAcceptCallback2(this,invite,holder,data));
                }
            }

        });
    }


    /**
     * Both indicators are hidden first, then at most one is shown. sendStatus is used as an index
     * into SendStatus.values(), so it must be a valid ordinal; an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setSendStatus(BaseViewHolder holder, ImMessage item) {
        holder.setGone(com.fenvino.app.amine.R.id.loadingstatus_right,true);
        holder.setGone(com.fenvino.app.amine.R.id.iv_send_error_right,true);
        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            // A draft shows the spinner only if nothing cancels the task within 700 ms. For
            // example, if the row is rebound with a sent status 500 ms after posting, the tag
            // check in convert removes the task and the spinner never appears.
            case STATUS_DRAFT:
                //loadingstatus_right
                Runnable showLoadingRunnable=new Runnable() {
                    @Override
                    public void run() {
                        // The map entry is removed only if it still points to this task, because a
                        // later draft bind for the same msgId may have replaced it.
                        if (pendingRunnables.get(item.msgId) == this) {
                            pendingRunnables.remove(item.msgId);
                        }
                        // Clearing the tag stops the next convert from trying to cancel a task
                        // that has already run.
                        holder.getView(com.fenvino.app.amine.R.id.loadingstatus_right).setTag(com.fenvino.app.amine.R.id.loadingstatus_right, null);
                        holder.setGone(com.fenvino.app.amine.R.id.loadingstatus_right,false);
                    }
                };
                pendingRunnables.put(item.msgId,showLoadingRunnable);
                holder.getView(com.fenvino.app.amine.R.id.loadingstatus_right).setTag(com.fenvino.app.amine.R.id.loadingstatus_right, showLoadingRunnable);
                holder.getView(com.fenvino.app.amine.R.id.loadingstatus_right).postDelayed(showLoadingRunnable,700);
                break;
            // Tapping the error icon hands the message and its toId to SendMessageClickListener.
            case STATUS_ERROR:
                //iv_send_error_right
                holder.setGone(com.fenvino.app.amine.R.id.iv_send_error_right,false);
                holder.getView(com.fenvino.app.amine.R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener
                        (item.toId, item));

                break;
            default:
                // Any other status removes and cancels the task still recorded for this msgId,
                // which covers a draft posted on a different view.
                holder.getView(com.fenvino.app.amine.R.id.loadingstatus_right).removeCallbacks(pendingRunnables.remove(item.msgId));
                break;
        }
    }

    private void showItemClick(View view, BaseViewHolder baseViewHolder, ImMessage item) {
        view.setOnClickListener(v -> {
            Intent intent=new Intent(getContext(), TribeHomeActivity.class);
            intent.putExtra("tribeId", ((InnerMessage.TribeShare) item.innerMessage.getBody()).getTribeId());
            getContext().startActivity(intent);
        });
    }
    /**
     * 消息长按操作
     */
    private void showLongClick(View view,BaseViewHolder holder, ImMessage item) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(getContext())
                        .atView(view)
                        .hasShadowBg(false)// 去掉半透明背景
                        .isRequestFocus(false)
                        .positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(),
                                new String[]{"删除"},
                                new int[]{R.drawable.im_message_delete},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The menu has a single entry, so position 0 is delete.
                                        if (position == 0) {
                                            // Both source types delete by msgId from the chat for
                                            // adapter.chatId. Other source types skip the stored
                                            // delete but are still removed from the list below.
                                            switch (item.sourceType) {
                                                case RECEIVE_MESSAGE:
                                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                                    break;
                                                case SEND_MESSAGE:
                                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                                    break;
                                            }
                                            adapter.getData().remove(item);
                                            // The data list changes before notifyItemRemoved, so
                                            // the adapter's count matches the removal.
                                            // getAdapterPosition is read before the removal is
                                            // dispatched, so it still gives this row.
                                            adapter.notifyItemRemoved(holder.getAdapterPosition());
                                            // Posted to the view's queue, so sendDeleteMesge runs
                                            // after this listener returns.
                                            view.post(() -> adapter.sendDeleteMesge(item));
                                        }
                                    }
                                })).show();
                // Returning true consumes the long press, so no click is delivered afterwards.
                return true;
            }
        });
    }
}
