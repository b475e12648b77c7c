/*
 * Applies one response to the ListObserver's activity when TokenManager.dealStatus reports
 * success, and re-sends the same request when it calls onRequest.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class ResponseCallback implements RequestListener {

    final ListObserver observer;
    final MbaseResponse response;

    ResponseCallback(ListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-issues getData with the original loadType, so a repeated reload still clears the list
        // and a repeated load-more still appends.
        observer.activity.getData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // The next cursor and the page count advance before the rows are applied, so the next
            // load-more continues after this page.
            observer.activity.pagingParam = ((ActionListEntity) response.getData()).getPagingParam();
            observer.activity.pageNum++;
            if (observer.loadType == 1) {
                observer.activity.actionList.clear();
                if (((ActionListEntity) response.getData()).getRows() != null) {
                    observer.activity.actionList.addAll(((ActionListEntity) response.getData()).getRows());
                }
                observer.activity.adapter.notifyDataSetChanged();
            } else {
                if (((ActionListEntity) response.getData()).getRows() != null) {
                    observer.activity.adapter.addData(((ActionListEntity) response.getData()).getRows());
                }
            }

            // size counts only this response's rows (0 when rows is null). It is passed to the
            // footer together with pageNum - 1, the number of pages received.
            int size = 0;
            if (((ActionListEntity) response.getData()).getRows() != null) {
                size = ((ActionListEntity) response.getData()).getRows().size();
            }


            // An empty list after the rows are applied, as on a reload that returns no rows, shows
            // the no-data state with the response's desc text.
            if (observer.activity.actionList.size() == 0) {
                observer.activity.stateLayout.setStateContent(response.getDesc());
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                observer.activity.adapter.addMylFooterView(observer.activity.pageNum - 1, observer.activity.pageSize, size, response.getDesc());
            }

        } else {
            // Null data leaves the list and paging untouched and shows the no-data state.
            observer.activity.stateLayout.setStateContent(response.getDesc());
            observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        }
    }
}
