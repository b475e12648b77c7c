/*
 * Applies a room-list response to LiveBroadcastFragment once TokenManager accepts it, or repeats
 * the request when asked to.
 */
package com.fenvino.livebroadcast.fragment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveListEntity;

import me.fenvino.android.http.MbaseResponse;

class LiveListCallback implements RequestListener {
    final LiveListObserver observer;
    final MbaseResponse response;

    LiveListCallback(LiveListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Repeats the request with the same page number.
        observer.fragment.getLiveList(observer.page);
    }

    @Override
    public void onSuccess() {
        if (response.getData() == null) {
            return;
        }
        // The new cursor and page count are stored before rows are added; page 1 clears the
        // adapter first, and the fragment's current room is removed from the rows so it appears
        // only once.
        observer.fragment.pagingParam = ((LiveListEntity) response.getData()).getPagingParam();
        observer.fragment.pageIndex++;
        if (observer.page == 1) {
            observer.fragment.audienceAdapter.getData().clear();
        }
        if (((LiveListEntity) response.getData()).getRows() != null) {
            ((LiveListEntity) response.getData()).getRows().size();
            observer.fragment.removeCurrentRoom(((LiveListEntity) response.getData()).getRows());
            observer.fragment.audienceAdapter.addData(((LiveListEntity) response.getData()).getRows());
        }
    }
}
