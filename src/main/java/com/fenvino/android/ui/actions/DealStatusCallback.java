/*
 * Applies a list response to ActionListActivity once TokenManager has checked its status.
 * onRequest repeats the same page request. onSuccess merges the rows, advances the paging cursor
 * and shows either the empty state or the content.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.StatusCallback;
import com.fenvino.android.entity.ActionListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * 处理请求状态的回调
 */
class DealStatusCallback implements StatusCallback {

    final ListResponseObserver observer;
    final MbaseResponse response;

    DealStatusCallback(ListResponseObserver responseObserver, MbaseResponse response) {
        this.observer = responseObserver;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(observer.page);
    }

    @Override
    public void onSuccess() {


        // With data, page 1 replaces the list and page 2 appends to it. Example: with pageSize 15
        // and a first page of 15 rows, the list size becomes 15, pageIndex goes from 1 to 2, and
        // addMylFooterView receives page 1, size 15 and 15 rows.
        if (this.response.getData() != null) {
            observer.activity.pagingParam = ((ActionListEntity)this.response.getData()).getPagingParam();
            if (this.observer.page == 1) {
                observer.activity.activityList.clear();
            }

            // The increment happens even when rows is null, so pageIndex counts responses with
            // data, not pages with rows.
            observer.activity.pageIndex++;
            int rows = 0;
            if (((ActionListEntity)this.response.getData()).getRows() != null) {
                observer.activity.activityList.addAll(((ActionListEntity)this.response.getData()).getRows());
                rows = ((ActionListEntity)this.response.getData()).getRows().size();
            }


            observer.activity.adapter.notifyDataSetChanged();
            if (observer.activity.activityList.size() == 0) {
                observer.activity.stateLayout.setStateContent(this.response.getDesc());
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                observer.activity.adapter.addMylFooterView(observer.activity.pageIndex - 1, observer.activity.pageSize, rows, this.response.getDesc());
            }
        } else if (observer.activity.activityList.size() == 0) {
            observer.activity.stateLayout.setStateContent(this.response.getDesc());
            observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        }
    }
}
