package com.fenvino.videoid.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.videoid.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * Comment notifications. Each row shows who commented, the text, the video cover and duration, and
 * when the dynamic was published.
 */
public class VidInterplayCommentAdapter extends MylBaseQuickAdapter<MsgCommentsEntity.MsgCommentsBean, BaseViewHolder> {

    public VidInterplayCommentAdapter(List<MsgCommentsEntity.MsgCommentsBean> data) {
        super(R.layout.mylvid_item_interplay_comment, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCommentsEntity.MsgCommentsBean item) {
        // The avatar and name are set only when both the comment and its user info are present.
        if (item.getCommentInfo() != null && item.getCommentInfo().getUserInfo() != null) {
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+
                    item.getCommentInfo().getUserInfo().getHeadAvatar()
                    , R.drawable.head, (ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.tv_nike, item.getCommentInfo().getUserInfo().getAccountNickname());
        }
        // Reply content takes precedence over the original comment's content.
        if (item.getReplayCommentInfo() != null) {
            helper.setText(R.id.tv_content, item.getReplayCommentInfo().getContent());
        } else if (item.getCommentInfo() != null) {
            helper.setText(R.id.tv_content, item.getCommentInfo().getContent());
        }
        if (item.getCover() != null) {
            ImageLoadUtils.loadCoverClipMiddle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+item.getCover().getCoverPath(),
                    R.drawable.shape_gray_devider,
                    (ImageView) helper.getView(R.id.iv_cover));
        }
        if (item.getVideoInfo() != null) {
            String videoDuration = item.getVideoInfo().getTime();
            // The time string is treated as seconds. For example, "3" gives 3000 ms.
            helper.setText(R.id.tv_video_duration, TimeFormatUtils.formatMillisec((int) (StringUtils.parseFloat(videoDuration) * 1000f)));
        }
        if (item.getDynamicInfo() != null) {
            // The time comes from the dynamic's publish time, not from the comment.
            helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis()
                    , StringUtils.parseLong(item.getDynamicInfo().getPublishTime())));
        }
    }


}
