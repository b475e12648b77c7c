/*
 * Binds topic-detail dynamics into a list that uses two row layouts. DynamicTypeDelegate picks
 * layout 0 or 1 from the dynamic type and the first image's shape. convert then loads the cover
 * that fits that layout and fills the shared text and like widgets. Cover URLs are built from a
 * base read from the gateway.media.url system property, with a built-in default, followed by the
 * item's relative path.
 */
package com.fenvino.android.ui.topic;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter;
import com.fenvino.android.ui.weight.RichCollapsedTextLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class TopicDetailAdapter extends MylBaseDelegateMultiAdapter<TopicDetailEntity.DynamicInfo, BaseViewHolder> {
    public TopicDetailAdapter(){
        // The delegate has to be set before rows are created, because it maps each item to a view
        // type and a layout.
        setMultiTypeDelegate(new DynamicTypeDelegate());
    }
    @Override
    protected void convert(BaseViewHolder helper, TopicDetailEntity.DynamicInfo item) {
        // The view type comes from DynamicTypeDelegate.getItemType, so case 1 only ever holds
        // non-video items whose first image is vertical.
        switch (helper.getItemViewType()) {
            case 0: // 视频或横图
                // Layout 0 is shared by videos and by picture posts without a vertical first
                // image, so the dynamic type is checked again here to choose the video cover or
                // the image cover.
                if ("video".equals(item.getDynamicType())) {
                    MsgLikeEntity.VideoInfo videoInfo = item.getVideoInfo();
                    if (videoInfo != null) {
                        // A video uses the video's own cover path rather than the image list; with
                        // no VideoInfo the cover is left as it was, but the play icon is still
                        // shown.
                        ImageLoadUtils.loadRoundClipMiddle(getContext().getApplicationContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + videoInfo.getCoverUrl(), R.drawable.yuanjiao_9_grayf4, helper.getView(R.id.iv_cover), 9);
                    }
                    helper.setVisible(R.id.iv_play_icon, true);
                } else {
                    // Picture posts in layout 0 hide the play icon, since a recycled view may
                    // still show it from a video row.
                    loadCover(item, helper);
                    helper.setVisible(R.id.iv_play_icon, false);
                }
                break;
            case 1: // 竖图
                loadCover(item, helper);
                break;
        }

        // Text is set to uncollapsed at size 12 before the content and links go in.
        RichCollapsedTextLayout rtv = helper.getView(R.id.rtv_desc);
        rtv.setTextSize(12);
        rtv.setNoCollapsedText();
        rtv.setText(item.getDynamicContent(), item.getLinks());
        // The like count is formatted by StringUtils.formatNum2W before it is shown.
        helper.setText(R.id.tv_like, StringUtils.formatNum2W(item.getLikeNum()));
        // Only the string "1" counts as liked; any other value, including null, shows the white
        // icon.
        if ("1".equals(item.getIsLike())) {
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon);
        } else {
            helper.setImageResource(R.id.iv_like, R.drawable.like_white);
        }
    }

    /**
     * Uses only the first image; with an empty or null list, or a null first image, the cover view
     * is not touched.
     */
    private void loadCover(TopicDetailEntity.DynamicInfo item, BaseViewHolder helper) {
        if (item.getImgList() != null && item.getImgList().size() > 0) {
            MainRecycDataEntity.ImageBean cover = item.getImgList().get(0);
            if (cover != null) {
                // Long images pass their width and height to the loader as well; other images use
                // the plain rounded centre crop with radius 9.
                if (StringUtils.isLongImage(cover.getImgW(), cover.getImgH())) {
                    ImageLoadUtils.loadRoundClipMiddle(getContext().getApplicationContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + cover.getUrl(), R.drawable.yuanjiao_9_grayf4, helper.getView(R.id.iv_cover), 9, cover.getImgW(), cover.getImgH());
                } else {
                    ImageLoadUtils.loadRoundClipMiddle(getContext().getApplicationContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + cover.getUrl(), R.drawable.yuanjiao_9_grayf4, helper.getView(R.id.iv_cover), 9);
                }
            }
        }
    }


    /**
     * Maps each item to one of two layouts: 0 is item_topic_detail and 1 is item_topic_detail_big.
     */
    public static class DynamicTypeDelegate extends BaseMultiTypeDelegate<TopicDetailEntity.DynamicInfo> {
        public DynamicTypeDelegate() {
            addItemType(0, R.layout.item_topic_detail);
            addItemType(1, R.layout.item_topic_detail_big);
        }

        @Override
        public int getItemType(@NotNull List<? extends TopicDetailEntity.DynamicInfo> data, int position) {
            TopicDetailEntity.DynamicInfo item = data.get(position);
            // A null item falls back to type 0.
            if (item == null) return 0;
            if ("video".equals(item.getDynamicType())) {  //视频
                return 0;
            } else {
                // For example, a picture post whose first image passes isVerticalImage gets type
                // 1. A post with no images, or with a first image that is not vertical, gets type
                // 0.
                if (item.getImgList() != null && item.getImgList().size() > 0) {
                    MainRecycDataEntity.ImageBean image = item.getImgList().get(0);
                    if (image != null && StringUtils.isVerticalImage(image.getImgW(),image.getImgH())) {// 竖图
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
            return 0;
        }
    }
}
