/*
 * Applies a successful space dynamic response to the AccountNewsFragment behind a SpaceObserver.
 * SpaceObserver.onNext hands it to TokenManager.dealStatus as the listener. It stores the
 * sortValue cursor, replaces rows on a first load or appends them on later pages, and then shows
 * either the empty state or the paging footer.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import me.fenvino.android.http.MbaseResponse;

 class ResponseCallback implements RequestListener {
    final SpaceObserver observer;
    final MbaseResponse response;

    ResponseCallback(SpaceObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null && ((SpaceEntity) response.getData()).getRows() != null) {
            // The cursor is stored even when no rows came back, so the next request uses the
            // server's latest value.
            observer.fragment.sortValue=((SpaceEntity) response.getData()).getSortValue();
            // An empty page leaves the list untouched, even on a first load.
            if (((SpaceEntity) response.getData()).getRows().size() > 0) {
                if (observer.loadType == 1) {
                    observer.fragment.adapter.setList(((SpaceEntity) response.getData()).getRows());
                } else {
                    observer.fragment.adapter.addData(((SpaceEntity) response.getData()).getRows());
                }
            }
        }
        // An empty list shows the no-data state with the server's description instead of a footer.
        if (observer.fragment.adapter.getData().size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();
            int size = 0;
            if (response.getData() != null && ((SpaceEntity) response.getData()).getRows() != null) {
                size = ((SpaceEntity) response.getData()).getRows().size();
            }
            // The footer gets the current page, the page size and this response's row count, which
            // is 0 when data or rows are missing.
            observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex, observer.fragment.pageSize, size);
        }
    }

    @Override
    public void onRequest() {

    }
}
