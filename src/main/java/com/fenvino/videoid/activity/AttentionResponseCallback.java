/*
 * Applies one attention-list response to VidAttentionActivity once TokenManager.dealStatus picks a
 * path. onRequest repeats getAttention with the observer's loadType. onSuccess stores the paging
 * cursor, fills or extends the list, and then shows either the empty state or the list with a
 * footer.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.FansListEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class AttentionResponseCallback  implements RequestListener {
    final AttentionObserver observer ;
    final MbaseResponse<FansListEntity> response ;

    AttentionResponseCallback(AttentionObserver observer, MbaseResponse<FansListEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getAttention(observer.loadType);
    }

    @Override
    public void onSuccess() {

        // Counts rows in this response only, not the list total; it stays 0 when data or rows are
        // null and is what the footer receives.
        int currentSize = 0 ;
        if (response.getData() != null) {

            // The server's cursor is kept so the next getAttention sends it as pagingParam.
            observer.activity.pagingParam = response.getData().getPagingParam();
            if (observer.loadType == 1) {
                // A refresh clears items even when the response has no rows, which leaves the list
                // empty.
                observer.activity.items.clear();
                if (response.getData().getRows() != null) {
                    observer.activity.items.addAll(response.getData().getRows());
                    currentSize = response.getData().getRows().size();
                }
                observer.activity.adapter.notifyDataSetChanged();
            } else {
                if (response.getData().getRows() != null) {
                    // Load-more appends through the adapter's addData instead of writing to items
                    // directly.
                    observer.activity.adapter.addData(response.getData().getRows());
                    currentSize = response.getData().getRows().size();
                }
            }
        }

        // When data is null the list is left as it was, so this check then reflects the earlier
        // rows.
        if (observer.activity.items.size() == 0) {
            observer.activity.stateLayout.setStateContent(response.getDesc());
            observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            if (response.getData() != null) {
                observer.activity.adapter.addMylFooterView(observer.activity.pageIndex, observer.activity.pageSize, currentSize, response.getDesc());
            }

        }

    }
}
