/*
 * Applies one dynamicList response to the AccountVideoFragment2 held by a SpaceListObserver2.
 * Non-empty rows replace the adapter's list when loadType is 1 and are appended otherwise; unlike
 * the similar callbacks, no playing state is set. Afterwards the fragment shows the no-data view
 * when the adapter is empty, or the paging footer for pageIndex. onRequest does nothing.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import me.fenvino.android.http.MbaseResponse;

class SpaceDataCallback4 implements RequestListener {
    final SpaceListObserver2 observer;
    final MbaseResponse response;

    SpaceDataCallback4(SpaceListObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            if (((SpaceEntity) response.getData()).getRows() != null) {
                // pagingParam is updated whenever rows is non-null, including when the page is
                // empty.
                observer.fragment.pagingParam = ((SpaceEntity) response.getData()).getPagingParam();
                if (((SpaceEntity) response.getData()).getRows().size() > 0) {
                    // Only non-empty rows reach this branch, so an empty refresh leaves the old
                    // list in the adapter.
                    if (observer.loadType == 1) {
                        observer.fragment.adapter.setList(((SpaceEntity) response.getData()).getRows());
                    } else {
                        observer.fragment.adapter.addData(((SpaceEntity) response.getData()).getRows());
                    }
                }
            }

        }
        if (observer.fragment.adapter.getData().size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();

            int len = 0;
            if (response.getData() != null && ((SpaceEntity) response.getData()).getRows() != null) {
                len = ((SpaceEntity) response.getData()).getRows().size();
            }
            observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex, observer.fragment.pageSize, len);
        }
    }

    @Override
    public void onRequest() {

    }
}
