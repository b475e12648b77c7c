/*
 * Handles TokenManager.dealStatus outcomes for a like-icon response. onRequest fetches the list
 * again. onSuccess, when the data is non-null, stores the response in the repository's request
 * object and then downloads the icons.
 */
package com.fenvino.livebroadcast.follow;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveLikeIcon;
import com.fenvino.livebroadcast.likeicon.LikeIconCache;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class LikeListCallback implements RequestListener {
    final LikeListObserver observer;
    final MbaseResponse response;

    LikeListCallback(LikeListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.repository.getLikeList(observer.context);
    }

    @Override
    public void onSuccess() {
        // The response field has the raw type, so it is cast back to the list type that the
        // observer received.
        if (((MbaseResponse<List<LiveLikeIcon>>) response).getData() != null) {
            // The request object exists only after getCacheLikeList has run. A plain getLikeList
            // call skips the save but still downloads the icons.
            if (observer.repository.likeIconLoader != null) {
                observer.repository.likeIconLoader.saveRequestChaceData(response);
            }
            LikeIconCache.downLoadLikeIcon(((MbaseResponse<List<LiveLikeIcon>>) response).getData());
        }
    }
}
