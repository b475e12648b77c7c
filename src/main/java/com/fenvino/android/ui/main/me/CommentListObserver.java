/*
 * Handles the result of one comment-list request for DynamicCommentFragment and writes back into
 * that fragment's shared fields: comments, page and refreshLayout. The constructor's type (1
 * replaces the list, other values append) is passed on to CommentResultCallback, which goes to
 * TokenManager.dealStatus together with the response.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CommentListObserver extends MylObserver<MsgCommentsEntity, MRequest> {
    final DynamicCommentFragment fragment;
    final int type;

    CommentListObserver(DynamicCommentFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onComplete() {
        // A short list means the last page was only partly filled. With page 2 and pageSize 10, 17
        // comments gives 17 < 20, so load-more is turned off; 20 comments keeps it on.
        if (fragment.comments.size() < fragment.page * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        if (fragment.comments.size() == 0) {
            fragment.showNetError();
        }
        // Only appends had page incremented in onLoadMore, so only they roll it back and let the
        // next load-more ask for the same page again.
        if (type != 1) {
            fragment.page--;
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgCommentsEntity> response) {
        super.onNext(response);
        if (response == null) {
            return;
        }
        TokenManager.INSTANCE.dealStatus(response, fragment, true, 1, new CommentResultCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_dynamicList");
    }
}
