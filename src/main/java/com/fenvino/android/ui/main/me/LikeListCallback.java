/*
 * Handles the outcome of one request for the list of received likes, using the fragment and
 * request type held by the observer it was built with. onRequest resets paging and starts a fresh
 * first-page request. onSuccess merges the returned rows into the fragment's list, then shows
 * either the empty state or the footer.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MsgLikeEntity;

import me.fenvino.android.http.MbaseResponse;

class LikeListCallback implements RequestListener {
    final LikeListObserver2 observer;
    final MbaseResponse response;

    LikeListCallback(LikeListObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.setRequestData();
        observer.fragment.getLike(1);
    }

    @Override
    public void onSuccess() {
        // Counts the rows in this response alone, for the footer. It stays 0 when data or rows are
        // null.
        int complate = 0;
        if (response.getData() != null) {
            observer.fragment.pagingParam = ((MsgLikeEntity) response.getData()).getPagingParam();
            if (((MsgLikeEntity) response.getData()).getRows() != null) {
                complate = ((MsgLikeEntity) response.getData()).getRows().size();
            }
            // Type 1 replaces the whole list. Any other type appends, so a second page's rows
            // follow the first page's.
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
        // Checks the whole list, not this page, so an empty later page still leaves earlier rows
        // on screen. For example, 10 rows already held plus a page of 4 give footer arguments of
        // pageNum, 10 and 4.
        if (observer.fragment.likeList.size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();
            if (response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum, observer.fragment.pageSize, complate);
            }

        }
    }
}
