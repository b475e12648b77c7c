/*
 * Applies a meme-list response once TokenManager hands it back: onSuccess stores the server's
 * paging cursor, clears the list for page 1 or appends otherwise, advances pageIndex and lets the
 * activity redraw.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MemeEntity;

import me.fenvino.android.http.MbaseResponse;

/*来自emoji网络请求回调*/
class MemeListCallback implements RequestListener {
    final MbaseResponse<MemeEntity> response;
    final MemeListObserver observer;

    MemeListCallback(MemeListObserver observer, MbaseResponse<MemeEntity> t) {
        this.observer = observer;
        this.response = t;
    }

    @Override
    public void onRequest() {
        // Always asks for page 1, whatever page this observer was for, so the list is replaced
        // when that response succeeds.
        observer.activity.getMemeList(1);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // The next getMemeList call sends this cursor to continue paging.
            observer.activity.pagingParam = response.getData().getPagingParam();
            if (observer.page == 1) {
                observer.activity.adapter.getData().clear();
            }
            observer.activity.pageIndex++;
            if (response.getData().getRows() != null) {
                observer.activity.adapter.getData().addAll(response.getData().getRows());
            }
            observer.activity.dealBottom(response);
        }
    }
}
