/*
 * Applies one liked-music response to the fragment, or retries the like request with the same
 * mode, depending on which method TokenManager.dealStatus calls.
 */
package com.fenvino.android.ui.music;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.YCMusicData;

import me.fenvino.android.http.MbaseResponse;

class LikeResultCallback implements RequestListener {
    final LikeObserver observer;
    final MbaseResponse response;

    LikeResultCallback(LikeObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Retries with the same mode and the current pagingParam.
        observer.fragment.getMyLike(observer.mode);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            observer.fragment.pagingParam = ((YCMusicData) response.getData()).getPagingParam();
            if (observer.mode == 1) {
                // Only the first load (mode 1) clears the list; load-more appends to it.
                observer.fragment.musicList.clear();
            }
            // Must happen before dealBottom, which passes pageIndex-1 as the page just loaded.
            observer.fragment.pageIndex++;
            if (((YCMusicData) response.getData()).getRows() != null) {
                observer.fragment.dealData(((YCMusicData) response.getData()).getRows());
            }
            observer.fragment.dealBottom(response);
        }
    }
}
