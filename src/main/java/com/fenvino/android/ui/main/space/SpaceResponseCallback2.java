/*
 * Applies one space dynamic response, whose data is a List<SpaceEntity>, to the
 * AccountVideoFragment held by a SpaceDynamicObserver2. A non-empty list replaces the adapter's
 * data when loadType is 1 and is appended otherwise. The fragment then shows the no-data view if
 * the adapter is empty, or the paging footer for currentPage. onRequest does nothing.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class SpaceResponseCallback2 implements RequestListener {
    final SpaceDynamicObserver2 observer;
    final MbaseResponse response ;

    SpaceResponseCallback2(SpaceDynamicObserver2 observer,MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // The raw response data is cast to List<SpaceEntity> without a check. An empty list on
        // refresh leaves the previous items in place.
        if(response.getData() != null && ((List<SpaceEntity>)response.getData()).size() > 0){
            if(observer.loadType == 1){
                observer.fragment.adapter.setList((List<SpaceEntity>)response.getData());
            }else {
                observer.fragment.adapter.addData((List<SpaceEntity>)response.getData());
            }
        }
        if (observer.fragment.adapter.getData().size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        }else{
            observer.fragment.hideLoading();
            int length = 0;
            if(response.getData() != null){
                length = ((List) response.getData()).size();
            }
            observer.fragment.adapter.addMylFooterView(observer.fragment.currentPage,observer.fragment.pageSize, length);
        }
    }

    @Override
    public void onRequest() {

    }
}
