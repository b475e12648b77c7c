/*
 * Applies one dynamic-list response to the fragment once TokenManager's status handling calls
 * onSuccess. It stores the new paging cursor, replaces or appends rows according to the observer's
 * loadType, then shows the empty state or hides loading and updates the adapter footer.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import me.fenvino.android.http.MbaseResponse;

class SpaceListCallback implements RequestListener {

    final SpaceListObserver observer;
    final MbaseResponse spaceEntityMbaseResponse;

    SpaceListCallback(SpaceListObserver observer, MbaseResponse spaceEntityMbaseResponse) {
        this.observer = observer;
        this.spaceEntityMbaseResponse = spaceEntityMbaseResponse;
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess() {
        if (spaceEntityMbaseResponse.getData() != null) {
            if (null != ((SpaceEntity) spaceEntityMbaseResponse.getData()).getRows()) {
                // The cursor is stored whenever rows are present, even if empty, so a blank cursor
                // stops later requests.
                observer.fragment.pagingParam = ((SpaceEntity) spaceEntityMbaseResponse.getData()).getPagingParam();
                if (((SpaceEntity) spaceEntityMbaseResponse.getData()).getRows().size() > 0) {

                    // Type 1 replaces the list; type 2 appends the page after the existing rows.
                    if (observer.loadType == 1) {
                        observer.fragment.adapter.setList(((SpaceEntity) spaceEntityMbaseResponse.getData()).getRows());
                    } else {
                        observer.fragment.adapter.addData(((SpaceEntity) spaceEntityMbaseResponse.getData()).getRows());
                    }


                }
            }
        }
        // The empty state depends on the whole list, not on this page, so an empty later page
        // keeps the old rows shown.
        if (observer.fragment.adapter.getData().size() == 0) {
            observer.fragment.showNoData(spaceEntityMbaseResponse.getDesc());
        } else {
            observer.fragment.hideLoading();
            int rowSize = 0;
            if (spaceEntityMbaseResponse.getData() != null && ((SpaceEntity) spaceEntityMbaseResponse.getData()).getRows() != null) {
                rowSize = ((SpaceEntity) spaceEntityMbaseResponse.getData()).getRows().size();
            }
            // The footer is given the current page, page size and this page's row count, which is
            // 0 when the response held no rows.
            observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex, observer.fragment.pageSize, rowSize);
        }
    }
}
