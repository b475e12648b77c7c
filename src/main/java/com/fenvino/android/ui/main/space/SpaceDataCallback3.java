/*
 * Applies one dynamicList response to the AccountMusicFragment held by a SpaceDataObserver4.
 * Non-empty rows are marked with setPlayingState, then replace the adapter's list when pageType is
 * 1 or are appended otherwise. Afterwards the fragment shows either the no-data view or the paging
 * footer for currentPage. onRequest does nothing.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import me.fenvino.android.http.MbaseResponse;

class SpaceDataCallback3 implements RequestListener {
    final SpaceDataObserver4 observer;
    /**
     * This is a raw MbaseResponse, so each getData() result is cast to SpaceEntity at run time.
     * Any other payload type would throw ClassCastException.
     */
    final MbaseResponse response;
    SpaceDataCallback3(SpaceDataObserver4 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            if (((SpaceEntity) response.getData()).getRows() != null) {
                observer.fragment.pagingParam=((SpaceEntity) response.getData()).getPagingParam();
                // Empty rows change nothing, even for pageType 1, so a refresh with no rows keeps
                // the previous list shown.
                if (((SpaceEntity) response.getData()).getRows().size() > 0) {
                    observer.fragment.setPlayingState(((SpaceEntity) response.getData()).getRows());
                    if (observer.pageType == 1) {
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
            int count = 0;
            if (response.getData() != null && ((SpaceEntity) response.getData()).getRows() != null)
                count = ((SpaceEntity) response.getData()).getRows().size();
            observer.fragment.adapter.addMylFooterView(observer.fragment.currentPage, observer.fragment.pageSize, count);
        }
    }
}
