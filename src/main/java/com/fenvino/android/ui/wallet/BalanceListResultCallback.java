/*
 * Applies a balance-list reply after TokenManager.dealStatus has processed its status. onRequest
 * resends the same request in the same mode. onSuccess stores the next cursor and advances
 * pageIndex, then replaces or appends rows according to the observer's type. It updates the footer
 * and hides the state layout.
 */
package com.fenvino.android.ui.wallet;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.BalanceDetailEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class BalanceListResultCallback implements RequestListener {

    final BalanceListObserver observer;
    final MbaseResponse response;

    BalanceListResultCallback(BalanceListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Reuses the fragment's current pagingParam, so the same page is fetched again.
        observer.fragment.getBalanceList(observer.type);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // A blank cursor here makes the next getBalanceList return early, which ends paging.
            observer.fragment.pagingParam = ((BalanceDetailEntity) response.getData()).getPagingParam();
            // Incremented even when rows is null, so BalanceListObserver's load-more check counts
            // this response as a page.
            observer.fragment.pageIndex++;
            int rows = 0;
            if (((BalanceDetailEntity) response.getData()).getRows() != null) {
                rows = ((BalanceDetailEntity) response.getData()).getRows().size();
                // In mode 1 the shared list is cleared and refilled, so a refresh shows only the
                // new rows.
                if (observer.type == 1) {
                    observer.fragment.balanceDetails.clear();
                    observer.fragment.balanceDetails.addAll(((BalanceDetailEntity) response.getData()).getRows());
                    observer.fragment.adapter.notifyDataSetChanged();
                } else {
                    // In mode 2 addData appends to the same list the adapter shares with the
                    // fragment.
                    observer.fragment.adapter.addData(((BalanceDetailEntity) response.getData()).getRows());
                }
            }
            // Receives the number of pages loaded so far, the page size, this response's row count
            // (0 when rows is null) and the server's message.
            observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex - 1,observer.fragment.pageSize, rows, response.getDesc());
        }
        // 4: hide the state layout
        observer.fragment.stateLayout2.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }
}
