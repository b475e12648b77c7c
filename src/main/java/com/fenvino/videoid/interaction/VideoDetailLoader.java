/*
 * Fetches one dynamic's detail record, and separately merges such a record's counts and flags into
 * an existing feed item. getVideoDetail builds the request map, subscribes on the IO scheduler and
 * observes on the main thread through a VideoDetailObserver. That observer passes the response
 * through TokenManager, and on success a VideoDetailSuccessCallback hands the first entity of the
 * list to the listener. changeVideoDetail is static and does not depend on a request. It updates a
 * MainRecycDataEntity.DynamicInfoBean in place from a VideoDetailEntity the caller already holds.
 */
package com.fenvino.videoid.interaction;

import android.content.Context;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.network.api.ChannelInteractApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class VideoDetailLoader {

    /**
     * Mutates dynamicInfoBean in place, and detail must be non-null. If detail carries no dynamic
     * info, nothing changes. When user or video info is missing, the bean keeps its previous value
     * for that part.
     */
    public static void changeVideoDetail(MainRecycDataEntity.DynamicInfoBean dynamicInfoBean, VideoDetailEntity detail) {
        if(detail.getDynamicInfo()!=null){
            dynamicInfoBean.setIsReveal(detail.getDynamicInfo().getIsReveal());
            dynamicInfoBean.setShareNum(detail.getDynamicInfo().getShareNum());
            dynamicInfoBean.setCollectNum(detail.getDynamicInfo().getCollectNum());
            dynamicInfoBean.setCommentNum(detail.getDynamicInfo().getCommentNum());
            // The total is taken from the same commentNum, so after the merge both counts are
            // equal.
            dynamicInfoBean.setTotalCommentNum(detail.getDynamicInfo().getCommentNum());
            dynamicInfoBean.setLikeNum(detail.getDynamicInfo().getLikeNum());
            dynamicInfoBean.setBrowseNum(detail.getDynamicInfo().getBrowseNum());
            dynamicInfoBean.setIsCollect(detail.getDynamicInfo().getIsCollect());
            dynamicInfoBean.setIsLike(detail.getDynamicInfo().getIsLike());
            dynamicInfoBean.setIsAttention(detail.getDynamicInfo().getIsAttention());
            dynamicInfoBean.setDynamicContent(detail.getDynamicInfo().getDynamicContent());
            if(detail.getDynamicInfo().getUserInfo()!=null){
                // A fresh UserInfoBean holding only these four copied fields replaces the old
                // object. Any other user fields on the previous object are not carried over.
                MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfoBean=new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
                userInfoBean.setHeadAvatar(detail.getDynamicInfo().getUserInfo().getHeadAvatar());
                userInfoBean.setAccountNickName(detail.getDynamicInfo().getUserInfo().getAccountNickName());
                userInfoBean.setUserId(detail.getDynamicInfo().getUserInfo().getUserId());
                userInfoBean.setCapacityInfo(detail.getDynamicInfo().getUserInfo().getCapacityInfo());
                dynamicInfoBean.setUserInfo(userInfoBean);
            }
            if(detail.getDynamicInfo().getVideoInfo()!=null){
                // Video info is replaced the same way: only URL, cover URL, cover size and time
                // are carried over.
                MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfoBean=new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
                videoInfoBean.setUrl(detail.getDynamicInfo().getVideoInfo().getUrl());
                videoInfoBean.setCoverUrl(detail.getDynamicInfo().getVideoInfo().getCoverUrl());
                videoInfoBean.setCoverW(detail.getDynamicInfo().getVideoInfo().getCoverW());
                videoInfoBean.setCoverH(detail.getDynamicInfo().getVideoInfo().getCoverH());
                videoInfoBean.setTime(detail.getDynamicInfo().getVideoInfo().getTime());
                dynamicInfoBean.setVideoInfo(videoInfoBean);
            }
            dynamicInfoBean.setLinks(detail.getDynamicInfo().getLinks());
            // An empty or missing type falls back to "video".
            if (StringUtils.isEmpty(detail.getDynamicInfo().getDynamicType())) {
                dynamicInfoBean.setDynamicType("video");
            } else {
                dynamicInfoBean.setDynamicType(detail.getDynamicInfo().getDynamicType());
            }
        }
    }



    public void getVideoDetail(Context context, String dynamicId,String shareId, VideoDetailListener listener) {
        Map<String, String> datas = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_pass_dynamic_detail");
        datas.put("dynamicId", dynamicId);
        datas.put("dynamicType", dynamicId);
        // shareId and isShare are added only when a share id is given, and isShare is then always
        // "0".
        if(!StringUtils.isEmpty(shareId)){
            datas.put("shareId", shareId);
            datas.put("isShare", "0");
        }
        ChannelInteractApi api = RetrofitClient.getInstance().create(ChannelInteractApi.class);
        Observable<MbaseResponse<List<VideoDetailEntity>>> mResponse = api.fenvino_service_pass_dynamic_detail(datas);
        mResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoDetailObserver(this, context, listener));
    }

    /**
     * This code calls it on the main thread, only with the first entity of a non-empty response.
     */
    public interface VideoDetailListener {
        void onSuccess(VideoDetailEntity videoDetailEntity);
    }
}
