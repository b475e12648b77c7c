/*
 * Applies a user-tribes response from TribeListObserver2 to its TribeSelectListActivity. onRequest
 * reloads page 1; onSuccess, when the response has data, saves the paging parameter, advances
 * pageNum, runs checkStatue on the rows, then replaces the list (processType 1) or appends to it,
 * and finally shows either the no-data state or the footer.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class TribeListCallback2 implements RequestListener {
    final TribeListObserver2 observer;
    final MbaseResponse response;

    TribeListCallback2(TribeListObserver2 observer, MbaseResponse tribeListEntityMbaseResponse) {
        this.observer = observer;
        this.response = tribeListEntityMbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(1);
    }

    @Override
    public void onSuccess() {
        int tribeSize = 0;
        if (response.getData() != null) {
            // The response is held raw, so each read casts getData() to TribeListEntity; tribeSize
            // is this page's row count, 0 when rows is null.
            tribeSize = ((TribeListEntity) response.getData()).getRows() == null ? 0 : ((TribeListEntity) response.getData()).getRows().size();
            observer.activity.pagingParam = ((TribeListEntity) response.getData()).getPagingParam();
            observer.activity.pageNum++;
            if (observer.processType == 1) {
                observer.activity.adapter.getData().clear();

                observer.activity.checkStatue(((TribeListEntity) response.getData()).getRows());
                observer.activity.adapter.setList(((TribeListEntity) response.getData()).getRows());
            } else {
                // On append a null rows list adds nothing and skips checkStatue.
                if (((TribeListEntity) response.getData()).getRows() != null) {
                    observer.activity.checkStatue(((TribeListEntity) response.getData()).getRows());
                    observer.activity.adapter.addData(((TribeListEntity) response.getData()).getRows());
                }
            }
            // An empty list shows the no-data state with the response's desc and gets no footer;
            // the footer uses pageNum - 1, the value from before the increment.
            if (observer.activity.adapter.getData().size() == 0) {
                observer.activity.stateLayout.setStateContent(response.getDesc());
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                observer.activity.adapter.addMylFooterView(observer.activity.pageNum - 1, observer.activity.pageSize, tribeSize, response.getDesc());
            }
        }
    }
}
