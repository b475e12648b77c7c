/*
 * Applies one comment-list response to the fragment that asked for it, reaching the fragment
 * through the observer. onRequest sends a new replacing (type 1) request. onSuccess stores the
 * server cursor, fills or extends the list, and then picks the no-data state or the footer.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MsgCommentsEntity;

import me.fenvino.android.http.MbaseResponse;

class CommentResultCallback implements RequestListener {
    final CommentListObserver observer;
    final MbaseResponse<MsgCommentsEntity> response;

    CommentResultCallback(CommentListObserver observer, MbaseResponse<MsgCommentsEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getComment(1);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // The cursor is stored here so that the next load-more can copy it into the request
            // parameters.
            observer.fragment.pagingParam = response.getData().getPagingParam();
            if (observer.type == 1) {
                // Type 1 drops the earlier rows so that a refresh does not duplicate them.
                observer.fragment.comments.clear();
                if (response.getData().getRows() != null) {
                    observer.fragment.comments.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (response.getData().getRows() != null) {
                    observer.fragment.comments.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
        }
        // The empty check looks at the whole list, so an append that returns no rows still leaves
        // the earlier comments on screen.
        if (observer.fragment.comments.size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            // rows counts only this response, for example 4 on a last page, and is passed with
            // page and pageSize so the adapter can choose its footer.
            int rows = response.getData() == null || response.getData().getRows() == null ? 0 : response.getData().getRows().size();
            observer.fragment.hideLoading();

            if (response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.page, observer.fragment.pageSize, rows);
            }
        }
    }
}
