/*
 * Opens the video play-list screen from one of two sources. A feed item is sent as a JSON string.
 * A shared-video chat message is copied field by field into a VidShareEntity and tagged as coming
 * from a dynamic.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.content.Intent;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.fenvino.videoid.support.PlaySourceConstants;

public class VideoNavigator {

    public static void go2VideoVid(Context context, MainRecycDataEntity.DynamicInfoBean bean){
        String string = JsonUtils.toJson(bean);
        Intent intent = new Intent(context, VidPlayListActivity.class);
        intent.putExtra("dynamicInfo_String",string);
        // The shared pending-video list is emptied before the screen is started.
        RecommendVideoLoader.pendingVideos.clear();
        context.startActivity(intent);
    }

    public static void go2VideoVidByDynamic(Context context, InnerMessage.VideoVidShare bean){
        VidShareEntity entity = new VidShareEntity();
        entity.setCoverUrl(bean.getCoverUrl());
        entity.setVideoUrl(bean.getVideoUrl());
        entity.setWidth(bean.getWidth());
        entity.setHeight(bean.getHeight());
        entity.setDynamicId(bean.getDynamicId());
        entity.setNickName(bean.getNickName());
        entity.setShareId(bean.getShareId());

        Intent intent = new Intent(context, VidPlayListActivity.class);
        intent.putExtra("from", PlaySourceConstants.FROM_DYNAMIC);
        // putExtra accepts this entity only because it is Serializable or Parcelable.
        intent.putExtra("shareEntity",entity);
        context.startActivity(intent);

    }
}
