package com.fenvino.videoid.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.videoid.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * Like notifications. Each row shows the liking user, the video cover and duration, and when the
 * like was created.
 */
public class VidInterplayLikeAdapter extends MylBaseQuickAdapter<MsgLikeEntity.MsgLikeBean, BaseViewHolder> {

    public VidInterplayLikeAdapter(List<MsgLikeEntity.MsgLikeBean> data) {
        super(R.layout.mylvid_item_interplay_like, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MsgLikeEntity.MsgLikeBean item) {
        if (item.getThumbUserInfo() != null) {
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+
                            item.getThumbUserInfo().getHeadAvatar(),
                    R.drawable.head, (ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.tv_nike, item.getThumbUserInfo().getAccountNickname());
        }
        if (item.getCover() != null) {
            // This row uses the cover's getCoverUrl, which is always appended to the media host
            // prefix, with no check for an absolute URL.
            ImageLoadUtils.loadCoverClipMiddle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+item.getCover().getCoverUrl(),
                    R.drawable.shape_gray_devider,
                    (ImageView) helper.getView(R.id.iv_cover));
        }
        if (item.getVideoInfo() != null) {
            String videoDuration = item.getVideoInfo().getTime();
            // The time string is treated as seconds and multiplied by 1000. For example, "8.2"
            // gives 8200 ms.
            helper.setText(R.id.tv_video_duration, TimeFormatUtils.formatMillisec((int) (StringUtils.parseFloat(videoDuration) * 1000f)));
        }
        // Shows the span from the like's create time to now.
        helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis()
                , StringUtils.parseLong(item.getCreateTime())));
    }


}
