/*
 * Links a token-status check to the news list. NewsListObserver hands an instance to
 * TokenManager.dealStatus, which calls onRequest to repeat the request or onSuccess to apply the
 * reply. Both reach back into the observer's NewsFragment, updating its adapter, paging cursor and
 * page counter.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.NewsHomeEntity;

import me.fenvino.android.http.MbaseResponse;

class NewsDealCallback implements RequestListener {

  final NewsListObserver observer;
  final MbaseResponse response;

  NewsDealCallback(NewsListObserver newsListObserver, MbaseResponse entityMbaseResponse) {
    this.observer = newsListObserver;
    this.response = entityMbaseResponse;
  }

  @Override
  public void onRequest() {
    // Repeats the request with the same load type, refresh or load more.
    observer.fragment.getNewsList(observer.loadType);
  }

  @Override
  public void onSuccess() {
    if (null == response.getData()) {
      return;
    }

    // Stores the server's cursor for the next load more.
    observer.fragment.pagingParam = ((NewsHomeEntity) response.getData()).getPagingParam();
    // 刷新时清空旧数据
    if (observer.loadType == 1)
    {
      observer.fragment.newsAdapter.getData().clear();
    }
    // Advanced on every successful reply, even one with no rows; after a refresh page goes from 1
    // to 2.
    observer.fragment.page++;
    if (((NewsHomeEntity) response.getData()).getRows() != null) {
      observer.fragment.newsAdapter.getData().addAll(((NewsHomeEntity) response.getData()).getRows());
    }
    observer.fragment.dealBottom(response);
  }
}
