/*
 * Applies one online-list response to OnLineAudiencePop. onSuccess stores the next cursor and
 * advances pageNum. It then replaces the rows for page 1 or appends them otherwise, updates the
 * title and footer, and switches the state layout between empty and content. onRequest repeats the
 * request for the same page.
 */
package com.fenvino.livebroadcast.dialog;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveOnlineEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;
import com.fenvino.android.ui.weight.MylStateLayout;

class OnLineResultCallback implements RequestListener {

    final OnLineListObserver observer;

    final MbaseResponse<LiveOnlineEntity> response;

    OnLineResultCallback(OnLineListObserver observer, MbaseResponse<LiveOnlineEntity> entity) {
        this.observer = observer;
        this.response = entity;
    }

    @Override
    public void onRequest() {
        // Uses the popup's current pagingParam, which only onSuccess changes, so the same page is
        // fetched again.
        observer.pop.getOnLineList(observer.page);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            observer.pop.pagingParam = response.getData().getPagingParam();
            // Incremented before the footer call, so pageNum - 1 there equals the pages loaded
            // including this one.
            observer.pop.pageNum++;
            if (observer.page == 1) {
                // Clears the adapter's backing list directly; addData below then appends the fresh
                // rows.
                observer.pop.audienceAdapter.getData().clear();
                if (!StringUtils.isEmpty(response.getData().getTotal())) {
                    observer.pop.titleView.setText(response.getData().getTotal() + "人在线观看");
                }
            }
            int size = 0;
            if (response.getData().getRows() != null) {
                size = response.getData().getRows().size();
                observer.pop.audienceAdapter.addData(response.getData().getRows());
            }
            // The footer gets the pages loaded, the page size, this response's row count (0 when
            // rows are null) and the server description.
            observer.pop.audienceAdapter.addMylFooterView(observer.pop.pageNum - 1, observer.pop.pageSize, size, response.getDesc());

        }
        // Runs even when data is null; an empty list shows the server description as the no-data
        // message.
        if (observer.pop.audienceAdapter.getData().size() == 0) {
            observer.pop.stateLayout.setStateContent(response.getDesc());
            observer.pop.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.pop.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }
    }
}
