/*
 * Applies a successful like-list response to InterplayLikeFragment. LikeListObserver builds one
 * per response, and this class reaches the fragment through the observer's fragment reference.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MsgLikeEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

//点赞列表请求结果处理
class LikeResultCallback implements RequestListener {
    final LikeListObserver observer;
    final MbaseResponse<MsgLikeEntity> response;

    LikeResultCallback(LikeListObserver observer, MbaseResponse<MsgLikeEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-sends the request with the same page mode. The fragment's cursor has not moved, so
        // the same page is asked for again.
        observer.fragment.getLike(observer.page);
    }

    @Override
    public void onSuccess() {
        // size holds this response's row count only, for the footer; it stays 0 when data or rows
        // are null.
        int size = 0;
        if (response.getData() != null) {
            // The cursor and pageNum advance whenever data is present, even when rows are null.
            observer.fragment.pagingParam = response.getData().getPagingParam();
            observer.fragment.pageNum++;
            if (response.getData().getRows() != null) {
                size = response.getData().getRows().size();
            }
            // Page 1 replaces the shown rows and other pages append. addData2Videos below gets the
            // same rows and page, so the video list keeps the same order.
            if (observer.page == 1) {
                observer.fragment.likeBeans.clear();
                if (response.getData().getRows() != null) {
                    observer.fragment.likeBeans.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (response.getData().getRows() != null) {
                    observer.fragment.likeBeans.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
            observer.fragment.addData2Videos(response.getData().getRows(), observer.page);
        }

        //没数据
        if (observer.fragment.likeBeans.size() == 0) {
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {//有数据
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            if (response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum,
                        observer.fragment.pageSize,
                        size);
            }
        }
    }
}
