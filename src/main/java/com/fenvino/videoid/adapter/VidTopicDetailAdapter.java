/*
 * Shows topic dynamics in two layouts picked by DynamicTypeDelegate. Type 1, the big layout, is
 * used only for non-video dynamics whose first image is vertical. Type 0 covers everything else,
 * including videos, null items and dynamics without images. For type 0, convert loads a video
 * cover with a play icon or an image cover without one; for type 1 it loads the image cover. Both
 * types then bind a collapsible description and a like count.
 */
package com.fenvino.videoid.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.view.VidRichCollapsedTextLayout;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class VidTopicDetailAdapter extends MylBaseDelegateMultiAdapter<TopicDetailEntity.DynamicInfo, BaseViewHolder> {


    public VidTopicDetailAdapter() {
        // convert branches on the item type, so the delegate is installed before any data binds.
        setMultiTypeDelegate(new DynamicTypeDelegate());
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailEntity.DynamicInfo item) {

        switch (helper.getItemViewType()) {
            case 0: {
                // Type 0 holds both videos and images, so the dynamic type is checked again here.
                if ("video".equals(item.getDynamicType())) {
                    MsgLikeEntity.VideoInfo videoInfo = item.getVideoInfo();
                    // A video with null video info gets no cover load, but its play icon is still
                    // shown.
                    if (videoInfo != null) {
                        // Covers load through the application context with 9.0F rounded corners
                        // and a gray rounded placeholder.
                        ImageLoadUtils.loadRoundClipMiddle(getContext().getApplicationContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+videoInfo.getCoverUrl(),
                                R.drawable.mylcom_yuanjiao_9_grayf4, (ImageView) helper.getView(R.id.iv_cover), 9.0F);
                    }
                    helper.setVisible(R.id.iv_play_icon, true);
                } else {
                    loadCover(item, helper);
                    helper.setVisible(R.id.iv_play_icon, false);
                }
            }
            break;
            case 1: {
                loadCover(item, helper);
            }
            break;
        }
        // The description is set to 12 size and 2 collapsed lines on every bind, then given the
        // content and its links.
        VidRichCollapsedTextLayout desc = helper.getView(R.id.rtv_desc);
        desc.setTextSize(12);
        desc.setCollapsedLines(2);
        desc.setNoCollapsedText();
        desc.setText(item.getDynamicContent(), item.getLinks());
        // The like count goes through StringUtils.formatNum2W.
        helper.setText(R.id.tv_like, StringUtils.formatNum2W(item.getLikeNum()));
    }

    /**
     * Only the first image is used, and an empty list or a null first image returns without
     * loading anything.
     */
    private void loadCover(TopicDetailEntity.DynamicInfo item, BaseViewHolder helper) {
        if (item.getImgList() == null || item.getImgList().size() <= 0) return;
        MainRecycDataEntity.ImageBean imageBean = item.getImgList().get(0);
        if (imageBean == null) return;
        // Images that StringUtils.isLongImage flags use the overload that also receives the
        // image's width and height.
        if (StringUtils.isLongImage(imageBean.getImgW(), imageBean.getImgH())) {
            //处理长图
            ImageLoadUtils.loadRoundClipMiddle(getContext().getApplicationContext(),
                    System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + imageBean.getUrl(),
                    R.drawable.mylcom_yuanjiao_9_grayf4, (ImageView) helper.getView(R.id.iv_cover), 9.0F,
                    imageBean.getImgW(), imageBean.getImgH());
        } else {
            ImageLoadUtils.loadRoundClipMiddle(getContext().getApplicationContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+imageBean.getUrl(),
                    R.drawable.mylcom_yuanjiao_9_grayf4, (ImageView) helper.getView(R.id.iv_cover), 9.0F);
        }
    }

    public static class DynamicTypeDelegate extends BaseMultiTypeDelegate<TopicDetailEntity.DynamicInfo> {
        public DynamicTypeDelegate() {
            addItemType(0, R.layout.mylvid_item_topic_detail);
            addItemType(1, R.layout.mylvid_item_topic_detail_big);
        }

        /**
         * The checks run in order: a null item gives 0, a video gives 0, and no images gives 0.
         * Only then can a first image that StringUtils.isVerticalImage accepts give 1.
         */
        @Override
        public int getItemType(List<? extends TopicDetailEntity.DynamicInfo> data, int position) {
            TopicDetailEntity.DynamicInfo dynamicInfo = data.get(position);
            if (dynamicInfo == null) {
                return 0;
            }
            if ("video".equals(dynamicInfo.getDynamicType())) {
                return 0;
            }
            if (dynamicInfo.getImgList() == null || dynamicInfo.getImgList().size() <= 0) {
                return 0;
            }
            MainRecycDataEntity.ImageBean imageBean = dynamicInfo.getImgList().get(0);
            // A null first image falls back to type 0, as loadCover skips it.
            if (imageBean != null && StringUtils.isVerticalImage(imageBean.getImgW(), imageBean.getImgH())) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
