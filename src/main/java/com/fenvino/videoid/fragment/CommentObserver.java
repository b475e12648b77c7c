/*
 * Receives the comment-list response for one getCommentList call and applies it to the owning
 * fragment. It keeps loadType and resId so a retry can repeat exactly that request. onNext hands
 * the response to TokenManager.dealStatus with a CommentResponseCallback, which merges the data or
 * re-issues the call. onComplete and onError then set the load-more state and collapse the loading
 * view.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.LogUtils;

import retrofit2.HttpException;

class CommentObserver extends MylObserver<List<CommentsEntity>, MRequest> {

  final ComentFragment fragment;
  final int loadType;
  final String resId;

  CommentObserver(ComentFragment fragment, int loadType, String resId) {
    this.fragment = fragment;
    this.loadType = loadType;
    this.resId = resId;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // Load-more stays on only when the list holds at least pageNum*pageSize items; on page 2, 17
    // items gives 17 < 20, so it is turned off.
    if (fragment.comments.size() <  fragment.pageNum * fragment.pageSize) {
      fragment.refreshLayout.setEnableLoadMore(false);
    } else {
      fragment.refreshLayout.setEnableLoadMore(true);
    }
    fragment.collapseLoading();
    fragment.refreshLayout.finishLoadMore();
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    // The network-error view appears only when nothing is loaded; rows already shown are kept on a
    // failed load-more.
    if (fragment.comments.size() == 0) {
      fragment.showNetError();
      fragment.adapter.notifyDataSetChanged();
    }
    fragment.collapseLoading();
    LogUtils.e("exception=" + e.getMessage());
    if (e instanceof HttpException) {
      LogUtils.e("HttpException code " + ((HttpException) e).code());
    }
    fragment.refreshLayout.finishLoadMore();
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public void onNext(MbaseResponse<List<CommentsEntity>> tMbaseResponse) {
    super.onNext(tMbaseResponse);
    if (tMbaseResponse != null) {
      TokenManager.INSTANCE
              .dealStatus(tMbaseResponse, fragment.getContext(), new CommentResponseCallback(this, tMbaseResponse));
    }
  }

  @Override
  public MRequest onType() {
    // Tags the request with the same service name that initData puts under "type".
    return new MRequest("fenvino_service_comment_commentList");
  }
}
