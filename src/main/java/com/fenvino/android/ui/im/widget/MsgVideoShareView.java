/*
 * Fills a shared-post chat card for a video (type "1", VideoShare body) or an image post (type
 * "7", ImageShare body); both branches fill the same cover, avatar, organisation, nickname, like,
 * comment and content views. Only the time view differs: a video shows its duration, an image post
 * its picture count. Image paths are appended to the gateway.media.url base, the cover loaded with
 * rounded corners and the avatar as a circle; other types or bodies leave the card unchanged.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.fenvino.android.utils.StringUtils;

public class MsgVideoShareView extends FrameLayout {

    private ImageView cover, header;
    /**
     * time is shared by both message kinds and means duration or picture count depending on the
     * branch taken.
     */
    private TextView nike, college, like, comment, time, title;

    public MsgVideoShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgVideoShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgVideoShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgVideoShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_video_share, this);
        time = (TextView) view.findViewById(R.id.tv_time);
        cover = view.findViewById(R.id.iv_cover);
        header = view.findViewById(R.id.iv_header);
        comment = view.findViewById(R.id.tv_comment);
        like = view.findViewById(R.id.tv_like);
        college = view.findViewById(R.id.tv_college);
        nike = view.findViewById(R.id.tv_nike);
        title = view.findViewById(R.id.tv_title);

    }

    public void setMessage(InnerMessage message) {

        if ("1".equals(message.getType())) {
            Object o = message.getBody();
            if (o instanceof InnerMessage.VideoShare) {
                InnerMessage.VideoShare videoShare = (InnerMessage.VideoShare) o;
                ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + videoShare.getCoverUrl(), 0, cover, 5.0F);
                ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + videoShare.getAvatarUrl(), 0, header);
                college.setText(videoShare.getOrgName());
                nike.setText(videoShare.getNickName());
                like.setText(StringUtils.formatNum2W(videoShare.getLikeNum()));
                comment.setText(StringUtils.formatNum2W(videoShare.getCommentNum()));
                // The content passes through ExpressionUtils.emojiRecovery before display, so the
                // view does not show the stored text verbatim.
                title.setText(ExpressionUtils.emojiRecovery(videoShare.getContent()));

                // The time string is parsed as seconds, multiplied by 1000 and only then cast, so
                // fractions keep their milliseconds: "12.7" gives 12700 before formatMillisec
                // formats it.
                time.setText(TimeFormatUtils.formatMillisec((int) (StringUtils.parseFloat(videoShare.getTime()) * 1000)));
            }
        } else if ("7".equals(message.getType())) {
            Object o = message.getBody();
            if (o instanceof InnerMessage.ImageShare) {
                InnerMessage.ImageShare imageShare = (InnerMessage.ImageShare) o;
                ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + imageShare.getCoverUrl(), 0, cover, 5.0F);
                ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + imageShare.getAvatarUrl(), 0, header);
                college.setText(imageShare.getOrgName());
                nike.setText(imageShare.getNickName());
                like.setText(StringUtils.formatNum2W(imageShare.getLikeNum()));
                comment.setText(StringUtils.formatNum2W(imageShare.getCommentNum()));
                title.setText(ExpressionUtils.emojiRecovery(imageShare.getContent()));
                // A blank or missing count clears the view, so a value from an earlier post cannot
                // remain; otherwise it is wrapped in the count label, e.g. "3" becomes "共3张".
                if (!StringUtils.isTrimEmpty(imageShare.getPictureNum())) {
                    time.setText("共" + imageShare.getPictureNum() + "张");
                } else {
                    time.setText("");
                }
            }
        }


    }

}
