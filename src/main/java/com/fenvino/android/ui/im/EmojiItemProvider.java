/*
 * Binds emoji (face) chat messages into a RecyclerView row. convert sets the time header, aligns
 * the row left for received and right for sent messages, sizes the image frame from the emoji's
 * stated dimensions, loads the picture and attaches tap and long-press handlers. The tap opens a
 * preview screen. The long press goes through EmojiLongClickListener and EmojiAttachListener,
 * which call back into findHasEmoji, collectionFace and shareFace and read the adapter field. Size
 * limits are set once in the constructor and read by changeImageFrame2. Pending spinner runnables
 * for sent rows sit in one map keyed by message id, shared by every holder this provider binds.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.EmojiCollectionManager;
import com.fenvino.android.ui.im.emoji.EmojiPreviewActivity;
import com.fenvino.android.ui.im.emoji.EmojiRepository;
import com.fenvino.android.ui.im.listener.SendMessageClickListener;
import com.fenvino.android.ui.im.widget.HeadImageView;
import com.fenvino.android.ui.im.widget.NameTextMsgView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.StringUtils;

public class EmojiItemProvider extends BaseItemProvider<ImMessage> {
    /**
     * Owning adapter; it supplies chatId, the data list and sendDeleteMesge to the delete flow in
     * EmojiAttachListener. The no-argument constructor leaves it null.
     */
    ImMessageMultilAdapter adapter;
    /**
     * 表情图片的默认宽
     */
    private int defaultWidth = 200;
    /**
     * 表情图片的默认最大宽
     */

    private int maxWidth     = 200;
    /**
     * 表情图片的默认最小宽
     */

    private int minWidth     = 200;
    /**
     * 表情图片的默认最大高
     */

    private int maxHeight    = 200;
    /**
     * 表情图片的默认最小高
     */

    private int minHeight    = 200;

    /**
     * Leaves adapter null and every size limit at 200 pixels.
     */
    public EmojiItemProvider() {}

    public EmojiItemProvider(ImMessageMultilAdapter adapter){
        this.adapter = adapter;
        // Dimension resources come back in pixels and are truncated by the int cast. minWidth and
        // minHeight both take the dp_71 value, and maxWidth and maxHeight take the dp_187 value.
        defaultWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_142);
        int imageDefaultHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        int imageMaxWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        int imageMaxHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_187);
        int imageMinHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        maxWidth = imageMaxWidth;
        minWidth = imageMinHeight;
        maxHeight = imageMaxHeight;
        minHeight = imageMinHeight;
    }


    /**
     * 更改表情图片外框大小
     *
     * @param view  显示表情的控件
     * @param emoji 表情的实体类
     */
    private void changeImageFrame2(AppCompatImageView view,
                                   InnerMessage.Face emoji) {
        //静态图片的尺寸
        int width = (int) StringUtils.parseFloat(emoji.getStaticWidth());
        int height = (int) StringUtils.parseFloat(emoji.getStaticHight());

        //gif表情,动态尺寸有效时使用动态尺寸
        if ("1".equals(emoji.getEmojiType())) {
            int dynamicWidth = (int) StringUtils.parseFloat(emoji.getDynamicWidth());
            int dynamicHeight = (int) StringUtils.parseFloat(emoji.getDynamicHight());
            // Dynamic sizes replace the static ones only when both are positive, so a gif with a
            // zero dynamic size keeps its static frame.
            if (dynamicWidth > 0 && dynamicHeight > 0) {
                height = dynamicHeight;
                width = dynamicWidth;
            }
        }
        float newWidth = defaultWidth;
        float newHeight = defaultWidth;

        // Widest and narrowest aspect ratios the frame allows; with the constructor's limits these
        // are 187/71 ≈ 2.63 and 71/187 ≈ 0.38, in dp units.
        float maxMaxRatio = this.maxWidth * 1.0f / this.minHeight;
        float minMaxRatio = this.minWidth * 1.0f / this.maxHeight;

        int maxWidth = this.maxWidth;
        int minWidth = this.minWidth;
        int maxHeight = this.maxHeight;
        int minHeight = this.minHeight;
        //临时变量，表示表情的宽和高比例的变量
        float tempRatio;
        //如果图片的高小于宽
        if (width > height) {
            tempRatio = width * 1.0f / height;
            //如果比例大于最大比例
            if (tempRatio > maxMaxRatio) {
                newWidth = maxWidth;
                newHeight = minHeight;
                //如果比例小于最大的比例(比例满足要求)
            } else {
                //如果宽小于最小宽
                if (width < minWidth) {
                    width = minWidth;
                }
                //如果宽大于最大宽
                else if (width > maxWidth) {
                    width = maxWidth;
                }
                // Height follows from the clamped width at the original ratio and is not clamped
                // itself.
                height = (int) (width / tempRatio);
                newWidth = width;
                newHeight = height;
            }
            //如果图片的高大于宽
        } else if (height > width) {
            // Tall case mirrors the wide one: 100x300 has ratio 0.33 < 0.38 and becomes 71x187.
            // For 150x300, the height is capped at 187 and the width is 187*0.5 = 93. A zero width
            // gives ratio 0 and also takes the 71x187 branch.
            tempRatio = width * 1.0f / height;
            //如果比例小于最小比例
            if (tempRatio < minMaxRatio) {
                newWidth = minWidth;
                newHeight = maxHeight;
                //如果当前的比例不小于最小比例
            } else {
                //如果高度小于最小高度
                if (height < minHeight) {
                    height = minHeight;
                }
                //如果高度大于最大高度
                else if (height > maxHeight) {
                    height = maxHeight;
                }
                width = (int) (height * tempRatio);
                newWidth = width;
                newHeight = height;
            }
            //大小相等
        } else {
            // Square images, including both sizes zero, get defaultWidth on both sides.
            newWidth = defaultWidth;
            newHeight = defaultWidth;
        }
        //设置表情显示的高和宽
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Writes into the view's existing layout params and sets them back, so the view lays out
        // again with this frame.
        layoutParams.width = (int) newWidth;
        layoutParams.height = (int) newHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 收藏表情
     */
    final void collectionFace(ImMessage data){
        // Does nothing without an inner message body. Otherwise the body is cast to a Face,
        // converted by EmojiRepository and handed to a new EmojiCollectionManager with this
        // provider's context.
        final InnerMessage innerMessage = data.innerMessage;
        if (null != innerMessage&&innerMessage.getBody() != null) {
            final Object body = innerMessage.getBody();
            final InnerMessage.Face emoji = (InnerMessage.Face) body;
            EmojiCollectionManager emojiCollectionManager = new EmojiCollectionManager();
            emojiCollectionManager.collectionFace(
                    getContext(),EmojiRepository.getEmojiBean(emoji));
        }
    }

    /**
     * Reports whether EmojiUtils2 already knows the emoji's id; a message with no body counts as
     * not found. EmojiLongClickListener uses the result to drop the 添加 entry.
     */
    final boolean findHasEmoji(ImMessage data){
        final InnerMessage innerMessage = data.innerMessage;
        if (null != innerMessage&&innerMessage.getBody() != null) {
            final Object body = innerMessage.getBody();
            final InnerMessage.Face emoji = (InnerMessage.Face) body;
            return EmojiUtils2.findHasEmoji(emoji.getEmojiId());
        }
        return false;
    }

    /**
     * Delayed spinner shows, keyed by message id. One map serves every row this provider binds, so
     * an entry can outlive the holder that posted it.
     */
    private HashMap<String,Runnable> pendingRunnables = new HashMap<String,Runnable>();
    /**
     * Both indicators are hidden first. A draft shows the spinner only after 700 ms, and an error
     * shows a retry icon. sendStatus is used as a SendStatus ordinal, so a value outside its range
     * throws ArrayIndexOutOfBoundsException.
     */
    private void setSendStatus(final BaseViewHolder holder, final ImMessage imMessage){
        holder.setGone(R.id.loadingstatus_right,true);
        holder.setGone(R.id.iv_send_error_right,true);
        switch (SIXmppMessage.SendStatus.values()[imMessage.sendStatus]) {
            case STATUS_DRAFT:
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.setGone(R.id.loadingstatus_right,false);
                    }
                };
                // put returns the runnable previously stored for this message id, and that
                // runnable is removed from the spinner view's queue. A rebind while still a draft
                // therefore leaves only the newest delayed show pending.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.put(imMessage.msgId,runnable));
                holder.getView(R.id.loadingstatus_right).postDelayed(runnable,700);
                break;
            case STATUS_ERROR: {
                // Cancels a delayed show still pending for this message, so the spinner does not
                // appear after the error icon.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                holder.setGone(R.id.iv_send_error_right,false);
                // Tapping the error icon hands the recipient id and the message to
                // SendMessageClickListener.
                holder.getView(R.id.iv_send_error_right).setOnClickListener(new SendMessageClickListener(imMessage.toId, imMessage));
                break;
            }

            default:
                // Any other status cancels the pending show; the spinner stays hidden from the
                // reset at the top.
                holder.getView(R.id.loadingstatus_right).removeCallbacks(pendingRunnables.get(imMessage.msgId));
                break;
        }
    }

    /**
     * 转发表情
     */
    final void shareFace(final ImMessage data) {
        // Passes the Face body to AppNavigator.goShareFace; a message without a body is ignored.
        final InnerMessage innerMessage = data.innerMessage;
        if (null != innerMessage&&innerMessage.getBody() != null) {
            final Object body = innerMessage.getBody();
            final InnerMessage.Face emoji = (InnerMessage.Face) body;
            AppNavigator.goShareFace(getContext(), emoji);
        }
    }
    /**
     * Rows whose item type is 16 are bound by this provider.
     */
    @Override
    public int getItemViewType() {
        return StringUtils.parseInt("16");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_picture;
    }

    @Override
    public void convert(BaseViewHolder holder, ImMessage data) {
        //1.show the time in some special condition
        final String showTimeString = TimeFormatUtils.getStringByTime4Msg(data.time4show);

        // A blank formatted time hides the header; otherwise the header shows that text.
        if (StringUtils.isTrimEmpty(showTimeString)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
            holder.setText(R.id.tv_time, showTimeString);
        }
        LinearLayout msgout = (LinearLayout) holder.getView(R.id.msgout);
        LinearLayout msg= (LinearLayout) holder.getView(R.id.msg);
        // Received rows sit left with the left avatar and never show send indicators. The sender's
        // nickname is shown only in group chats.
        if (SIXmppMessage.SourceType.RECEIVE_MESSAGE == data.sourceType) {
            msgout.setGravity(Gravity.LEFT);
            msg.setGravity(Gravity.LEFT);
            holder.setGone(R.id.headview,true);
            holder.setGone(R.id.headview_left,false);
            HeadImageView img = (HeadImageView)holder.getView(R.id.headview_left);
            img.setImMessage(data);
            holder.setGone(R.id.loadingstatus_right,true);
            holder.setGone(R.id.iv_send_error_right,true);

            //set who send the message for group
            if(ChatInfo.Type.GROUP.ordinal()==data.chatType){
                holder.setGone(R.id.tv_nike,false);
                NameTextMsgView name = holder.getView(R.id.tv_nike);
                name.setImMessage(data);
            }

        } else if (SIXmppMessage.SourceType.SEND_MESSAGE == data.sourceType) {
            // Sent rows sit right with the right avatar and their send status, and the nickname is
            // hidden.
            msgout.setGravity(Gravity.RIGHT);
            msg.setGravity(Gravity.RIGHT);
            holder.setGone(R.id.headview_left,true);
            holder.setGone(R.id.headview,false);
            HeadImageView img = (HeadImageView)holder.getView(R.id.headview);
            img.setImMessage(data);
            setSendStatus(holder, data);
            holder.setGone(R.id.tv_nike,true);
        }

        //set content
        AppCompatImageView image = (AppCompatImageView) holder.getView(R.id.share_body);
        final InnerMessage innerMessage = data.innerMessage;
        if(null != innerMessage&&innerMessage.getBody() != null){
            final Object body = innerMessage.getBody();
            final InnerMessage.Face emoji = (InnerMessage.Face) body;
            // The frame is sized before the image loads, so the placeholder already takes the
            // final size.
            changeImageFrame2(image,emoji);
            // Type "1" marks a gif, which loads the dynamic icon when one is set and otherwise the
            // static icon. Each URL is the gateway.media.url system property, or the built-in
            // default when it is unset, followed by the icon path.
            if ("1".equals(emoji.getEmojiType())) {
                if (!StringUtils.isTrimEmpty(emoji.getDynamicIcon())) {
                    ImageLoadUtils.loadRoundClipMiddle(getContext(),
                            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + emoji.getDynamicIcon(),
                            R.drawable.shape_gray_devider, image, 5.0f);
                } else {
                    ImageLoadUtils.loadRoundClipMiddle(getContext(),
                            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + emoji.getStaticIcon(),
                            R.drawable.shape_gray_devider, image, 5.0f);
                }
            } else {
                ImageLoadUtils.loadRoundClipMiddle(getContext(),
                        System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + emoji.getStaticIcon(),
                        R.drawable.shape_gray_devider, image, 5.0f);
            }
        }

        // Listeners are set again on every bind because holders are reused and the captured
        // message changes.
        showLongClick(holder.getView(R.id.share_body),holder, data);
        showItemClick(holder.getView(R.id.share_body),holder, data);
    }

    /**
     * A tap opens EmojiPreviewActivity with the emoji converted by EmojiRepository as the "data"
     * extra; a message without a body opens nothing.
     */
    private void showItemClick(View view, final BaseViewHolder holder, final ImMessage data) {
        view.setOnClickListener(v -> {
            final InnerMessage innerMessage = data.innerMessage;
            if (null != innerMessage&&innerMessage.getBody() != null) {
                final Object body = innerMessage.getBody();
                final InnerMessage.Face emoji = (InnerMessage.Face) body;
                Intent intent = new Intent(getContext(), EmojiPreviewActivity.class);
                intent.putExtra("data",EmojiRepository.getEmojiBean(emoji));
                getContext().startActivity(intent);
            }
        });
    }
    /**
     * Each bind attaches a new EmojiLongClickListener holding this provider, the message and the
     * holder.
     */
    private void showLongClick(View view,final BaseViewHolder holder,final ImMessage message){
        view.setOnLongClickListener(new EmojiLongClickListener(this,message,holder));
    }
}
