/*
 * Applies one list response to TotalActivityListActivity once TokenManager has judged its status.
 * onRequest repeats the query with the same load type. onSuccess stores the returned paging
 * cursor, advances the page counter, replaces or appends the rows, and then picks the empty,
 * content or footer state.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

//回调处理
class ActionListResponseCallback implements RequestListener {
    final ActionListObserver observer;
    /**
     * Held as a raw MbaseResponse, which is why every data access below casts to ActionListEntity.
     */
    final MbaseResponse response;
    ActionListResponseCallback(ActionListObserver observer,MbaseResponse response){
        this.observer=observer;
        this.response=response;
    }

    @Override
    public void onRequest() {
        // Re-issues the same kind of load using whatever page and pagingParam the activity
        // currently holds.
        observer.activity.getData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // The server's cursor is sent as pagingParam on the next getData; a refresh resets it
            // to "0".
            observer.activity.pagingParam = ((ActionListEntity) response.getData()).getPagingParam();
            // Incremented before the footer call, so page - 1 there is the page this response
            // filled.
            ++observer.activity.page;
            if (observer.loadType == 1) {
                // A replace load drops the old rows before adding this page, so the list never
                // mixes results from an earlier refresh.
                observer.activity.actions.clear();
                if (((ActionListEntity) response.getData()).getRows() != null) {
                    observer.activity.actions.addAll(((ActionListEntity) response.getData()).getRows());
                }
                observer.activity.adapter.notifyDataSetChanged();
            } else {
                if (((ActionListEntity) response.getData()).getRows() != null) {
                    // Append loads add rows through the adapter, which was given actions with
                    // setNewInstance, instead of touching actions directly.
                    observer.activity.adapter.addData(((ActionListEntity) response.getData()).getRows());
                }
            }
            // The number of rows in this page alone, 0 when rows is null; the footer uses it to
            // judge whether the page came back short.
            int size = 0;
            if (((ActionListEntity) response.getData()).getRows() != null) {
                size = ((ActionListEntity) response.getData()).getRows().size();
            }
            // An empty list after this response shows the server's desc as the no-data message.
            if (observer.activity.actions.size() == 0) {
                observer.activity.stateLayout.setStateContent(response.getDesc());
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                //底部提示
                observer.activity.adapter.addMylFooterView(observer.activity.page-1, observer.activity.pageSize, size, response.getDesc());
            }
        } else {
            // A null data payload is treated as no data, and page and pagingParam keep their old
            // values.
            observer.activity.stateLayout.setStateContent(response.getDesc());
            observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        }
    }
}
