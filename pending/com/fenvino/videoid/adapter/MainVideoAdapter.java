package com.fenvino.videoid.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.view.LikeView;
import com.fenvino.videoid.view.VidVideoControllerView;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

/**
 * Feed rows for full-screen video. Each bind also preloads the next item's cover.
 */
public class MainVideoAdapter extends BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, BaseViewHolder> {

    /**
     * Passed to every VidVideoControllerView on bind. Changing it does not rebind, so rows already
     * on screen keep the old value until they are bound again.
     */
    int isMineSpace = 0;

    public void setIsMineSpace(int isMineSpace) {
        this.isMineSpace = isMineSpace;
    }

    public MainVideoAdapter(List<MainRecycDataEntity.DynamicInfoBean> data) {
        super(R.layout.mylvid_item_main_video, data);
    }

    /**
     * Flags the video as full screen when cover height/width is above 1.3. For example, 720x1280
     * gives 1.78 and is flagged, while 1080x1080 gives 1.0 and is not. This only sets the flag and
     * never clears it.
     */
    private void checkIsvertical(MainRecycDataEntity.DynamicInfoBean item) {
        if (item == null || item.getVideoInfo() == null) {
            return;
        }
        int width = StringUtils.parseInt(item.getVideoInfo().getCoverW());
        int height = StringUtils.parseInt(item.getVideoInfo().getCoverH());
        // Float division by zero gives Infinity, which would flag every item that has a positive
        // height but no width.
        if (width == 0) return;
        if (height * 1f / width > 1.3) {
            item.getVideoInfo().setLfullScreen(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MainRecycDataEntity.DynamicInfoBean item) {
        if (item.getVideoInfo() != null) {
            checkIsvertical(item);
            //加载封面
            ImageView ivCover = helper.getView(R.id.iv_cover);
            boolean isLfullScreen = item.getVideoInfo().isLfullScreen();
            // Full-screen covers are cropped to fill the view. Other covers fit inside it.
            if (isLfullScreen) {
                ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                ivCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            String coverUrl = getCoverUrl(item);
            ImageLoadUtils.loadCoverClipMiddle(getContext(), coverUrl,
                    0, helper.getView(R.id.iv_cover));
        } else {
            ImageView ivCover = helper.getView(R.id.iv_cover);
            ivCover.setImageResource(R.drawable.transport);
        }

        VidVideoControllerView controllerView = helper.getView(R.id.view_controller);
        controllerView.setIsMineSpace(isMineSpace);
        controllerView.setData(item);
        LikeView likeView = helper.getView(R.id.likeView);
        // Resets a recycled LikeView before this item's listener is attached.
        likeView.clearLike();
        likeView.setOnLikeListener(() -> {
            // A like is sent only when the item is not already liked ("1"). Taps on a liked item
            // do nothing.
            if (!"1".equals(item.getIsLike())) {
                controllerView.onLike(null, 1);
            }
        });

        helper.setText(R.id.tv_title, item.getDynamicContent());
        //预加载下一个cover
        coverPreload(helper.getView(R.id.iv_cover_pre), helper.getAdapterPosition());

    }

    /**
     * Loads the next item's cover into iv_cover_pre so it is fetched before the user scrolls to
     * it. The last row and items without video info are skipped.
     */
    private void coverPreload(ImageView ivPreCover, int currPosition) {
        // getAdapterPosition returns -1 when the holder has no position, which makes this preload
        // item 0.
        int position = currPosition + 1;
        if (position < getData().size()) {
            MainRecycDataEntity.DynamicInfoBean next = getData().get(position);
            if (next == null || next.getVideoInfo() == null) {
                return;
            }
            Log.e("info", "vid-- 预加载cover");
            String coverUrl = getCoverUrl(next);
            ImageLoadUtils.loadCoverClipMiddle(getContext(), coverUrl,
                    0, ivPreCover);
        }


    }

    /**
     * URLs starting with "http" (which includes "https") pass through unchanged. Any other value,
     * including an empty one, is appended to the media host prefix.
     */
    private String getCoverUrl(MainRecycDataEntity.DynamicInfoBean item) {
        String coverUrl = item.getVideoInfo().getCoverUrl();
        if (StringUtils.isEmpty(coverUrl) || !coverUrl.startsWith("http")) {
            coverUrl = System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + item.getVideoInfo().getCoverUrl();
        }
        return coverUrl;
    }


}
