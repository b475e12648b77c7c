/*
 * Carries one lottery-record response from WinnerRecordObserver into TokenManager's status
 * handling, which calls this object's methods. onRequest repeats the request with the same type,
 * and onSuccess merges the page into the activity's shared list, page counter and state views.
 */
package com.fenvino.android.ui.yc;

import android.view.View;

import com.fenvino.android.callback.RequestListener;

import java.util.Collection;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class WinnerRecordCallback implements RequestListener {
    final WinnerRecordObserver observer;
    final MbaseResponse result;

    WinnerRecordCallback(WinnerRecordObserver observer, MbaseResponse result) {
        this.observer = observer;
        this.result = result;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(observer.type);
    }

    @Override
    public void onSuccess() {
        if (result.getData() != null) {
            // Type 1 replaces the list and type 2 appends to it, so a refresh shows only the page
            // just received.
            if (observer.type == 1) {
                observer.activity.prizes.clear();
            }
            // page holds the next page to load. After the first successful load it goes from 1 to
            // 2, so page-1 below is the page just received.
            observer.activity.page++;

            observer.activity.prizes.addAll((Collection) result.getData());
            observer.activity.adapter.notifyDataSetChanged();
            // An empty list after merging shows the no-data state and hides the column titles;
            // otherwise the state layout is hidden and the adapter adds its footer from the page
            // number, page size, item count and response text.
            if (observer.activity.prizes.size() == 0) {
                observer.activity.stateLayout.setStateContent("暂无中奖记录");
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA_YC);
                observer.activity.titleLayout.setVisibility(View.INVISIBLE);
            } else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);

                observer.activity.adapter.addMylFooterView(observer.activity.page-1,
                    observer.activity.pageSize,
                    ((List) result.getData()).size(),
                    result.getDesc());
            }
        }
    }
}
