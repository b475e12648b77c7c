/*
 * Applies one play-history response to the fragment, or retries the history request with the same
 * mode, depending on which method TokenManager.dealStatus calls.
 */
package com.fenvino.android.ui.music;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.YCMusicData;

import me.fenvino.android.http.MbaseResponse;

class HistoryResultCallback implements RequestListener {
    final HistoryObserver observer;
    final MbaseResponse response;
    HistoryResultCallback(HistoryObserver historyObserver, MbaseResponse mbaseResponse) {
            this.observer = historyObserver;
            this.response = mbaseResponse;
        }

        @Override
        public void onRequest() {
            // Repeats the history query for the same mode with the pagingParam still held by the
            // fragment.
            observer.fragment.getMyHistory(observer.mode);
        }

        @Override
        public void onSuccess() {
            if (response.getData() != null) {
                observer.fragment.pagingParam = ((YCMusicData) response.getData()).getPagingParam();
                if (observer.mode == 1) {

                    // Mode 1 replaces the list with this page, while load-more (mode 2) keeps the
                    // rows already shown.
                    observer.fragment.musicList.clear();

                }
                // Counts this page as loaded before dealBottom reads pageIndex-1 and before the
                // observer's load-more check.
                observer.fragment.pageIndex += 1;
                if (((YCMusicData) response.getData()).getRows() != null) {

                    observer.fragment.dealData(((YCMusicData) response.getData()).getRows());
                }

                observer.fragment.dealBottom(response);
            }
        }
    }
