/*
 * Either applies one comment-list response to ComentFragment or repeats the request, depending on
 * which RequestListener method TokenManager.dealStatus calls.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentsEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class CommentListResponseCallback implements RequestListener {
    final CommentListObserver observer;
    final MbaseResponse<List<CommentsEntity>> response;

    CommentListResponseCallback(CommentListObserver observer, MbaseResponse<List<CommentsEntity>> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        CommentListObserver observer = this.observer;
        // Repeats the list request with the observer's original loadType and resId but the
        // fragment's current sortType.
        observer.fragment.getCommentList(observer.loadType, observer.resId, observer.fragment.sortType);
    }

    @Override
    public void onSuccess() {
        // A null data list changes nothing. For loadType 1 the old comments are dropped before the
        // new ones are added, while loadType 2 appends. If the list is empty afterwards, the
        // no-data view shows the response's desc text. Otherwise the footer is set from pageNum,
        // pageSize and the number of comments this page returned.
        if (response.getData() != null) {
            if (observer.loadType == 1) {

                observer.fragment.comments.clear();
            }

            observer.fragment.comments.addAll(response.getData());
            observer.fragment.adapter.notifyDataSetChanged();
            if (observer.fragment.comments.size() == 0) {
                observer.fragment.showNoData(response.getDesc());
            } else {
                observer.fragment.hideLoading();
                if (response.getData() != null) {
                    observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum, observer.fragment.pageSize, response.getData().size());
                }
            }
        }
    }
}
