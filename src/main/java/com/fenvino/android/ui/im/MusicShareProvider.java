/*
 * Binds a shared-music chat message into one row of a multi-type list. convert shows or hides the
 * time label and places the bubble left or right depending on whether the message was received or
 * sent. It then hands the inner message to the music share view and reattaches the tap and
 * long-press listeners. For sent rows, setSendStatus chooses between a delayed loading spinner and
 * a tappable error icon. Each spinner Runnable is kept in pendingRunnables under its msgId and
 * also as a tag on the spinner view, so a later binding can cancel it. The long-press popup
 * deletes the message from the chat store and the adapter's list, then calls the adapter's
 * sendDeleteMesge.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgMusicShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class MusicShareProvider extends BaseItemProvider<ImMessage> {

    /**
     * Maps a message id to the last spinner Runnable posted for it, so a later binding of the same
     * message in another status can remove it; a newer draft binding replaces the entry for that
     * id.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();

    /**
     * Supplies chatId, the data list and the delete callback for the long-press popup; the
     * no-argument constructor leaves it null, so deleting requires the adapter constructor.
     */
    private ImMessageMultilAdapter adapter;

    public MusicShareProvider() {
    }

    public MusicShareProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType() {
        // The adapter routes messages whose view type is 6 to this provider; the number is parsed
        // from a string on each call.
        return StringUtils.parseInt("6");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_music_share;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImMessage item) {
        /***************

         * 是否显示时间

         ***************/
        String timeStr = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        // A time that formats to blank or whitespace-only hides the label; otherwise the text is
        // set and the label shown, which also undoes a hide left by a recycled row.
        if (StringUtils.isTrimEmpty(timeStr)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, timeStr);
        }
        // 消息主布局
        LinearLayout msgout = helper.getView(R.id.msgout);
        LinearLayout msggo = helper.getView(R.id.msg);
        // Drop a spinner action still queued from this view's previous binding.
        View loadingView = helper.getView(R.id.loadingstatus_right);
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        /**
         * 根据消息的类型是接收的还是发出的将主布局拆分为左右布局
         */
        SIXmppMessage.SourceType sourceType = item.sourceType;
        // Only these two source types are handled; for any other, gravity, avatars and status
        // views keep whatever state the recycled view last had.
        if (sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {

            msgout.setGravity(Gravity.LEFT);
            msggo.setGravity(Gravity.LEFT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);

            // Received rows show the left avatar and hide the right one and both send-status
            // views, which apply only to outgoing messages.
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);

            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);

            // The sender name is shown only in group chats; for a one-to-one received row
            // tv_nike's visibility is left unchanged here.
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }

        } else if (sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {

            msgout.setGravity(Gravity.RIGHT);
            msggo.setGravity(Gravity.RIGHT);
            helper.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);

            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);

            // setSendStatus hides both status views first and then reveals at most one, so each
            // binding starts from a clean status state.
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike, true);

        }

        MsgMusicShareView musicView = helper.getView(R.id.share_body);
        // When innerMessage is null setMessage is skipped, and the music view keeps whatever it
        // displayed before.
        if (item.innerMessage != null) {
            musicView.setMessage(item.innerMessage);
        }

        // Both listeners are reattached on every binding, so they capture the current item and
        // holder rather than those of an earlier row.
        showLongClick(helper.getView(R.id.share_body), helper, item);

        showItemClick(helper.getView(R.id.share_body), helper, item);

    }

    /**
     * 设置消息状态
     */
    private void setSendStatus(BaseViewHolder helper, ImMessage item) {
        helper.setGone(R.id.loadingstatus_right, true);
        helper.setGone(R.id.iv_send_error_right, true);
        // sendStatus is used as an ordinal into SendStatus, so it must lie in
        // 0..values().length-1, or the array access throws ArrayIndexOutOfBoundsException.
        switch (SIXmppMessage.SendStatus.values()[item.sendStatus]) {
            case STATUS_DRAFT:
                // For a draft, the spinner appears only if it has not been cancelled within 700
                // ms; a rebind before then removes it through the tag that convert reads.
                Runnable pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.loadingstatus_right, false);
                    }
                };
                pendingRunnables.put(item.msgId, pendingRunnable);
                // Tagging the Runnable on the view lets convert cancel it on the next binding of
                // this view, even when that binding shows a different message.
                helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, pendingRunnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(pendingRunnable, 700);
                break;
            case STATUS_ERROR:
                helper.setGone(R.id.iv_send_error_right, false);
                // Tapping the error icon hands the recipient id and the message to
                // SendMessageClickListener.
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(item.toId, item));
                break;
            default:
                // Any other status cancels the Runnable recorded for this msgId, if it is still
                // queued on this same view.
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
        }
    }

    private void showItemClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnClickListener(v -> {
            // A tap only passes the message to EntityConverter.getMusicInfo; this handler does
            // nothing else.
            EntityConverter.getMusicInfo(item);

        });
    }

    private void showLongClick(View view, BaseViewHolder helper, ImMessage item) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view1) {
                // Opens a custom attach popup anchored to the pressed view, with one delete entry
                // and its icon, no dimmed background and no focus request.
                new XPopup.Builder(getContext())

                        .atView(view1)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .hasShadowBg(false) // 去掉半透明背景
                        .isRequestFocus(false)
                        .positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(), new String[]{"删除"},
                                new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String selected) {
                                // Position 0 is the single delete entry. Both handled source types
                                // delete by msgId from the chat keyed by adapter.chatId; any other
                                // type skips the store but still drops the row.
                                if (position == 0) {
                                    switch (item.sourceType) {
                                        case RECEIVE_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                            break;
                                        case SEND_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(item.msgId);
                                            break;
                                    }
                                    // The item leaves the list before notifyItemRemoved, which
                                    // uses the holder's position for the removal animation.
                                    adapter.getData().remove(item);
                                    adapter.notifyItemRemoved(helper.getAdapterPosition());
                                    // sendDeleteMesge is posted to run later on the view's queue,
                                    // after the removal has been dispatched.
                                    view1.post(() -> adapter.sendDeleteMesge(item));
                                }
                            }
                        })).show();
                // Returning true consumes the long press, so the tap listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }
}
