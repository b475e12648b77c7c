/*
 * Applies one dynamicList response to the fragment held by a SpaceDataObserver3. onSuccess stores
 * pagingParam, marks the playing state on the new rows and replaces or appends them in the
 * adapter. It then shows either the no-data view or the paging footer. onRequest does nothing.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class SpaceDataCallback2 implements RequestListener {
    final MbaseResponse<SpaceEntity> response;

    final SpaceDataObserver3 observer;

    SpaceDataCallback2(SpaceDataObserver3 observer, MbaseResponse<SpaceEntity> response) {

        this.observer = observer;
        this.response = response;
    }


    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        if (response.getData() != null && response.getData().getRows() != null) {
            observer.fragment.pagingParam = response.getData().getPagingParam();
            // With loadType 1 the rows are applied even when empty, so a refresh that returns 0
            // rows empties the adapter and ends in showNoData.
            if (observer.loadType == 1 || response.getData().getRows().size() > 0) {
                List<SpaceEntity.SpaceBean> spaceBeans = response.getData().getRows();
                observer.fragment.setPlayingState(spaceBeans);
                if (observer.loadType == 1) {
                    observer.fragment.adapter.setList(response.getData().getRows());
                } else {
                    observer.fragment.adapter.addData(response.getData().getRows());
                }
            }
        }
        if (observer.fragment.adapter.getData().size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();
            // Counts only the rows in this response, and is 0 when data or rows is null.
            int canLoadSize = (response.getData() != null && response.getData().getRows() != null) ? response.getData().getRows().size() : 0;
            observer.fragment.adapter.addMylFooterView(observer.fragment.pageNumber, observer.fragment.pageSize, canLoadSize);
        }
    }

}
