/*
 * Applies a user tribe list reply to MyTribeListActivity once TokenManager.dealStatus has handled
 * its status. It has no stamp check, so every reply that carries data is applied.
 * TribeListObserver.onComplete decides whether load-more is enabled.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class TribeListCallback implements RequestListener {
    final TribeListObserver observer;
    final MbaseResponse response;

    TribeListCallback(TribeListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Requests again with load type 1, so the list is replaced, using whatever pagingParam the
        // activity holds now.
        observer.activity.getData(1);
    }

    @Override
    public void onSuccess() {
        if (response.getData() == null)
            return;
        int curSize = ((TribeListEntity) response.getData()).getRows() == null ? 0 :
                ((TribeListEntity) response.getData()).getRows().size();
        observer.activity.pagingParam = ((TribeListEntity) response.getData()).getPagingParam();
        observer.activity.pageIndex += 1;
        // Load type 1 swaps in the new rows with setList; other load types append, and a null row
        // list is skipped.
        if (observer.loadType == 1) {
            observer.activity.adapter.getData().clear();
            observer.activity.adapter.setList(((TribeListEntity) response.getData()).getRows());
        } else {
            if (((TribeListEntity) response.getData()).getRows() != null)
                observer.activity.adapter.addData(((TribeListEntity) response.getData()).getRows());
        }

        // An empty list shows the no-data state with the response's desc; otherwise the footer
        // gets the page number, the page size and this page's row count.
        if (observer.activity.adapter.getData().size() == 0) {
            observer.activity.stateLayout.setStateContent(response.getDesc());
            observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            observer.activity.adapter.addMylFooterView(observer.activity.pageIndex - 1,
                    observer.activity.pageSize, curSize, response.getDesc());
        }
    }
}
