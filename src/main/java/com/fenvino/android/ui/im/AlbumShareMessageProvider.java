/*
 * Renders album-share chat messages in a multi-type list. convert aligns each row by direction:
 * received rows go left with the left avatar and a nickname in group chats, and sent rows go right
 * with the right avatar and send-status indicators. It then fills the share view from the inner
 * message and wires tap and long-press on the share body. A tap opens the album screen with ids
 * read from the AlbumShare body, and long-press offers a delete that clears storage, the adapter
 * list and the row. Delayed spinner tasks are kept per msgId in pendingRunnables, so a later bind
 * of the same message can cancel the task posted for it.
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
import com.fenvino.android.ui.im.widget.MsgMusicAlbumShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class AlbumShareMessageProvider extends BaseItemProvider<ImMessage> {
    /**
     * Supplies chatId, the data list and sendDeleteMesge for deletes; it is set by the
     * one-argument constructor and stays null with the no-argument one.
     */
    private ImMessageMultilAdapter adapter;
    /**
     * Maps msgId to the last delayed spinner task posted for that message; entries are replaced on
     * each draft bind and never removed.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Hides both right-side indicators first, so a recycled row does not keep the previous
     * message's state, then shows at most one by status. sendStatus is used as an index into
     * SendStatus.values(), so it must be a valid ordinal.
     */
    private void setSendStatus(BaseViewHolder helper, ImMessage imMessage) {
        helper.setGone(R.id.loadingstatus_right, true);
        helper.setGone(R.id.iv_send_error_right, true);
        switch (SIXmppMessage.SendStatus.values()[imMessage.sendStatus]) {
            case STATUS_DRAFT://是草稿状态一直显示加载
                // The spinner shows only if this task is not cancelled within 700 ms; a rebind
                // that finds the message out of draft state removes it before it runs.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.loadingstatus_right, false);
                    }
                };
                // The earlier task for this msgId is cancelled before the map entry is
                // overwritten; otherwise it would still fire and its reference would be lost.
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                pendingRunnables.put(imMessage.msgId, r);
                helper.getView(R.id.loadingstatus_right).postDelayed(r, 700);
                break;
            case STATUS_ERROR:
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                helper.setGone(R.id.iv_send_error_right, false);
                // The error icon hands the message and its recipient toId to
                // SendMessageClickListener when tapped.
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(imMessage.toId, imMessage));
                break;
            default:
                // Every status other than draft cancels the pending task, READED
                // included.
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                break;
        }
    }

    private void showItemClick(View view, BaseViewHolder helper, ImMessage imMessage) {
        view.setOnClickListener(v -> {
            // albumId comes from getDynamicId(). A tap without an innerMessage does nothing; its
            // body must be an AlbumShare, or the tap throws.
            if (imMessage.innerMessage == null) {
                return;
            }
            // shareId travels with albumId, so the album screen receives both values from the same
            // AlbumShare body.
            Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
            InnerMessage.AlbumShare albumShare= (InnerMessage.AlbumShare) imMessage.innerMessage.getBody();
            intent.putExtra("albumId",albumShare.getDynamicId());
            intent.putExtra("shareId",albumShare.getShareId());
            getContext().startActivity(intent);
        });
    }

    /**
     * Anchors a popup with a single entry at the pressed view, and choosing index 0 deletes. Both
     * source types run the same deleteById on the chat for adapter.chatId. Any other source type
     * skips storage but still loses its row.
     */
    private void showLongClick(View view, BaseViewHolder helper, ImMessage imMessage) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(getContext()).atView(v).hasShadowBg(false).isRequestFocus(false).positionByWindowCenter(true).asCustom(new ImMessageAttachPop(getContext(), new String[]{"删除"}, new int[]{R.drawable.im_message_delete}, new OnSelectListener() {

                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            switch (imMessage.sourceType) {
                                case SEND_MESSAGE:
                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                    break;
                                case RECEIVE_MESSAGE:
                                    IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(imMessage.msgId);
                                    break;
                            }
                            // The order is storage delete, list removal, then notify.
                            // sendDeleteMesge is posted to the view's queue, so it runs after this
                            // callback returns.
                            adapter.getData().remove(imMessage);
                            adapter.notifyItemRemoved(helper.getAdapterPosition());
                            v.post(() -> adapter.sendDeleteMesge(imMessage));
                        }
                    }
                })).show();
                // Returning true consumes the long press, so the click listener set in
                // showItemClick does not also fire.
                return true;
            }
        });
    }

    public AlbumShareMessageProvider() {

    }

    public AlbumShareMessageProvider(ImMessageMultilAdapter adapternew) {
        this.adapter = adapternew;
    }

    @Override
    public int getItemViewType() {
        // Type key 12 binds this provider to list items whose item type is 12.
        return StringUtils.parseInt("12");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_album_share;
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        // A blank formatted time hides the time header for this row.
        String showTime = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(showTime)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, showTime);
        }
        LinearLayout msgout = helper.getView(R.id.msgout);
        LinearLayout msg = helper.getView(R.id.msg);
        // A source type other than RECEIVE_MESSAGE or SEND_MESSAGE skips both branches and keeps
        // the layout state from the row's previous binding.
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            HeadImageView imageView = (HeadImageView) helper.getView(R.id.headview_left);
            imageView.setImMessage(item);
            // Received rows hide the send indicators directly instead of going through
            // setSendStatus.
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);
            // chatType holds the ordinal of ChatInfo.Type, so it is compared against
            // GROUP.ordinal().
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.layer_bule_white_bg);
            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            HeadImageView imageView = (HeadImageView) helper.getView(R.id.headview);
            imageView.setImMessage(item);
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike, true);
        }
        MsgMusicAlbumShareView shareMusic = helper.getView(R.id.share_body);
        if(item.innerMessage!=null)
            shareMusic.setMessage(item.innerMessage);
        // Both listeners are reattached on every bind, so they capture this item and holder rather
        // than those of an earlier binding of the recycled view.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);
    }
}
