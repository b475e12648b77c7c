/*
 * Binds chat-list rows whose message body is a shared certificate, for use as one item type in a
 * multi-type RecyclerView adapter. Each bind sets the time header, left or right bubble layout and
 * avatar, the sender's send status, the cover image, and the tap and long-press handlers. Send
 * status uses a delayed spinner task that is tracked in two places: by msgId in a map, and as a
 * tag on the spinner view. Any later bind of the same holder cancels the task held in that tag.
 * Tapping the row opens a certificate preview, and long-pressing it offers deletion from storage
 * and from the adapter list.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.certificate.CertificatePreviewActivity;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.utils.StringUtils;

public class CertificateShareProvider extends BaseItemProvider<ImMessage> {

    /**
     * Maps msgId to the latest spinner task posted for that message, so a later bind with a
     * settled status can cancel it before it fires.
     */
    private HashMap<String, Runnable> loadingRunnables = new HashMap<>();
    /**
     * Owning adapter, used for the chat id and list removal on delete; stays null when the
     * no-argument constructor is used, so the delete menu requires the other constructor.
     */
    private ImMessageMultilAdapter adapter;

    public CertificateShareProvider() {
    }

    @Override
    public int getItemViewType() {
        // View type the adapter uses to route messages to this provider, parsed from a constant
        // string.
        return StringUtils.parseInt("26");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_certificate_share;
    }

    @Override
    public void convert(BaseViewHolder holder, ImMessage dataImMessage) {
        // A recycled holder may still have a spinner task pending from the message it showed
        // before; the task is stored as a tag keyed by the spinner's own resource id, so it is
        // cancelled here before anything is rebound.
        holder.getView(R.id.loadingstatus_right).removeCallbacks((Runnable) holder.getView(R.id.loadingstatus_right).getTag(R.id.loadingstatus_right));
        String stringByTime4Msg = TimeFormatUtils.getStringByTime4Msg(dataImMessage.time4show);
        // A blank formatted time means no header for this message, so the time row is hidden
        // rather than left empty.
        if (StringUtils.isTrimEmpty(stringByTime4Msg)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, stringByTime4Msg);
        }
        LinearLayout msgOut = (LinearLayout) holder.getView(R.id.msgout);
        LinearLayout msgContent = (LinearLayout) holder.getView(R.id.msg);
        SIXmppMessage.SourceType sourceType = dataImMessage.sourceType;
        // Received messages align left, show the left avatar, and hide the sender-only spinner and
        // error icon.
        if (sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgOut.setGravity(Gravity.LEFT);
            msgContent.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            ((HeadImageView) holder.getView(R.id.headview_left)).setImMessage(dataImMessage);
            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
            // chatType holds an enum ordinal, so the sender's name row is shown only when it
            // equals the GROUP ordinal.
            if (ChatInfo.Type.GROUP.ordinal() == dataImMessage.chatType) {
                holder.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) holder.getView(R.id.tv_nike)).setImMessage(dataImMessage);
            }
        } else if (sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {//发送消息
            // Sent messages align right with the right avatar; the name row is always hidden
            // because the current user is the sender.
            msgOut.setGravity(Gravity.RIGHT);
            msgContent.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            ((HeadImageView) holder.getView(R.id.headview)).setImMessage(dataImMessage);
            setSendStatus(holder, dataImMessage);
            holder.setGone(R.id.tv_nike, true);
        }
        // The cover is loaded only when the body is a CertificateShare; otherwise the image view
        // keeps whatever it last showed.
        Object body = dataImMessage.innerMessage != null ? dataImMessage.innerMessage.getBody() : null;
        if (body instanceof InnerMessage.CertificateShare) {
            InnerMessage.CertificateShare certificateShare = (InnerMessage.CertificateShare)body;
            ImageLoadUtils.loadRoundTopClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_PLACEHOLDER/")+certificateShare.getCoverPath(), R.drawable.shape_gray_devider, (ImageView) holder.getView(R.id.share_body), 5);
        }

        // Both listeners are set again on every bind so that the closures capture the message and
        // holder of this bind, not those of a recycled row.
        showLongClick(holder.getView(R.id.share_body),holder,dataImMessage);
        showItemClick(holder.getView(R.id.share_body),holder,dataImMessage);

    }

    /**
     * Starts with spinner and error icon hidden, then reveals at most one of them according to the
     * stored send status.
     */
    private void setSendStatus(BaseViewHolder holder, ImMessage message) {

        // 发送状态..
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // sendStatus is stored as an ordinal, so it must lie within SendStatus.values() or the
        // lookup throws.
        SIXmppMessage.SendStatus sendStatus = SIXmppMessage.SendStatus.values()[message.sendStatus];
        switch (sendStatus) {
            case STATUS_DRAFT: {
                Runnable loadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);

                    }
                };
                // HashMap.put returns the task previously stored for this msgId, so an older
                // pending spinner for the same message is cancelled as the new one replaces it.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(loadingRunnables.put(message.msgId, loadingRunnable));
                // The tag lets the next convert on this holder find and cancel the task even if
                // the holder is rebound to a different message.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, loadingRunnable);
                // The spinner shows after 700 ms unless a later bind cancels it.
                holder.getView(R.id.loadingstatus_right).postDelayed(loadingRunnable, 700);
                break;
            }
            // A failed send shows the error icon, whose click listener is built from the recipient
            // id and the message.
            case STATUS_ERROR: {
                holder.setGone(R.id.iv_send_error_right, false);
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(message.toId, message));
                break;
            }
            // Any other status is settled, so the spinner task recorded for this msgId is
            // cancelled and the spinner stays hidden.
            default: {
                holder.getView(R.id.loadingstatus_right).removeCallbacks(loadingRunnables.get(message.msgId));
                break;
            }
        }

    }

    /**
     * Use this constructor when the long-press delete is needed, because that flow reads the chat
     * id and the data list from the adapter.
     */
    public CertificateShareProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     *分享消息的点击事件
     */
    private void showItemClick(View view, BaseViewHolder holder, ImMessage datas) {
        view.setOnClickListener(v->{
            if (datas.innerMessage == null) {
                return;
            }
            // The extras passed to the preview come from the certificate body: id, name, file
            // path, file type and cover path.
            Intent intent = new Intent(context, CertificatePreviewActivity.class);
            InnerMessage.CertificateShare vidshare = (InnerMessage.CertificateShare)datas.innerMessage.getBody();
            intent.putExtra("certificateId",vidshare.getCertificateId());
            intent.putExtra("certificateName", vidshare.getCertificateName());
            intent.putExtra("url", vidshare.getCertificatePath());
            intent.putExtra("fileType", vidshare.getFileType());
            intent.putExtra("coverPath", vidshare.getCoverPath());
            getContext().startActivity(intent);
        });
    }
    /**
     * 长按消息
     */
    private void showLongClick(View view, BaseViewHolder holder, ImMessage datas) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //点击删除信息
                new XPopup.Builder(getContext())
                        .atView(view)
                        .hasShadowBg(false)
                        .isRequestFocus(false)
                        .positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(),
                                new String[]{"删除"}, new int[]{R.drawable.im_message_delete}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Index 0 is the only entry in the popup, the delete action.
                                if (position == 0) {//删除
                                    switch (datas.sourceType) {
                                        case RECEIVE_MESSAGE://接收到的消息
                                            // Received and sent messages are deleted from storage
                                            // the same way, by msgId in this adapter's chat; other
                                            // source types skip storage and are only removed from
                                            // the list.
                                            IMManager.getInstance().getIMChatManager()
                                                    .createChat(adapter.chatId)
                                                    .deleteById(datas.msgId);
                                            break;
                                        case SEND_MESSAGE://发送的消息
                                            IMManager.getInstance().getIMChatManager()
                                                    .createChat(adapter.chatId)
                                                    .deleteById(datas.msgId);
                                            break;
                                    }
                                    // The item must leave the data list before notifyItemRemoved,
                                    // so that the adapter's count matches the removal it is told
                                    // about.
                                    adapter.getData().remove(datas);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                    // Posting runs the adapter's delete callback after the current
                                    // UI pass, once the removal has been dispatched.
                                    view.post(()->{
                                        adapter.sendDeleteMesge(datas);
                                    });

                                }
                            }


                        })).show();
                return true;

            }
        });
    }
}
