/*
 * Applies one meme-shop page response to EmojiShopActivity. onSuccess fills the adapter, and
 * onRequest calls getMemeList again for the observer's page.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MemeEntity;

import me.fenvino.android.http.MbaseResponse;

class MemeListCallback2 implements RequestListener {
    final MemeListObserver2 observer;
    final MbaseResponse response;

    MemeListCallback2(MemeListObserver2 memeListObserver, MbaseResponse mbaseResponse) {
        observer = memeListObserver;
        response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getMemeList(observer.page);
    }

    @Override
    public void onSuccess() {
        // Null data changes nothing, not even pageNum or pagingParam.
        if (response.getData() != null) {
            observer.activity.pagingParam = ((MemeEntity) response.getData()).getPagingParam();
            // Page 1 clears the adapter's rows before the new ones are added, so a refresh
            // replaces the list. pageNum rises by one on each response with data, even when its
            // rows are null.
            if (observer.page == 1) {
                observer.activity.adapter.getData().clear();
            }
            observer.activity.pageNum++;
            if (((MemeEntity) response.getData()).getRows() != null) {
                observer.activity.adapter.getData().addAll(((MemeEntity) response.getData()).getRows());
            }
            observer.activity.dealBottom(response);
        }
    }
}
