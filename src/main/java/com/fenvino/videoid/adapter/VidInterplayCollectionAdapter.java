/*
 * Binds a collection entry: the nickname, collapsible rich text with links, a cover, the video
 * duration and the time elapsed since creation. Every view is written in each branch, with blanks
 * or a gray placeholder when data is missing, so a recycled row never shows the previous item's
 * values.
 */
package com.fenvino.videoid.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.view.VidRichCollapsedTextLayout;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class VidInterplayCollectionAdapter extends MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder> {

    public VidInterplayCollectionAdapter(List<CollectionEntity.CollectionBean> data) {
        super(R.layout.mylvid_item_interplay_collection, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity.CollectionBean item) {
        if (item.getUserInfo() != null) {
            helper.setText(R.id.tv_nike, item.getUserInfo().getAccountNickname());
        } else {
            helper.setText(R.id.tv_nike, "");
        }

        VidRichCollapsedTextLayout mTVContent = helper.getView(R.id.tv_content);
        // The text view is recycled, so its line limit, size, color and collapse setting are
        // applied again on each bind before the text is set.
        mTVContent.setCollapsedLines(2);
        mTVContent.setTextSize(14);
        mTVContent.setTextColor(0xFF000000);
        mTVContent.setNoCollapsedText();
        // Blank or whitespace-only content is shown as "", but the links are still passed through.
        if (StringUtils.isTrimEmpty(item.getResContent())) {
            mTVContent.setText("", item.getLinks());
        } else {
            mTVContent.setText(item.getResContent(), item.getLinks());
        }

        if (item.getCover() != null) {
            ImageLoadUtils.loadCoverClipMiddle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+item.getCover().getCoverPath(),
                    R.drawable.shape_gray_devider,
                    (ImageView) helper.getView(R.id.iv_cover));
        } else {
            helper.setImageResource(R.id.iv_cover, R.drawable.shape_gray_devider);
        }
        if (item.getVideoInfo() != null) {
            String videoDuration = item.getVideoInfo().getTime();
            // The duration string is taken as seconds and turned into milliseconds, so "12.5"
            // becomes 12500 before formatting.
            helper.setText(R.id.tv_video_duration, TimeFormatUtils.formatMillisec((int) (StringUtils.parseFloat(videoDuration) * 1000f)));
        } else {
            helper.setText(R.id.tv_video_duration, "");
        }
        // createTime is parsed as a long, and getTimeSpan measures it against the current time.
        helper.setText(R.id.tv_time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis()
                , StringUtils.parseLong(item.getCreateTime())));
    }


}
