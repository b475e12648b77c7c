/*
 * Applies one mention-list response to VidMsgAtMeFragment. It advances the page counter, stores
 * the server's paging cursor, replaces or extends the item list and the parallel video list, and
 * then shows the empty-state page or the list footer.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.AtMeEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class AtMeSuccessCallback implements RequestListener {
    final AtMeResponseObserver observer;
    final MbaseResponse response;
    AtMeSuccessCallback(AtMeResponseObserver observer, MbaseResponse response) {
        this.observer=observer;
        this.response=response;
    }

    @Override
    public void onRequest() {
        // Repeats the same kind of load with the fragment's current pagingParam, so a refresh
        // stays a refresh and a load-more stays a load-more.
        observer.fragment.getData(observer.pageType);
    }

    @Override
    public void onSuccess() {
        // Counts only this response's rows; the footer uses it to judge whether this page came
        // back full.
        int size = 0;
        if (response.getData() != null) {
            // Advanced here so that onComplete's threshold, (pageIndex - 1) * pageSize, covers the
            // page just received.
            observer.fragment.pageIndex++;
            // The next getData call sends this cursor, so later pages continue from this response.
            observer.fragment.pagingParam = ((AtMeEntity)response.getData()).getPagingParam();
            if (((AtMeEntity)response.getData()).getRows() != null) {
                size = ((AtMeEntity)response.getData()).getRows().size();
            }

            if (observer.pageType == 1) {
                observer.fragment.items.clear();
                if (((AtMeEntity)response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((AtMeEntity)response.getData()).getRows());
                }

                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (((AtMeEntity)response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((AtMeEntity)response.getData()).getRows());
                }

                observer.fragment.adapter.notifyDataSetChanged();
            }

            // Also runs for null rows, so a refresh still clears the video list and its order
            // keeps matching items.
            observer.fragment.addData2Videos(((AtMeEntity)response.getData()).getRows(), observer.pageType);
        }

        if (observer.fragment.items.size() == 0) {
            // The server's desc text is shown as the empty-state message.
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            if (response.getData() != null) {
                // pageIndex - 1 is the page just loaded; after the first page this passes 1, 15
                // and the row count.
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex - 1, observer.fragment.pageSize, size);
            }
        }

    }
}
