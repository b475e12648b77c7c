/*
 * Applies the result of the create-and-open-live request to the LiveAnchorFragment it reaches
 * through the CreateLiveObserver that built it. onRequest sends the same request again with the
 * observer's topic. onSuccess stores the returned room on the fragment. Only when that room has a
 * non-blank push URL does it ask for the push flag and swap the ready layout for the live
 * controls.
 */
package com.fenvino.livebroadcast.fragment;

import android.util.Log;
import android.view.View;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveRoomEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;

class CreateLiveCallback implements RequestListener {
    final MbaseResponse response;
    final CreateLiveObserver observer;

    CreateLiveCallback(CreateLiveObserver createLiveObserver, MbaseResponse mbaseResponse) {
        observer = createLiveObserver;
        response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.fragment.openLiveStream(observer.roomTopic);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // The cast is unchecked because the response is held as a raw MbaseResponse;
            // CreateLiveObserver only builds this callback with a response typed for
            // LiveRoomEntity.
            observer.fragment.roomEntity = (LiveRoomEntity) response.getData();
            Log.e("info", "res===" + observer.fragment.roomEntity);
            if (!StringUtils.isTrimEmpty(observer.fragment.roomEntity.getPushUrl())) {//成功创建了推流地址
                // getUseAppPushFlag reads roomEntity to pick between playing a pull URL and
                // pushing, so the entity must be assigned first.
                observer.fragment.getUseAppPushFlag();
                observer.fragment.bottomController.setVisibility(View.VISIBLE);//相关业务显示
                observer.fragment.likeView.setVisibility(View.VISIBLE);
                observer.fragment.topController.setVisibility(View.VISIBLE);
                observer.fragment.topController.setData(observer.fragment.roomEntity);
                observer.fragment.readyLayout.setVisibility(View.GONE);
            }
        }
    }
}
