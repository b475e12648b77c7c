/*
 * Renders picture chat messages as one row type of a multi-type RecyclerView adapter. convert lays
 * the row out as incoming (left-aligned, left avatar) or outgoing (right-aligned, right avatar,
 * send status), sizes the image view from the picture's recorded width and height, and loads the
 * image from a local file or a network URL. A delayed Runnable shows the sending spinner; it is
 * stored both in a view tag, which convert cancels on every rebind, and in pendingRunnables by
 * message id. Tapping opens a previewer over picture messages queried from the chat store;
 * long-pressing deletes the message from the store and the adapter.
 */
package com.fenvino.android.ui.im;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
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

public class ImPictureProvider extends BaseItemProvider<ImMessage> {

    /**
     * Supplies chat id, data list and delete notification to the click handlers; stays null with
     * the no-arg constructor, where every size below also keeps its 200px default.
     */
    private ImMessageMultilAdapter adapter;
    /**
     * Maps msgId to the Runnable that reveals the sending spinner, so a later status rebind can
     * cancel it by message id.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Square frame used when a picture is neither clearly wide nor clearly tall, including width
     * equal to height or both zero.
     */
    private int defaultSize = 200;
    /**
     * Fixed frames for changeImageFrame; changeImageFrame2 uses the min/max bounds below instead.
     */
    private int tallWidth = 200;
    private int tallHeight = 200;
    private int wideWidth = 200;
    private int wideHeight = 200;

    /**
     * Bounds for changeImageFrame2: wide pictures are at most wideMaxWidth wide and tall ones at
     * most tallMaxHeight high, and the min values set the thin side of an extreme aspect ratio.
     */
    private int wideMaxWidth = 200;
    private int tallMinWidth = 200;
    private int tallMaxHeight = 200;
    private int wideMinHeight = 200;

    /**
     * Picks one of three fixed frames by aspect ratio with a 1.4 threshold; e.g. 300x200 has ratio
     * 1.5, so it gets wideWidth x wideHeight, while 260x200 (ratio 1.3) stays defaultSize square.
     */
    private void changeImageFrame(AppCompatImageView imageView, InnerMessage.Picture imMessage) {

        int w = StringUtils.parseInt(imMessage.getWidth());
        int h = StringUtils.parseInt(imMessage.getHeight());

        int width = defaultSize;
        int height = defaultSize;

        if (w > h && (w * 1.0f / h) > 1.4) {//宽图模式
            width = wideWidth;
            height = wideHeight;
        } else if (h > w && (h * 1.0f / w) > 1.4) {
            width = tallWidth;
            height = tallHeight;
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Fits the view to the picture's aspect ratio within the bounds; a ratio beyond the bounds'
     * own ratio gets the fixed extreme frame instead of being scaled further.
     */
    private void changeImageFrame2(AppCompatImageView imageView, InnerMessage.Picture imMessage) {

        int w = (int) StringUtils.parseFloat(imMessage.getWidth());
        int h = (int) StringUtils.parseFloat(imMessage.getHeight());

        int width = defaultSize;
        int height = defaultSize;
        float wideScale = wideMaxWidth * 1.0f / wideMinHeight;
        float tallScale = tallMinWidth * 1.0f / tallMaxHeight;
        float currentScale = 1.0f;
        // Wide case. E.g. with wideMaxWidth 374 and wideMinHeight 142, wideScale is about 2.63; an
        // 800x400 picture has ratio 2.0, so w is clamped to 374 and height becomes 374 / 2.0 =
        // 187.
        if (w > h) {//宽图
            currentScale = w * 1.0f / h;
            // If h is 0 while w is positive, the ratio is infinite and this extreme-wide frame is
            // chosen.
            if (currentScale > wideScale) {//超级宽图
                width = wideMaxWidth;
                height = wideMinHeight;
            } else {
                // Width is kept between tallMinWidth and wideMaxWidth before the height is derived
                // from the ratio, so the height can fall below wideMinHeight for ratios close to
                // the limit.
                if (w < tallMinWidth) {
                    w = tallMinWidth;
                } else if (w > wideMaxWidth) {
                    w = wideMaxWidth;
                }
                width = w;
                height = (int) (w / currentScale);
            }
        } else if (h > w) {//长图
            // Here the ratio is width over height (below 1). E.g. with tallMinWidth 142 and
            // tallMaxHeight 374, tallScale is about 0.38; a 300x600 picture has 0.5, so h is
            // clamped to 374 and width becomes 374 * 0.5 = 187.
            currentScale = w * 1.0f / h;
            if (currentScale < tallScale) {
                width = tallMinWidth;
                height = tallMaxHeight;
            } else {
                // Height is kept between wideMinHeight and tallMaxHeight, then the width follows
                // from the ratio.
                if (h < wideMinHeight) {
                    h = wideMinHeight;
                } else if (h > tallMaxHeight) {
                    h = tallMaxHeight;
                }
                height = h;
                width = (int) (h * currentScale);
            }
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }


    /**
     * The adapter routes items with this type value to this provider and its layout.
     */
    @Override
    public int getItemViewType() {
        return StringUtils.parseInt("2");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_picture;
    }

    /**
     * Rebinds a possibly recycled row, so every visibility is set explicitly for both directions.
     */
    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {
        View loadingView = helper.getView(R.id.loadingstatus_right);
        // Cancels the spinner Runnable posted for whatever message this holder showed before;
        // without this, a recycled row could show a spinner 700 ms later for the wrong message.
        loadingView.removeCallbacks((Runnable) loadingView.getTag(R.id.loadingstatus_right));
        String strTimeMsg = TimeFormatUtils.getStringByTime4Msg(item.time4show);
        if (StringUtils.isTrimEmpty(strTimeMsg)) {
            helper.setGone(R.id.tv_time,true);
        } else {
            helper.setGone(R.id.tv_time,false);
            helper.setText(R.id.tv_time, strTimeMsg);
        }
        LinearLayout msgout = helper.getView(R.id.msgout);
        LinearLayout msg = helper.getView(R.id.msg);
        if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            helper.setGone(R.id.headview,true);
            helper.setGone(R.id.headview_left,false);
            ((HeadImageView) helper.getView(R.id.headview_left)).setImMessage(item);
            helper.setGone(R.id.loadingstatus_right,true);
            helper.setGone(R.id.iv_send_error_right,true);

            // The sender name row is shown only for received messages in group chats.
            if (ChatInfo.Type.GROUP.ordinal() == item.chatType) {
                helper.setGone(R.id.tv_nike,false);
                ((NameTextMsgView) helper.getView(R.id.tv_nike)).setImMessage(item);
            }
        } else if (item.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            helper.setGone(R.id.headview_left,true);
            helper.setGone(R.id.headview,false);
            ((HeadImageView) helper.getView(R.id.headview)).setImMessage(item);
            setSendStatus(helper, item);
            helper.setGone(R.id.tv_nike,true);
        }

        // The frame is resized before loading, so the placeholder and the image occupy the final
        // bubble size.
        AppCompatImageView view = helper.getView(R.id.share_body);
        if (null != item.innerMessage) {
            InnerMessage.Picture picture = (InnerMessage.Picture) item.innerMessage.getBody();
            changeImageFrame2(view, picture);
            // Received pictures always come from the network: the base URL is the
            // gateway.media.url system property (or the built-in fallback) followed by the
            // picture's imgUrl.
            if (item.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                String content = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + picture.getImgUrl();
                ImageLoadUtils.loadRoundClip(getContext(), content, R.drawable.shape_gray_devider, view,5);
            } else {
                // Sent pictures use the sender's local file when the path is non-blank and the
                // file exists, otherwise the same network URL as received ones.
                if (StringUtils.isTrimEmpty(picture.getLocalPath()) || !FileUtils2.isExists(picture.getLocalPath())) {
                    LogUtils.d("path=  走网络");
                    String content = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + picture.getImgUrl();
                    ImageLoadUtils.loadRoundClip(getContext(), content, R.drawable.shape_gray_devider, view,5);
                } else {
                    LogUtils.d("path=" + picture.getLocalPath());
                    ImageLoadUtils.loadRound(getContext(), picture.getLocalPath(), R.drawable.shape_gray_devider, view ,5);
                }
            }
        }
        // Listeners are reassigned on every bind so a recycled view acts on the current message.
        showLongClick(helper.getView(R.id.share_body), helper, item);
        showItemClick(helper.getView(R.id.share_body), helper, item);
    }

    /**
     * Both indicators start hidden; the spinner appears only if the message is still a draft 700
     * ms later, so fast sends never flash it.
     */
    private void setSendStatus(BaseViewHolder helper, ImMessage item) {
        helper.setGone(R.id.loadingstatus_right,true);
        helper.setGone(R.id.iv_send_error_right,true);
        // sendStatus is used as an ordinal index into SendStatus, so it must lie within the enum's
        // range.
        SIXmppMessage.SendStatus sendSatus = SIXmppMessage.SendStatus.values()[item.sendStatus];

        switch (sendSatus) {
            case STATUS_DRAFT:
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.loadingstatus_right,false);
                    }
                };
                // Stored under the message id and in the view tag, so both a later status change
                // and a rebind of this holder can cancel it.
                pendingRunnables.put(item.msgId, runnable);
                helper.getView(R.id.loadingstatus_right).setTag(R.id.loadingstatus_right, runnable);
                helper.getView(R.id.loadingstatus_right).postDelayed(runnable, 700);
                break;
            // A failed send cancels the pending spinner and shows an error icon whose click
            // listener is built from the recipient id and the message.
            case STATUS_ERROR:
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
                helper.setGone(R.id.iv_send_error_right,false);
                helper.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(item.toId, item));
                break;
            default:
                helper.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(item.msgId));
                break;
        }

    }

    public ImPictureProvider() {
    }

    /**
     * All sizes are converted from dimension resources to pixels once here, so the sizing methods
     * work in pixels.
     */
    public ImPictureProvider(ImMessageMultilAdapter adapter) {
        this.adapter = adapter;
        defaultSize = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_142);

        tallWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        tallHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);

        wideWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        wideHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);

        wideMaxWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        tallMinWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);

        tallMaxHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        wideMinHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);

    }

    private void showItemClick(View view, BaseViewHolder helper, ImMessage message) {
        view.setOnClickListener(v -> {
            // getAdapterPosition is negative when the holder is not bound to a position; it is
            // then clamped to the first row.
            int position = helper.getAdapterPosition();
            if (position < 0) position = 0;
            // The mid and msgTime of the row at that position are passed to the query along with
            // types 2 and 14, a limit of 50 and "desc".
            long minId = adapter.getData().get(position).mid;
            long msgMinTime = adapter.getData().get(position).msgTime;
            List<ImMessage> queryData = IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).queryByMsgType(2, 14, msgMinTime, minId, 50, "desc");
            List<Object> data = new ArrayList<>();
            int index = 0;
            int currentIndex = 0;
            // currentIndex becomes the position of the tapped message in the result and stays 0 if
            // it is absent or its msgId is blank.
            for (ImMessage im : queryData) {
                if (!StringUtils.isTrimEmpty(message.msgId) && message.msgId.equals(im.msgId)) {
                    currentIndex = index;
                }
                data.add(im.innerMessage.getBody());
                index++;
            }
            // The previewer opens only when the query returned messages, starting at currentIndex.
            if (data.size() > 0) {
                AppNavigator.showPreviewImage(getContext(), ((ImageView) v), data, currentIndex, true, false);
            }
        });
    }

    private void showLongClick(View view, BaseViewHolder helper, ImMessage message) {

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new XPopup.Builder(getContext()).atView(v).hasShadowBg(false)
                        .isRequestFocus(false).positionByWindowCenter(true)
                        .asCustom(new ImMessageAttachPop(getContext(), new String[]{"删除"}, new int[]{R.drawable.im_message_delete}
                                , new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String title) {
                                // The popup offers a single entry, so position 0 is the delete
                                // action.
                                if (position == 0) {
                                    switch (message.sourceType) {
                                        case RECEIVE_MESSAGE:

                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                            break;

                                        case SEND_MESSAGE:
                                            IMManager.getInstance().getIMChatManager().createChat(adapter.chatId).deleteById(message.msgId);
                                            break;
                                    }
                                    // The item is removed from the list before notifyItemRemoved;
                                    // getAdapterPosition still reports the row's index because
                                    // RecyclerView has not yet laid out the change.
                                    adapter.getData().remove(message);
                                    adapter.notifyItemRemoved(helper.getAdapterPosition());
                                    // Posting to the view runs the delete notification after the
                                    // removal has been dispatched.
                                    v.post(() -> adapter.sendDeleteMesge(message));
                                }
                            }
                        })).show();

                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

}
