/*
 * Applies a tribe-list response to ImShareTribeMoreActivity once TribeListObserver hands it over.
 * onRequest reloads page one, and onSuccess updates the cursor and page count, restores checked
 * flags, then fills or extends the adapter. After that it shows a no-data state with the server
 * description when the adapter is empty, or otherwise a footer built from the page numbers.
 */
package com.fenvino.android.ui.im;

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
        observer.activity.getData(1);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // Row count of this response, 0 when rows is null; the footer uses it to judge whether
            // the page was full.
            int size = ((TribeListEntity)response.getData()).getRows() == null ? 0 : ((TribeListEntity)response.getData()).getRows().size();
            // The next cursor replaces the old one even when this page has no rows.
            observer.activity.pagingParam = ((TribeListEntity)response.getData()).getPagingParam();
            observer.activity.pageIndex++;
            // A first page clears the list and replaces the adapter data; later pages append only
            // when rows is not null.
            if (observer.page == 1) {
                observer.activity.tribeList.clear();
                observer.activity.checkStatue(((TribeListEntity)response.getData()).getRows());
                observer.activity.adapter.setList(((TribeListEntity)response.getData()).getRows());
            } else {
                if (((TribeListEntity)response.getData()).getRows() != null) {
                    observer.activity.checkStatue(((TribeListEntity)response.getData()).getRows());
                    observer.activity.adapter.addData(((TribeListEntity)response.getData()).getRows());
                }
            }
            if (observer.activity.adapter.getData().size() == 0) {
                observer.activity.stateLayout.setStateContent(response.getDesc());
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                // pageIndex was already incremented, so after the first page it passes 1; with
                // pageSize 20 and 20 rows the footer can expect more, while 7 rows means the list
                // ended.
                observer.activity.adapter.addMylFooterView(observer.activity.pageIndex - 1, observer.activity.pageSize, size, response.getDesc());
            }

        }
    }
}
