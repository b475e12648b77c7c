/*
 * Returns the outcome of TokenManager.dealStatus to the activity: onRequest asks getMemeInfo again
 * for the observer's memeId, and onSuccess passes the response data to dealData.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.EmojiEntity;

import me.fenvino.android.http.MbaseResponse;

class MemeInfoCallback implements RequestListener {
     final MemeInfoObserver observer;
     final MbaseResponse<EmojiEntity.MemeInfo> response;

    MemeInfoCallback(MemeInfoObserver observer, MbaseResponse<EmojiEntity.MemeInfo> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getMemeInfo(observer.memeId);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response.getData());
    }
}
