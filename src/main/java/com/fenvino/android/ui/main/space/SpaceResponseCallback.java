/*
 * Applies one space list response to the fragment held by its observer. It stores the new paging
 * cursor, replaces or appends rows by load type, then shows the empty state or hides loading and
 * updates the list footer.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import me.fenvino.android.http.MbaseResponse;

class SpaceResponseCallback implements RequestListener {

    final SpaceDataObserver2 observer;
   final  MbaseResponse<SpaceEntity> response;

    SpaceResponseCallback(SpaceDataObserver2 observer, MbaseResponse<SpaceEntity> response) {
        this.observer=observer;
        this.response=response;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        // The cursor is stored even when the page has no rows; an empty row list leaves existing
        // items untouched.
        if (response.getData() != null && response.getData().getRows() != null) {
            observer.fragment.pagingParam = response.getData().getPagingParam();
            if (response.getData().getRows().size() > 0) {
                if (observer.loadType == 1) {
                    observer.fragment.adapter.setList(response.getData().getRows());
                } else {
                    observer.fragment.adapter.addData(response.getData().getRows());
                }
            }
        }

        // The empty state is judged from the whole adapter, so a later empty page keeps loaded
        // items; the footer gets this page's row count.
        if (observer.fragment.adapter.getData().size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();
            int countNum = (response.getData() != null && response.getData().getRows() != null) ? response.getData().getRows().size() : 0;
            observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex, observer.fragment.pageSize, countNum);
        }
    }
}
