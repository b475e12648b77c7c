/*
 * Applies one comment-list response to InterplayCommentFragment through the observer that fetched
 * it. onRequest fetches the same page again through getLike. onSuccess replaces the list for page
 * 1 or appends to it for later pages, advances page, stores the paging parameter and passes the
 * rows to addData2Videos. It then shows the empty state, or hides the state layout and adds the
 * list footer.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MsgCommentsEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class CommentResponseCallback2 implements RequestListener{
    final CommentObserver2 observer;
    final MbaseResponse response;

    CommentResponseCallback2(CommentObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getLike(observer.pageNum);
    }

    @Override
    public void onSuccess() {
        // The row count of this page alone, left at 0 when the data or its rows are null; it goes
        // to addMylFooterView together with the page size.
        int size = 0;
        if (response.getData() != null) {
            observer.fragment.pagingParam = ((MsgCommentsEntity) response.getData()).getPagingParam();
            // page ends up as successful loads plus one, so the footer below and
            // CommentObserver2.onComplete use page - 1 as the number of loaded pages.
            observer.fragment.page++;
            if (((MsgCommentsEntity) response.getData()).getRows() != null) {
                size = ((MsgCommentsEntity) response.getData()).getRows().size();
            }
            // Page 1 is a refresh, so earlier comments are cleared first; null rows leave the list
            // empty.
            if (observer.pageNum == 1) {
                observer.fragment.comments.clear();
                if(((MsgCommentsEntity) response.getData()).getRows()!=null) {
                    observer.fragment.comments.addAll(((MsgCommentsEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if(((MsgCommentsEntity) response.getData()).getRows()!=null) {
                    observer.fragment.comments.addAll(((MsgCommentsEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
            // Rows may be null here; addData2Videos receives them as they are, together with the
            // page number.
            observer.fragment.addData2Videos(((MsgCommentsEntity) response.getData()).getRows(),observer.pageNum);
            //请求成功，这个可能数据完毕，处理空的逻辑就好了。
        }
        // Runs even when the data is null, so an empty list then shows the no-data state with the
        // response's desc text.
        if (observer.fragment.comments.size() == 0) {
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            // Skipped when the data is null, because size then describes no page.
            if (response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.page - 1, observer.fragment.pageSize, size);
            }
        }
    }
}
