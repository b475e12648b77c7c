/*
 * Applies one page response to EmojiSingleActivity on success, or repeats the same request when
 * asked. It writes the activity's paging cursor, page counter and list directly.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.FaceEntity;

import me.fenvino.android.http.MbaseResponse;

class FaceResultCallback implements RequestListener {
    final FaceObserver observer;
    final MbaseResponse<FaceEntity> response;

    FaceResultCallback(FaceObserver observer, MbaseResponse<FaceEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Runs the page request again with the original load type, which creates a new
        // FaceObserver.
        observer.activity.getFace(observer.loadType);
    }

    @Override
    public void onSuccess() {
        // A response without data changes nothing.
        if (response.getData() != null) {
            observer.activity.pagingParam = response.getData().getPagingParam();

            if (observer.loadType == 1) {
                // A replacing load empties the list and restores the add placeholder before rows
                // are added, keeping it at index 0.
                observer.activity.emojiList.clear();
                observer.activity.addAddItem();
            }
            observer.activity.pageIndex++;
            observer.activity.emojiList.addAll(response.getData().getRows());
            observer.activity.adapter.notifyDataSetChanged();

            if (observer.activity.emojiList.size() > 0) {
                // Passes the number of the page just loaded (pageIndex minus one), the page size
                // and this page's row count.
                observer.activity.adapter.addMylFooterView(observer.activity.pageIndex - 1, observer.activity.pageSize, response.getData().getRows().size(), "");
            }
        }
    }
}
