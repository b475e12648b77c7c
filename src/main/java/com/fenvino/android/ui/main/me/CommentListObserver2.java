/*
 * Handles the response to one comment-message list request for MsgCommentMeFragment, writing
 * straight into the fragment's comments list, adapter and refresh layout. onNext hands the
 * response to TokenManager.dealStatus with a RequestListener: its onSuccess replaces the list when
 * mode is 1 and appends to it otherwise, and its onRequest asks the fragment for a fresh mode-1
 * load. onComplete and onError are the two RxJava terminal events, and each one ends the refresh
 * or load-more animation through finishLoadMoreAndRefresh.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CommentListObserver2 extends MylObserver<MsgCommentsEntity, MRequest> {

    final int mode; // 1 初始化，下拉  2 分页
    final MsgCommentMeFragment fragment;

    CommentListObserver2(MsgCommentMeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onComplete() {

        // Load more stays on only while the list holds at least pageNo full pages. With pageNo 2
        // and pageSize 20, 35 comments gives 35 < 40, so load more is turned off.
        if (fragment.comments.size() < fragment.pageNo * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (fragment.comments.size() == 0) fragment.showNetError();
        // Only a failed paging request steps pageNo back by one, and a failed mode-1 request
        // leaves it unchanged. The no-network view appears only when nothing is listed yet.
        if (mode != 1) fragment.pageNo--;
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgCommentsEntity> entity) {
        super.onNext(entity);

        TokenManager.INSTANCE.dealStatus(entity, fragment, true, 1, new RequestListener() {
            @Override
            public void onRequest() {
                // Requests the list again as a fresh load (mode 1) rather than repeating this
                // observer's own mode.
                fragment.getComment(1);
            }

            @Override
            public void onSuccess() {

                // With null data nothing is cleared, so in mode 1 the old comments stay on screen.
                if (entity.getData() != null) {
                    fragment.pagingParam = entity.getData().getPagingParam();

                    if (mode == 1) {
                        fragment.comments.clear();
                        if (entity.getData().getRows() != null) {
                            fragment.comments.addAll(entity.getData().getRows());
                        }
                        fragment.commentAdapter.notifyDataSetChanged();

                    } else {

                        if (entity.getData().getRows() != null) {
                            fragment.comments.addAll(entity.getData().getRows());
                        }
                        fragment.commentAdapter.notifyDataSetChanged();
                    }
                }

                if (fragment.comments.size() == 0) {
                    fragment.showNoData(entity.getDesc());
                } else {
                    fragment.hideLoading();
                    // Counts only the rows in this response, and is 0 when data or rows is null.
                    // The footer receives this count, not the total list length.
                    int pageSize = 0;
                    if (entity.getData() != null && entity.getData().getRows() != null) {
                        pageSize = entity.getData().getRows().size();
                    }

                    if (entity.getData() != null) {
                        fragment.commentAdapter.addMylFooterView(fragment.pageNo, fragment.pageSize, pageSize);
                    }
                }


            }
        });

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_messageList");
    }


}
