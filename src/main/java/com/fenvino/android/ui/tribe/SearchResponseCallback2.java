/*
 * Applies one page of tribe search results to the fragment held by a TribeListSearchObserver.
 * onRequest asks the fragment for page 1 again, passing the observer's requestTime on. onSuccess
 * ignores a response without data or one older than fragment.lastRequestTime; otherwise it stores
 * the paging parameter, advances pageIndex, replaces (type 1) or appends the rows, then sets the
 * footer, the no-data view and load-more.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeListEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchResponseCallback2 implements RequestListener {
    final TribeListSearchObserver observer;
    final MbaseResponse<TribeListEntity> response;

    SearchResponseCallback2(TribeListSearchObserver observer, MbaseResponse<TribeListEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getData(1, observer.requestTime);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // 只处理最新一次请求的结果
            if (observer.requestTime >= observer.fragment.lastRequestTime) {
                // realSize counts only this response's rows (0 when rows is null), while the
                // adapter size counts every row loaded so far.
                int realSize = response.getData().getRows() == null ? 0 : response.getData().getRows().size();
                observer.fragment.pagingParam = response.getData().getPagingParam();
                observer.fragment.pageIndex++;
                if (observer.type == 1) {
                    observer.fragment.adapter.getData().clear();
                }
                if (response.getData().getRows() != null) {
                    observer.fragment.adapter.addData(response.getData().getRows());
                }

                // An empty adapter shows the no-data view with the response's desc and an empty
                // footer; pageIndex - 1 is the value from before the increment.
                if (observer.fragment.adapter.getData().size() == 0) {
                    observer.fragment.showNoData(response.getDesc());
                    observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex - 1, 0, 0, "");
                } else {
                    observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex - 1, observer.fragment.pageSize, realSize, response.getDesc());
                    observer.fragment.hideLoading();
                }

                // Example: with pageSize 10 and pageIndex 3 after the increment, 19 rows in the
                // adapter turn load-more off and 20 leave it on.
                if (observer.fragment.adapter.getData().size() < ((observer.fragment.pageIndex - 1) * observer.fragment.pageSize)) {
                    observer.fragment.refreshLayout.setEnableLoadMore(false);
                } else {
                    observer.fragment.refreshLayout.setEnableLoadMore(true);
                }
            }
        }
    }
}
