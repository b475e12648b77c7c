/*
 * Receives the comment-list response for ComentFragment and updates its list, loading view and
 * load-more footer directly through the fragment's package fields. Data goes to
 * TokenManager.dealStatus with a CommentListResponseCallback, which can retry or apply it. Both
 * error and completion collapse the loading view and finish the footer's load-more state.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.LogUtils;

import retrofit2.HttpException;

class CommentListObserver extends MylObserver<List<CommentsEntity>, MRequest> {
    final ComentFragment fragment;
    final int loadType;
    final String resId;

    CommentListObserver(ComentFragment fragment, int loadType, String resId) {
        this.fragment = fragment;
        this.loadType = loadType;
        this.resId = resId;

    }

    @Override
    public MRequest onType() {
        // Uses the same request name that the fragment puts under the "type" parameter.
        return new MRequest("fenvino_service_comment_commentList");
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network-error view appears only when nothing is loaded; a failed later page leaves
        // the comments already shown in place.
        if (fragment.comments.size() == 0) {
            fragment.showNetError();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.collapseLoading();

        LogUtils.e("exception=" + e.getMessage());
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            LogUtils.e("HttpException code " + exception.code());
        }

        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Turns load-more off once a page comes back short. With pageNum 2 and pageSize 10, 17
        // comments are fewer than 20, so no more pages are offered, while exactly 20 keeps
        // load-more on.
        if (fragment.comments.size() < fragment.pageNum * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.collapseLoading();

        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onNext(MbaseResponse<List<CommentsEntity>> mbaseResponse) {
        super.onNext(mbaseResponse);
        // A null response is ignored; otherwise dealStatus receives the response, the context and
        // a callback that can repeat the request or apply the data.
        if (mbaseResponse != null) {
            TokenManager.INSTANCE.dealStatus(mbaseResponse, fragment.getContext(), new CommentListResponseCallback(this, mbaseResponse));
        }
    }


}
