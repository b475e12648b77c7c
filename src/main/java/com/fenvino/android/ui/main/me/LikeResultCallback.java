/*
 * Applies one like-list response to the fragment after TokenManager.dealStatus has handled it, or
 * repeats the request through onRequest. onSuccess stores the returned cursor, replaces or appends
 * rows according to the observer's type, then shows either the no-data view or the list with its
 * footer.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MsgLikeEntity;

import me.fenvino.android.http.MbaseResponse;

class LikeResultCallback implements RequestListener {
    final LikeListObserver observer;

    final MbaseResponse response;

    LikeResultCallback(LikeListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Repeats the call with the same type and current params; page is not changed, so a
        // repeated load-more keeps its already incremented page.
        observer.fragment.getLike(observer.type);
    }

    @Override
    public void onSuccess() {
        int resultSize = 0;
        if (response.getData() != null) {
            // Saved before the rows are applied so the next load-more sends this cursor.
            observer.fragment.pagingParam = ((MsgLikeEntity) response.getData()).getPagingParam();
            if (((MsgLikeEntity) response.getData()).getRows() != null) {
                resultSize = ((MsgLikeEntity) response.getData()).getRows().size();
            }
            // Refresh clears before adding, so a refresh whose rows are null leaves an empty list.
            if (observer.type == 1) {
                observer.fragment.likeList.clear();
                if (((MsgLikeEntity) response.getData()).getRows() != null) {
                    observer.fragment.likeList.addAll(((MsgLikeEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();

            } else {
                if (((MsgLikeEntity) response.getData()).getRows() != null) {
                    observer.fragment.likeList.addAll(((MsgLikeEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();

            }
        }
        // Runs even when data is null, so an empty list always ends in the no-data view with the
        // server's description.
        if (observer.fragment.likeList.size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();
            if (response.getData() != null) {
                // resultSize is this response's row count, 0 when rows are null, passed with page
                // and pageSize for the adapter's footer.
                observer.fragment.adapter.addMylFooterView(observer.fragment.page, observer.fragment.pageSize, resultSize);
            }
        }
    }
}
