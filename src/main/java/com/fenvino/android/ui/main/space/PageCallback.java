/*
 * Applies one successful page response to the fragment: PageObserver hands it to
 * TokenManager.dealStatus along with the response, and onSuccess replaces the list for type 1 or
 * appends for type 2. An empty result leaves the list as it was; if the list is then empty, the
 * response's desc is shown as the no-data message, otherwise the loading view is hidden and the
 * footer updated.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class PageCallback implements RequestListener {
    final PageObserver observer;
    final MbaseResponse response;

    PageCallback(PageObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        if(response.getData()!=null && ((List)response.getData()).size()>0) {
            if (observer.type == 1) {
                observer.fragment.adapter.setList((List<SpaceEntity>) response.getData());
            } else {
                observer.fragment.adapter.addData((List<SpaceEntity>) response.getData());

            }
        }
        if (observer.fragment.adapter.getData().size() == 0) {
            observer.fragment.showNoData(response.getDesc());

        } else {
            observer.fragment.hideLoading();
            int itemCount = 0;
            if(response.getData()!=null){
                itemCount = ((List) response.getData()).size();
            }
            observer.fragment.adapter.addMylFooterView(observer.fragment.page, observer.fragment.pageSize,itemCount);
        }
    }
}
