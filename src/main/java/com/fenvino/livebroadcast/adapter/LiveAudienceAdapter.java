/*
 * Binds each LiveRoomEntity in the list to the myllb_item_live_audience row layout and fills only
 * its cover image. When the entity has a cover path, the path is appended to a media base URL and
 * loaded through ImageLoadUtils' blurred middle-clip loader; otherwise the transport drawable is
 * shown directly.
 */
package com.fenvino.livebroadcast.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.view.LiveMsgControllerView;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class LiveAudienceAdapter extends BaseQuickAdapter<LiveRoomEntity, BaseViewHolder> {
    public LiveAudienceAdapter(List<LiveRoomEntity> list) {
        super(R.layout.myllb_item_live_audience, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveRoomEntity liveRoomEntity) {
        LiveMsgControllerView liveMsgController = baseViewHolder.getView(R.id.liveMsgControllerView);
        ImageView ivCover = baseViewHolder.getView(R.id.iv_cover);
        if ("0".equals(liveRoomEntity.getDisplayMode())) {
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // A null or empty cover takes the else branch. Setting the placeholder there also replaces
        // any image a recycled row was still showing.
        if(!StringUtils.isEmpty(liveRoomEntity.getCover())){
            // The cover is treated as a path relative to the base URL from the gateway.media.url
            // system property, with the built-in prefix used when that property is unset.
            String url = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + liveRoomEntity.getCover();
            ImageLoadUtils.loadCoverClipMiddleBlur(getContext(),url,R.drawable.transport,130,ivCover);
        }else{
            ivCover.setImageResource(R.drawable.transport);
        }
    }
}
