/*
 * Applies one comment-message response to VidMsgCommentFragment. It stores the next paging cursor
 * and bumps pageIndex, then clears or extends the item list and the parallel video list. Finally
 * it shows the no-data page or the paging footer.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MsgCommentsEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class CommentSuccessCallback implements RequestListener {
    final CommentResponseObserver observer;
    final MbaseResponse response;
    CommentSuccessCallback(CommentResponseObserver observer, MbaseResponse response) {
        this.observer=observer;
        this.response=response;
    }

    @Override
    public void onRequest() {
        // Issues the same request again with the fragment's current cursor and the original
        // pageType.
        observer.fragment.getLike(observer.pageType);
    }

    @Override
    public void onSuccess() {
        // Stays 0 when data or rows are null; otherwise it is this page's row count, passed to the
        // footer.
        int size = 0;
        if (response.getData() != null) {

            // The cursor for the following request; getLike puts it into params before each call.
            observer.fragment.pagingParam = ((MsgCommentsEntity)response.getData()).getPagingParam();
            // Must rise before onComplete runs, because its load-more check multiplies (pageIndex
            // - 1) by pageSize.
            observer.fragment.pageIndex++;
            if (((MsgCommentsEntity)response.getData()).getRows() != null) {
                size = ((MsgCommentsEntity)response.getData()).getRows().size();
            }

            // pageType 1 comes from the first load, pull-to-refresh or a retry tap, all of which
            // reset the cursor to "0".
            if (observer.pageType == 1) {
                observer.fragment.items.clear();
                if (((MsgCommentsEntity)response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((MsgCommentsEntity)response.getData()).getRows());
                }

                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (((MsgCommentsEntity)response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((MsgCommentsEntity)response.getData()).getRows());
                }

                observer.fragment.adapter.notifyDataSetChanged();
            }

            // Keeps videoList in the same order as items, because a tapped row's position is sent
            // to the player.
            observer.fragment.addData2Videos(((MsgCommentsEntity)response.getData()).getRows(), observer.pageType);
        }

        if (observer.fragment.items.size() == 0) {
            // When nothing is listed, the server's desc text fills the no-data page.
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            if (response.getData() != null) {
                // Example: after the second page pageIndex is 3, so this passes page 2, size 15
                // and that page's row count.
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex - 1, observer.fragment.pageSize, size);
            }
        }

    }
}
