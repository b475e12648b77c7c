/*
 * Applies one page of space videos to AccountSpaceActivity3 once TokenManager accepts the
 * response: loadType 1 replaces the grid and 2 appends, then the state layout shows the server's
 * desc as the empty message or is hidden, and the footer is set from pageNum, pageSize and the
 * count received.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class SpaceVideoListCallback implements RequestListener {

    final SpaceVideoObserver observer;
    final MbaseResponse o;

    SpaceVideoListCallback(SpaceVideoObserver spaceVideoObserver, MbaseResponse response) {
        observer = spaceVideoObserver;
        o = response;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        // A null or empty page leaves the list untouched, so earlier rows stay when an appended
        // page is empty.
        if (o.getData() != null && ((List<SpaceEntity>) o.getData()).size() > 0) {
            if (observer.loadType == 1) {
                observer.activity.adapter.setList((List<SpaceEntity>) o.getData());
            } else {
                observer.activity.adapter.addData((List<SpaceEntity>) o.getData());
            }
        }
        if (observer.activity.adapter.getData().size() == 0) {
            observer.activity.binding.stateLayout.setStateContent(o.getDesc());
            observer.activity.binding.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.activity.binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            int size = 0;
            if (o.getData() != null) {
                size = ((List<SpaceEntity>) o.getData()).size();
            }
            observer.activity.adapter.addMylFooterView(observer.activity.pageNum, observer.activity.pageSize, size);
        }
    }
}
