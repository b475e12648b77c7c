/*
 * Applies one music home page response to the fragment behind its FoundDataObserver, or repeats
 * the request. onRequest sends the same page again. onSuccess appends the rows and stores
 * sortValue and isNext. On page 1 it also clears the old section views. It then dispatches the
 * rows and sets load-more and the footer from isNext. Last it picks the state layout: no-data with
 * the response text when nothing is loaded and status is "0", hidden otherwise.
 */
package com.fenvino.android.ui.main.music;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.HomeMusicEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * 处理音乐首页接口的返回结果
 */
class ResponseHandler implements RequestListener {

    final FoundDataObserver observer;
    final MbaseResponse response;
    ResponseHandler(FoundDataObserver foundDataObserver, MbaseResponse response) {
        this.observer=foundDataObserver;
        this.response=response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getFoundData(observer.page);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            //数据处理
            observer.fragment.dataList.addAll(((HomeMusicEntity)response.getData()).getRows());
            observer.fragment.sortValue = ((HomeMusicEntity)response.getData()).getSortValue();
            observer.fragment.isNext = ((HomeMusicEntity)response.getData()).getIsNext();
            // For example, a pull-to-refresh arrives with page 1, so the old sections and the
            // footer are detached before dealFoundEntity reattaches the reused views in the new
            // row order.
            if (observer.page == 1) {
                observer.fragment.setMyViewVisiablity();
                if (observer.fragment.cacheModel != null) {
                }
            }
            observer.fragment.dealFoundEntity((HomeMusicEntity)response.getData());
            // isNext "1" means there is no further page: the footer is added below the sections
            // when any row exists, and load-more is turned off. Any other value keeps load-more
            // on.
            if (!"1".equals(((HomeMusicEntity)response.getData()).getIsNext())) {
                //为一的时候表示没有下页
                observer.fragment.get2();
                observer.fragment.refreshLayout.setEnableLoadMore(true);
            } else {
                if (observer.fragment.dataList.size() != 0) {
                    observer.fragment.addFooter();
                }
                observer.fragment.refreshLayout.setEnableLoadMore(false);
            }
        }
        // This check runs even when data is null, so an empty reply with status "0" shows the
        // no-data message.
        if (observer.fragment.dataList.size() == 0 && "0".equals(response.getStatus())) {
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }
    }
}
