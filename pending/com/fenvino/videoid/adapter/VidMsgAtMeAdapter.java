package com.fenvino.videoid.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.view.VidRichTextLayout;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * Mention ("at me") rows. Each row shows the mentioning user, rich-text content with links, the
 * video cover and duration, and when the mention was made.
 */
public class VidMsgAtMeAdapter extends MylBaseQuickAdapter<AtMeEntity.AtMeBean, BaseViewHolder> {

    public VidMsgAtMeAdapter(List<AtMeEntity.AtMeBean> data) {
        super(R.layout.mylvid_item_msg_at_me, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AtMeEntity.AtMeBean item) {
        if (item.getUserInfo() != null) {
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+
                            item.getUserInfo().getHeadAvatar()
                    , R.drawable.head, (ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.tv_nike, item.getUserInfo().getAccountNickname());
        }
        VidRichTextLayout mTVContent = helper.getView(R.id.tv_content);
        mTVContent.setTextColor(0xFF000000);
        mTVContent.setTextSize(14);
        // Whitespace-only content is replaced with "", and the links are still forwarded.
        if (StringUtils.isTrimEmpty(item.getResContent())) {
            mTVContent.setText("", item.getLinks());
        } else {
            mTVContent.setText(item.getResContent(), item.getLinks());
        }
        // The cover comes from the video info's cover path. Items without video info show neither
        // a cover nor a duration.
        if (item.getVideoInfo() != null)
            ImageLoadUtils.loadCoverClipMiddle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+item.getVideoInfo().getCoverPath()
                    , R.drawable.shape_gray_devider, (ImageView) helper.getView(R.id.iv_cover));
        if (item.getVideoInfo() != null) {
            // Duration is read from getDuration here, unlike the getTime used by the other message
            // adapters. It is treated as seconds.
            String videoDuration = item.getVideoInfo().getDuration();
            helper.setText(R.id.tv_video_duration, TimeFormatUtils.formatMillisec((int) (StringUtils.parseFloat(videoDuration) * 1000f)));
        }
        // Shows the span from the mention time to now.
        helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis()
                , StringUtils.parseLong(item.getAtTime())));
    }


}
