/*
 * Handles a tribe-search response after TokenManager.dealStatus has checked it, updating the
 * owning TribeSelectListActivity's paging state, rows and state layout. The owning
 * TribeSearchObserver supplies the activity and whether the page replaces the list (1) or extends
 * it.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class TribeSearchCallback implements RequestListener {
    final TribeSearchObserver observer;
    final MbaseResponse response;

    TribeSearchCallback(TribeSearchObserver observer, MbaseResponse tribeListEntityMbaseResponse) {
        this.observer = observer;
        this.response = tribeListEntityMbaseResponse;
    }

    @Override
    public void onRequest() {
        // The retry path sends the plain tribe-list request as a first page, not the search
        // request.
        observer.activity.getData(1);
    }

    @Override
    public void onSuccess() {
        int tribeSize = 0;
        if (response.getData() != null) {
            // A missing row list counts as zero rows for the footer.
            tribeSize = ((TribeListEntity) response.getData()).getRows() == null ? 0 : ((TribeListEntity) response.getData()).getRows().size();
            observer.activity.pagingParam = ((TribeListEntity) response.getData()).getPagingParam();
            // pageNum advances whenever data is present, even when its row list is null.
            observer.activity.pageNum++;
            if (observer.processType == 1) {
                observer.activity.adapter.getData().clear();
                // Restores the checked flags from the activity's remembered selections before the
                // rows are shown.
                observer.activity.checkStatue(((TribeListEntity) response.getData()).getRows());
                observer.activity.adapter.setList(((TribeListEntity) response.getData()).getRows());
            } else {
                if (((TribeListEntity) response.getData()).getRows() != null) {
                    observer.activity.checkStatue(((TribeListEntity) response.getData()).getRows());
                    observer.activity.adapter.addData(((TribeListEntity) response.getData()).getRows());
                }
            }
            // Once the adapter is empty after this page, the server's description is shown as the
            // no-data message.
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
