/*
 * Binds chat-list rows that share a video, one item type among those in a multi-type RecyclerView
 * adapter. Each bind fills the time header, chooses the left or right bubble and avatar, and
 * manages a delayed send spinner for draft messages. When the body is a VideoVidShare, the share
 * view's size is set to a portrait or landscape frame before its content is bound. A tap hands the
 * share body to a navigator, and a long press offers a delete from chat storage and from the
 * adapter list. Spinner tasks are tracked by msgId in a map and as a tag on the spinner view, so
 * that a later bind can cancel them.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgVideoVidShareView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.VideoNavigator;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.StringUtils;

public class VideoVidShareProvider extends BaseItemProvider<ImMessage> {

    /**
     * Most recent spinner task per msgId; the error and settled branches use it to cancel a
     * pending task.
     */
    private HashMap<String, Runnable> loadingRunnables = new HashMap<>();
    /**
     * Adapter used by the delete flow for its chat id and data list; it is left null by the
     * no-argument constructor.
     */
    private ImMessageMultilAdapter adapter;

    public VideoVidShareProvider() {
        // Replaces the field defaults with the dp_145 and dp_194 dimensions in pixels; these
        // become the portrait frame width and height.
        imageWidth = (int)BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_145);
        imageHeight = (int)BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_194);
    }

    @Override
    public int getItemViewType() {
        // View type routing messages to this provider, parsed from a constant string.
        return StringUtils.parseInt("29");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_video_vid_share;
    }

    @Override
    public void convert(BaseViewHolder holder, ImMessage dataImMessage) {
        String stringByTime4Msg = TimeFormatUtils.getStringByTime4Msg(dataImMessage.time4show);
        // A blank formatted time hides the header row instead of showing it empty.
        if (StringUtils.isTrimEmpty(stringByTime4Msg)) {
            holder.setGone(R.id.tv_time, true);

        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, stringByTime4Msg);
        }
        LinearLayout msgOut = (LinearLayout) holder.getView(R.id.msgout);
        LinearLayout msgContent = (LinearLayout) holder.getView(R.id.msg);
        SIXmppMessage.SourceType sourceType = dataImMessage.sourceType;
        // Received messages align left with the left avatar and never show send indicators.
        if (sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgOut.setGravity(Gravity.LEFT);
            msgContent.setGravity(Gravity.LEFT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview, true);
            holder.setGone(R.id.headview_left, false);
            ((HeadImageView) holder.getView(R.id.headview_left)).setImMessage(dataImMessage);
            // A pending spinner task from this holder's previous message is cancelled, so it
            // cannot reveal the spinner on a received message.
            cancelLoading(holder);
            holder.setGone(R.id.loadingstatus_right, true);
            holder.setGone(R.id.iv_send_error_right, true);
            // chatType holds an ordinal; the sender name is shown only in group chats.
            if (ChatInfo.Type.GROUP.ordinal() == dataImMessage.chatType) {
                holder.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) holder.getView(R.id.tv_nike)).setImMessage(dataImMessage);
            }
        } else if (sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {//发送消息
            // Sent messages align right, show the right avatar, and take their indicators from the
            // send status.
            msgOut.setGravity(Gravity.RIGHT);
            msgContent.setGravity(Gravity.RIGHT);
            holder.getView(R.id.innermsg).setBackgroundResource(R.drawable.shape_im_video_share_bg);
            holder.setGone(R.id.headview_left, true);
            holder.setGone(R.id.headview, false);
            ((HeadImageView) holder.getView(R.id.headview)).setImMessage(dataImMessage);
            setSendStatus(holder, dataImMessage);
            holder.setGone(R.id.tv_nike, true);
        }
        MsgVideoVidShareView vidShareView = holder.getView(R.id.share_body);
        if (dataImMessage.innerMessage != null) {
            // The frame is resized before setMessage, so the content is bound into a view that
            // already has its final size.
            if (dataImMessage.innerMessage.getBody() != null && dataImMessage.innerMessage.getBody() instanceof InnerMessage.VideoVidShare) {
                changeImageFrame2(vidShareView,((InnerMessage.VideoVidShare) dataImMessage.innerMessage.getBody()));
            }
            vidShareView.setMessage(dataImMessage.innerMessage);
        }
        // Listeners are set again on every bind so that they capture this bind's message and
        // holder.
        showLongClick(holder.getView(R.id.share_body),holder,dataImMessage);
        showItemClick(holder.getView(R.id.share_body),holder,dataImMessage);

    }
    /**
     * Field initializers run before either constructor body, and both constructors overwrite these
     * values with the dimension values.
     */
    private int imageWidth = 145;
    private int imageHeight = 192;

    public VideoVidShareProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
        imageWidth = (int)BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_145);
        imageHeight = (int)BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_194);
    }

    /**
     * 按分享视频的宽高改变组件大小
     * @param effectView 需要重置大小的视图
     */
    private void changeImageFrame2(MsgVideoVidShareView effectView, InnerMessage.VideoVidShare body){
        //分享的视频资源宽高
        int videoWidth = (int)StringUtils.parseFloat(body.getWidth());
        // Width and height arrive as strings and are parsed as floats, then truncated, so "1080.0"
        // becomes 1080.
        int videoHeight = (int)StringUtils.parseFloat(body.getHeight());
        int changeWidth = imageWidth;
        int changeHeight = imageHeight;
        // Only a strictly wider video counts as landscape and swaps the frame; a square video
        // keeps the portrait frame.
        if (videoWidth>videoHeight) {//横屏
            // Example: a 1920 by 1080 video gets the dp_194 dimension as its width and the dp_145
            // dimension as its height.
            changeWidth = imageHeight;
            changeHeight = imageWidth;
        }
        // The view's existing layout params are changed and set back, so their type and other
        // values are kept.
        ViewGroup.LayoutParams param = effectView.getLayoutParams();
        param.width = changeWidth;
        param.height = changeHeight;
        effectView.setLayoutParams(param);
    }
    /**
     * Cancels the spinner task stored as a tag on the spinner view, and does nothing when no
     * Runnable is stored there.
     */
    private void cancelLoading(BaseViewHolder holder) {
        View loading = holder.getView(R.id.loadingstatus_right);
        Object pending = loading.getTag(R.id.loadingstatus_right);
        if (pending instanceof Runnable) {
            loading.removeCallbacks((Runnable) pending);
        }
    }
    /**
     * Both indicators start hidden; at most one is then revealed for the current status.
     */
    private void setSendStatus(BaseViewHolder holder, ImMessage message) {

        // 发送状态..
        holder.setGone(R.id.loadingstatus_right, true);
        holder.setGone(R.id.iv_send_error_right, true);
        // sendStatus must be a valid ordinal of SendStatus, or the array lookup throws.
        SIXmppMessage.SendStatus sendStatus = SIXmppMessage.SendStatus.values()[message.sendStatus];
        switch (sendStatus) {
            case STATUS_DRAFT: {
                Runnable loadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right, false);

                    }
                };
                // Recorded by msgId so the error and default branches can cancel it when the
                // message settles.
                loadingRunnables.put(message.msgId, loadingRunnable);
                // The tag lets a later bind of a received message on this holder cancel the task
                // through cancelLoading.
                holder.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, loadingRunnable);
                // The spinner shows after 700 ms unless a later rebind with a settled status
                // cancels it first.
                holder.getView(R.id.loadingstatus_right).postDelayed(loadingRunnable, 700);
                break;
            }
            case STATUS_ERROR: {
                // A failure cancels the pending spinner for this msgId before the error icon is
                // shown.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(loadingRunnables.get(message.msgId));
                holder.setGone(R.id.iv_send_error_right, false);
                // Clicking the error icon runs a listener built from the recipient id and the
                // message.
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(message.toId, message));
                break;
            }
            default: {
                // Any other status is settled, so the pending spinner for this msgId is cancelled
                // and it stays hidden.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(loadingRunnables.get(message.msgId));
                break;
            }
        }

    }

    /**
     *分享消息的点击事件
     */
    private void showItemClick(View view, BaseViewHolder holder, ImMessage datas) {
        view.setOnClickListener(v-> {
            // Does nothing when innerMessage is unset; assumes its body is a VideoVidShare, or the
            // tap throws.
            if (datas.innerMessage == null) {
                return;
            }
            InnerMessage.VideoVidShare vidshare = (InnerMessage.VideoVidShare) datas.innerMessage.getBody();
            // Navigation is delegated to VideoNavigator, which gets the whole share body along
            // with the provider's context.
            VideoNavigator.go2VideoVidByDynamic(context, vidshare);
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
                                // The popup has a single entry, so index 0 is the delete choice.
                                if (position == 0) {//删除
                                    switch (datas.sourceType) {
                                        case RECEIVE_MESSAGE://接收到的消息
                                            // Received and sent messages are removed from storage
                                            // in the same way, by msgId in this adapter's chat;
                                            // any other source type is only dropped from the list.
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
                                    // The data is removed before notifyItemRemoved so that the
                                    // adapter's item count matches the notification.
                                    adapter.getData().remove(datas);
                                    adapter.notifyItemRemoved(holder.getAdapterPosition());
                                    // The adapter's delete callback is posted so it runs after the
                                    // current UI pass.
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
