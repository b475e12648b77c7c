/*
 * Applies a post-list response to AccountSpaceActivity once TokenManager.dealStatus calls
 * onSuccess: the observer's type 1 replaces the adapter's data and any other value appends it. If
 * the list is then empty, binding.v shows the response's desc; otherwise binding.v goes to state 4
 * and the adapter gets a footer built from pageNum, pageSize and this batch's size. onRequest does
 * nothing, so no retry happens.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;

import java.util.Collection;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class SpaceDynamicCallback implements RequestListener {
    final SpaceDynamicObserver observer;
    final MbaseResponse response;

    SpaceDynamicCallback(SpaceDynamicObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {


    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            if (observer.type == 1) {// 请求一页的数据
                observer.activity.adapter.setNewInstance((List) response.getData());

            } else { // 请求更多的数据

                observer.activity.adapter.addData((Collection) response.getData());
            }
        }
        if (observer.activity.adapter.getData().size() == 0) {
            observer.activity.getSpaceBinding().v.setStateContent(response.getDesc());
            observer.activity.getSpaceBinding().v.setErrorType(3); //   显示异常数据
        } else {
            observer.activity.getSpaceBinding().v.setErrorType(4);
            // A null batch counts as 0 items when earlier pages already filled the list.
            int size = response.getData() != null ? ((List) response.getData()).size() : 0;
            observer.activity.adapter.addMylFooterView(observer.activity.pageNum, observer.activity.pageSize, size); // 增加底部
        }
    }
}
