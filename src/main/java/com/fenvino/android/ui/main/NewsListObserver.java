/*
 * Handles one news-list reply for a NewsFragment, remembering the load type it was made with.
 * onNext defers to TokenManager.dealStatus with a NewsDealCallback. onError stops the refresh and
 * load-more indicators and shows a network error only when no rows are shown. onComplete turns
 * load more on or off with the same fullness test as the fragment's onLoadMore.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class NewsListObserver extends MylObserver<NewsHomeEntity, MRequest> {

  final NewsFragment fragment;
  final int loadType;

  NewsListObserver(NewsFragment fragment, int loadType) {
    this.fragment = fragment;
    this.loadType = loadType;
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public void onNext(MbaseResponse<NewsHomeEntity> entityMbaseResponse) {
    super.onNext(entityMbaseResponse);
    TokenManager.INSTANCE.dealStatus(entityMbaseResponse, fragment.getContext(), new NewsDealCallback(this, entityMbaseResponse));
  }

  @Override
  public MRequest onType() {
    // The request name matches the method key used to build the fragment's baseParams.
    return new MRequest("fenvino_service_channel_newsChannelDynamicList");
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    fragment.finishSamrt();
    if (fragment.newsAdapter.getData().size() == 0) {
      fragment.showNetError();
    }
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // With page 3 and pageSize 15, 25 rows is below 30 and disables load more, while 30 rows keeps
    // it on.
    if (fragment.newsAdapter.getData().size() < (fragment.page - 1) * fragment.pageSize) {
      fragment.smartRefreshLayout.setEnableLoadMore(false);
    } else {
      fragment.smartRefreshLayout.setEnableLoadMore(true);
    }
    fragment.finishSamrt();
  }
}
