/*
 * Receives the collected-emoji page response for CollectionPageFragment and drives its load-more
 * footer. onNext hands the response to TokenManager.dealStatus with a FaceResponseCallback, which
 * applies the rows, and onComplete and onError end the load-more spinner.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CollectEmojiObserver extends MylObserver<FaceEntity, MRequest> {
  final CollectionPageFragment fragment;
  final int page;
  CollectEmojiObserver(CollectionPageFragment fragment, int i){
    this.fragment = fragment;
    this.page = i;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // The -1 discounts the leading add entry. With pageSize 109 after page one (pageIndex now 2),
    // 110 items gives 109 < 109, which is false, so load-more stays on. 51 items gives 50 < 109,
    // so there are no more pages.
    if (this.fragment.emojis.size()-1 < (this.fragment.pageIndex-1) * this.fragment.pageSize) {
      // 没有更多了
      this.fragment.refreshLayout.setEnableLoadMore(false);
    } else {
      this.fragment.refreshLayout.setEnableLoadMore(true);
    }
    this.fragment.refreshLayout.finishLoadMore();
  }

  @Override
  public void onError(Throwable t) {
    super.onError(t);
    this.fragment.refreshLayout.finishLoadMore();
  }

  @Override
  public void onSubscribe(Disposable disposable) {
    super.onSubscribe(disposable);

  }

  @Override
  public void onNext(MbaseResponse<FaceEntity> response) {
    super.onNext(response);
    TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), true, 100, new FaceResponseCallback(this, response));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_else_emoji_collectEmojiList");
  }
}
