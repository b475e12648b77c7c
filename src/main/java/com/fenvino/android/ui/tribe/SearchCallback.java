/*
 * Applies one keyword-search response to ShopTribeListActivity after TokenManager has handled its
 * status. onSuccess skips a response that has no data, or whose stamp is older than the activity's
 * lastRequestTime, so a late reply to an earlier sort or keyword cannot overwrite a newer list.
 * Otherwise it stores the returned pagingParam and bumps pageIndex. It clears the list for load
 * type 1, appends the rows, sets the empty or content state and footer, and switches load-more on
 * or off.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class SearchCallback implements RequestListener {
    final SearchObserver observer;
    final MbaseResponse response;

    SearchCallback(SearchObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Sends the search again with its load type and the original stamp, so it is still dropped
        // if a newer request exists.
        observer.activity.searchTribe(observer.loadType, observer.requestTime);
    }

    @Override
    public void onSuccess() {
        // Example: a sort is stamped 1000 and a search is stamped 1500; if the reply to the sort
        // arrives last, 1000 < 1500 and it is dropped.
        if (response.getData() == null)
            return;
        else if (observer.requestTime < observer.activity.lastRequestTime)
            return;
        else {
            // Counts the rows of this page alone, before they are merged, for the footer.
            int curSize = ((TribeListEntity) response.getData()).getRows() == null ? 0 :
                    ((TribeListEntity) response.getData()).getRows().size();
            observer.activity.pagingParam = ((TribeListEntity) response.getData()).getPagingParam();
            observer.activity.pageIndex += 1;
            if (observer.loadType == 1) {
                observer.activity.adapter.getData().clear();
            }

            if (((TribeListEntity) response.getData()).getRows() != null)
                observer.activity.adapter.addData(((TribeListEntity) response.getData()).getRows());
            if (observer.activity.adapter.getData().size() == 0) {
                observer.activity.stateLayout.setStateContent(response.getDesc());
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                observer.activity.adapter.addMylFooterView(observer.activity.pageIndex - 1,
                        0, 0, "");
            } else {
                observer.activity.adapter.addMylFooterView(observer.activity.pageIndex - 1,
                        observer.activity.pageSize, curSize, response.getDesc());
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            }

            /*当前列表总量小于当前请求页数×分页步长*/
            int total = observer.activity.adapter.getData().size();
            // With pageSize 15, pageIndex is 2 after the first page, so the threshold is 15: 12
            // rows turn load-more off, and 15 rows keep it on.
            if (total < (observer.activity.pageIndex - 1) * observer.activity.pageSize) {
                observer.activity.refreshLayout.setEnableLoadMore(false);
            } else {
                observer.activity.refreshLayout.setEnableLoadMore(true);
            }
        }
    }
}
