/*
 * Renders video chat messages in a multi-type list. convert aligns the bubble by direction, sizes
 * the cover through changeImageFrame2 from the video's width and height, and loads the cover
 * image. For sent messages it also sets the play, pause and progress indicators from the send
 * status. A tap queries up to 50 video messages of the chat around the tapped item and opens a
 * preview at its index, and a long-press deletes the message. The delayed progress task is
 * recorded per msgId and also tagged on the loading view, so the next bind of the row cancels it
 * first.
 */
package com.fenvino.android.ui.im;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.MsgVideoView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class VideoMessageProvider extends BaseItemProvider<ImMessage> {
    /**
     * Supplies chatId, the data list and sendDeleteMesge; it is set only by the one-argument
     * constructor.
     */
    private ImMessageMultilAdapter adapter;

    /**
     * Maps msgId to the delayed progress task; entries are written only in the draft case of
     * setSendStatus.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Pixel bounds for the cover box. The value 200 remains with the no-argument constructor; the
     * one-argument constructor replaces these with the dp_142, dp_187 and dp_71 dimensions.
     */
    private int defaultWidth = 200;
    private int maxWidth = 200;
    private int minWidth = 200;

    private int maxHeight = 200;
    private int minHeight = 200;

    /**
     * Fits the video's aspect ratio into the width and height bounds. For example, with maxWidth
     * 187 and minHeight 71 the landscape limit is about 2.63. A 1920×1080 video has ratio 1.78, so
     * its width clamps to 187 and h = 187 / 1.78 = 105. Equal sizes, including 0×0, keep a
     * defaultWidth square.
     */
    private void changeImageFrame2(MsgVideoView msgVideoView, InnerMessage.Video video) {
        int width = (int) StringUtils.parseFloat(video.getWidth());
        int height = (int) StringUtils.parseFloat(video.getHeight());
        int w = defaultWidth;
        int h = defaultWidth;
        // These are the widest (maxWidth/minHeight) and narrowest (minWidth/maxHeight) ratios the
        // box can show without clamping both sides.
        float maxWidthOfRatio = maxWidth * 1.0f / minHeight;
        float minWidthOfRatio = minWidth * 1.0f / maxHeight;
        if (width > height) {
            float ratio = width * 1.0f / height;
            // A height of 0 with a positive width gives an infinite ratio, which lands here and
            // yields maxWidth×minHeight.
            if (ratio > maxWidthOfRatio) {//宽度对应最大宽度
                w = maxWidth;
                h = minHeight;
            } else {
                if (width < minWidth) {
                    w = minWidth;
                } else if (width > maxWidth) {
                    w = maxWidth;
                } else {
                    w = width;
                }
                h = (int) (w / ratio);
            }
        } else if (height > width) {
            // The ratio is still width/height, so portrait values are below 1; a width of 0 gives
            // 0 and takes the minWidth×maxHeight branch.
            float ratio = width * 1.0f / height;
            if (ratio < minWidthOfRatio) {//高度对应最大高度
                w = minWidth;
                h = maxHeight;
            } else {
                if (height < minHeight) {
                    h = minHeight;
                } else if (height > maxHeight) {
                    h = maxHeight;
                } else {
                    h = height;
                }
                w = (int) (h * ratio);
            }
        }
        // The container and its cover image get the same size; the cover's layout params are cast
        // to RelativeLayout.LayoutParams, so the cover must sit in a RelativeLayout.
        ViewGroup.LayoutParams layoutParams = msgVideoView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        msgVideoView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) msgVideoView.getIvCover().getLayoutParams();
        layoutParams1.width = w;
        layoutParams1.height = h;
        msgVideoView.getIvCover().setLayoutParams(layoutParams1);
    }

    /**
     * Resets the error icon, loading view, play icon and progress bar, then sets one combination
     * per status. Draft shows the progress bar after 700 ms, error shows the error icon with a
     * play icon, READED shows the round progress with the pause icon, and any other status shows
     * the play icon.
     */
    private void setSendStatus(BaseViewHolder helper, ImMessage imMessage) {
        MsgVideoView gifMessageView = (MsgVideoView) helper.getView(R.id.share_body);
        helper.setGone(R.id.loadingstatus_right, true);
        helper.setGone(R.id.iv_send_error_right, true);
        gifMessageView.getIvPlay().setVisibility(View.GONE);
        gifMessageView.getProgressBar().setVisibility(View.GONE);
        Log.d("info","msg statue ="+imMessage.sendStatus);
        switch (SIXmppMessage.SendStatus.values()[imMessage.sendStatus]) {
            case STATUS_DRAFT://是草稿状态一直显示加载
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        gifMessageView.getProgressBar().setVisibility(View.VISIBLE);
                    }
                };
                pendingRunnables.put(imMessage.msgId, r);
                // Tagging the task on the view lets convert cancel it on the next bind, even when
                // a different message is recycled into this row, which the msgId map cannot do.
                helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, r);
                helper.getView(R.id.loadingstatus_right).postDelayed(r, 700);
                // The draft case does not cancel an earlier task for this msgId before posting,
                // but convert has already removed the one tagged on this view.
                gifMessageView.getRoundProgressBar().setVisibility(View.GONE);
                break;
            case STATUS_ERROR:
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                helper.setGone(R.id.iv_send_error_right, false);
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(imMessage.toId, imMessage));
                gifMessageView.getIvPlay().setVisibility(View.VISIBLE);
                gifMessageView.getIvPlay().setImageResource(R.drawable.im_msg_play);
                gifMessageView.getRoundProgressBar().setVisibility(View.GONE);
                gifMessageView.getProgressBar().setVisibility(View.GONE);
                break;
            case STATUS_READED:
                gifMessageView.getRoundProgressBar().setVisibility(View.VISIBLE);
                gifMessageView.getIvPlay().setVisibility(View.VISIBLE);
                gifMessageView.getIvPlay().setImageResource(R.drawable.im_msg_puase);
                gifMessageView.getProgressBar().setVisibility(View.GONE);
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                break;
            default:
                gifMessageView.getIvPlay().setVisibility(View.VISIBLE);
                gifMessageView.getIvPlay().setImageResource(R.drawable.im_msg_play);
                gifMessageView.getProgressBar().setVisibility(View.GONE);
                gifMessageView.getRoundProgressBar().setVisibility(View.GONE);
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                break;
        }
    }

    private void showItemClick(View view, BaseViewHolder helper, ImMessage imMessage) {
        view.setOnClickListener(v -> {
            // A sent message still in draft state ignores taps.
            if (imMessage.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE
                    && imMessage.sendStatus == SIXmppMessage.SendStatus.STATUS_DRAFT.ordinal())//发送状态不点击
                return;
            // getAdapterPosition returns -1 when the holder is detached, and the clamp to 0 then
            // reads the first list item. mid and msgTime come from the list item at that position,
            // not from imMessage.
            int position = helper.getAdapterPosition();
            if (position < 0)
                position = 0;
            long mid = adapter.getData().get(position).mid;
            long msgTime = adapter.getData().get(position).msgTime;
            // The call passes message type 14 (the same key as getItemViewType), the anchor
            // msgTime and mid, a limit of 50 and descending order.
            List<ImMessage> videoMessages = IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).queryByMsgType(14, 2, msgTime, mid, 50, "desc");
            List<Object> list = new ArrayList<>();
            int imageIndex = 0;
            for (int i = 0, size = videoMessages.size(); i < size; i++) {
                ImMessage videoMessage = videoMessages.get(i);
                // The tapped message is located by msgId and its index becomes the preview start.
                // When msgId is blank or absent from the results, the preview starts at 0.
                if (!StringUtils.isTrimEmpty(imMessage.msgId) && imMessage.msgId.equals(videoMessage.msgId)) {
                    Object body = videoMessage.innerMessage.getBody();
                    if (body != null && body instanceof InnerMessage.Video) {
                        InnerMessage.Video video = (InnerMessage.Video) body;
                        Object tappedBody = imMessage.innerMessage.getBody();
                        if (tappedBody != null && tappedBody instanceof InnerMessage.Video) {
                            // The queried body receives the local video path held by the bound
                            // item, so the preview list carries that path.
                            video.setLocalVideoPath(((InnerMessage.Video) tappedBody).getLocalVideoPath());
                        }
                    }
                    imageIndex = i;
                }
                // Every queried body is added, whether or not it matched, so list indexes line up
                // with videoMessages.
                list.add(videoMessage.innerMessage.getBody());
            }
            // The preview opens only when the query returned something, with the tapped view's
            // cover as its anchor image.
            if (list.size() > 0) {
                MsgVideoView ivCover = ((MsgVideoView) v);
                AppNavigator.showPreviewImage(getContext(), ivCover.getIvCover(), list, imageIndex,true,false);
            }
        });
    }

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
                            adapter.getData().remove(imMessage);
                            adapter.notifyItemRemoved(helper.getAdapterPosition());
                            v.post(() -> adapter.sendDeleteMesge(imMessage));
                        }
                    }
                })).show();
                return true;
            }
        });
    }

    public VideoMessageProvider() {

    }

    public VideoMessageProvider(ImMessageMultilAdapter adapternew) {
        this.adapter = adapternew;
        defaultWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_142);
        maxWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        minWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        maxHeight=(int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);;
        minHeight=(int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);;
    }

    @Override
    public int getItemViewType() {
        return StringUtils.parseInt("14");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_video;
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        View loadingView = helper.getView(R.id.loadingstatus_right);
        // The task tagged on the previous bind is cancelled before anything else, because the row
        // may now show another message.
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        String showTime = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(showTime)) {
            helper.setGone(R.id.tv_time, true);
        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, showTime);
        }
        LinearLayout msgout = helper.getView(R.id.msgout);
        LinearLayout msg = helper.getView(R.id.msg);
        MsgVideoView gifMessageView = (MsgVideoView) helper.getView(R.id.share_body);
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            helper.setGone(R.id.headview, true);
            helper.setGone(R.id.headview_left, false);
            HeadImageView imageView = (HeadImageView) helper.getView(R.id.headview_left);
            imageView.setImMessage(item);
            helper.setGone(R.id.loadingstatus_right, true);
            helper.setGone(R.id.iv_send_error_right, true);
            // Received rows never show either progress bar and always show the play icon.
            gifMessageView.getProgressBar().setVisibility(View.GONE);
            gifMessageView.getRoundProgressBar().setVisibility(View.GONE);
            gifMessageView.getIvPlay().setVisibility(View.VISIBLE);
            gifMessageView.getIvPlay().setImageResource(R.drawable.im_msg_play);
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike, false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            helper.setGone(R.id.headview_left, true);
            helper.setGone(R.id.headview, false);
            HeadImageView imageView = (HeadImageView) helper.getView(R.id.headview);
            imageView.setImMessage(item);
            setSendStatus(helper, item);
            // Once progress exceeds 10, the linear progress bar is hidden immediately, overriding
            // what setSendStatus just set.
            if (item.progress > 10) {
                gifMessageView.getProgressBar().setVisibility(View.GONE);
            }
            helper.setGone(R.id.tv_nike, true);
        }
        // setMessage receives the whole item before the cover is sized and loaded.
        gifMessageView.setMessage(item);
        if (item.innerMessage != null) {
            // The body is cast to Video, so a video row must carry a Video body.
            InnerMessage.Video originalPic = (InnerMessage.Video) item.innerMessage.getBody();
            changeImageFrame2(gifMessageView, originalPic);
            // Received covers load from a base URL taken from the gateway.media.url system
            // property, falling back to a built-in default, with getImgUrl appended; this path
            // also passes the video's width and height. Sent covers use the local image file when
            // its path is set and the file exists, otherwise the same remote URL.
            if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.media-storage.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + originalPic.getImgUrl(),R.drawable.shape_gray_devider,gifMessageView.getIvCover(),5,originalPic.getWidth(),originalPic.getHeight());
            } else {
                if (!StringUtils.isTrimEmpty(originalPic.getLocalImgPath()) && FileUtils2.isExists(originalPic.getLocalImgPath())) {
                    ImageLoadUtils.loadRound(getContext(), originalPic.getLocalImgPath(),R.drawable.shape_gray_devider,gifMessageView.getIvCover(),5);
                } else {
                    ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.media-storage.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + originalPic.getImgUrl(),R.drawable.shape_gray_devider,gifMessageView.getIvCover(),5);
                }
            }
        } else {
            LogUtils.e("MsgVideoView innerMessage is null");
        }
        // Both listeners are reattached on every bind, so they act on this item and holder rather
        // than those of an earlier binding.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);
    }
}
