/*
 * Applies a dynamic-list response to AccountActionFragment once TokenManager has handled its
 * status. It stores the new paging token, replaces the list on a refresh or appends to it on a
 * load-more, then shows either the empty state or the list with a footer. It reads and writes the
 * fragment's package-level fields directly through the owning SpaceDataObserver.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import me.fenvino.android.http.MbaseResponse;

class SpaceDataCallback implements RequestListener {
        final SpaceDataObserver observer;
    final MbaseResponse value;

    SpaceDataCallback(SpaceDataObserver spaceDataObserver, MbaseResponse value) {
            this.observer = spaceDataObserver;
            this.value = value;
        }
    @Override
    public void onSuccess() {
        if (value.getData() != null && ((SpaceEntity) value.getData()).getRows() != null) {
            //存储分页参数
            observer.fragment.pagingParam = ((SpaceEntity) value.getData()).getPagingParam();
            // An empty page leaves the existing items in place, except on a refresh.
            if (observer.loadType == 1 || ((SpaceEntity) value.getData()).getRows().size() > 0) {
                if (observer.loadType == 1) {
                    observer.fragment.dynamicAdapter.setList(((SpaceEntity) value.getData()).getRows());
                } else {
                    observer.fragment.dynamicAdapter.addData(((SpaceEntity) value.getData()).getRows());
                }

            }
        }
        // Checked against the whole list, so a refresh that returns no rows shows the empty state
        // with the response's desc text.
        if (observer.fragment.dynamicAdapter.getData().size() == 0) {
            observer.fragment.showNoData(value.getDesc());
        } else {
            observer.fragment.hideLoading();
            int size = 0;
            if (value.getData() != null && ((SpaceEntity) value.getData()).getRows() != null) {
                size = ((SpaceEntity) value.getData()).getRows().size();
            }
            // The footer gets the page index, the page size and this page's row count, which is 0
            // when the response has no rows.
            observer.fragment.dynamicAdapter.addMylFooterView(observer.fragment.pageIndex, observer.fragment.pageSize,size);
        }
    }

    @Override
    public void onRequest() {

    }
}
