/*
 * Applies a successful collection-list response to the fragment. It stores the server's paging
 * cursor, then replaces the list for a first-page load or appends to it for any other load type,
 * and refreshes the adapter. Last it shows either the empty state or the list footer. The observer
 * supplies the fragment and the load type, and the response is the one that observer received.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CollectionEntity;

import me.fenvino.android.http.MbaseResponse;

class CollectionResultCallback implements RequestListener {
    final CollectionObserver observer;
    final MbaseResponse response;

    CollectionResultCallback(CollectionObserver collectionObserver, MbaseResponse response) {
        observer = collectionObserver;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // size counts only this response's rows and is what the footer gets, unlike beans.size(),
        // which spans all loaded pages.
        int size = 0;
        if (response.getData() != null) {
            observer.fragment.pagingParam = ((CollectionEntity) response.getData()).getPagingParam();
            if (((CollectionEntity) response.getData()).getRows() != null) {
                size = ((CollectionEntity) response.getData()).getRows().size();
            }
            if (observer.loadType == 1) {
                observer.fragment.beans.clear();
                if (((CollectionEntity) response.getData()).getRows() != null) {
                    observer.fragment.beans.addAll(((CollectionEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (((CollectionEntity) response.getData()).getRows() != null) {
                    observer.fragment.beans.addAll(((CollectionEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
        }
        // Checked even when data is null, so an empty list shows the server's description as the
        // empty message.
        if (observer.fragment.beans.size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();
            if (response.getData() != null) {
                //添加footer
                observer.fragment.adapter.addMylFooterView(observer.fragment.page, observer.fragment.pageSize, size);
            }
        }

    }

    @Override
    public void onRequest() {
        // Called back from TokenManager.dealStatus; it fetches the first page again, which
        // replaces the list.
        observer.fragment.getLike(1);

    }
}
