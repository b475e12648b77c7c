/*
 * Delivers the first VideoDetailEntity of a detail response to the observer's listener once
 * TokenManager reports success.
 */
package com.fenvino.videoid.interaction;

import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.callback.RequestListener;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class VideoDetailSuccessCallback implements RequestListener {

    final VideoDetailObserver observer;
    /**
     * Stored as a raw type, so the data must be cast to a List of VideoDetailEntity when read.
     */
    final MbaseResponse response;

    VideoDetailSuccessCallback(VideoDetailObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        // Null or empty data ends here without calling the listener. Entries after index 0 are
        // ignored.
        if (response.getData() != null && ((List)response.getData()).size() > 0) {
            VideoDetailEntity videoDetailEntity = (VideoDetailEntity) ((List)response.getData()).get(0);
            if (observer.listener != null) {
                observer.listener.onSuccess(videoDetailEntity);
            }
        }
    }


}
