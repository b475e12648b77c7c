/*
 * Applies a home-page response to the fragment held by its HomePageObserver once
 * TokenManager.dealStatus reports success. onRequest repeats the same page's request. onSuccess
 * updates the paging state, renders the rows and then picks the load-more, footer or empty-state
 * outcome.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.FoundEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class HomeDataCallback implements RequestListener {

  final HomePageObserver observer;
  final MbaseResponse response;

  HomeDataCallback(HomePageObserver homePageObserver, MbaseResponse mbaseResponse) {
    this.observer = homePageObserver;
    this.response = mbaseResponse;
  }

  @Override
  public void onRequest() {
    this.observer.fragment.getFoundData(this.observer.page);
  }

  @Override
  public void onSuccess() {
    // Rows and cursor are updated before rendering. On page 1, the old sections are cleared and
    // the response is cached before dealFoundEntity re-attaches sections.
    if (this.response.getData() != null) {
      this.observer.fragment.foundList.addAll(((FoundEntity) this.response.getData()).getRows());
      this.observer.fragment.sortValue = ((FoundEntity) this.response.getData()).getSortValue();
      this.observer.fragment.nextFlag = ((FoundEntity) this.response.getData()).getIsNext();
      if (this.observer.page == 1) {
        this.observer.fragment.setMyViewVisiablity();
        if (this.observer.fragment.cacheModel != null) {
          this.observer.fragment.cacheModel.saveRequestChaceData(this.response);
        }
      }
      this.observer.fragment.dealFoundEntity((FoundEntity) this.response.getData());
      // Any isNext other than "1" means more pages exist and load-more is enabled. "1" adds the
      // footer when rows exist and disables load-more.
      if (!"1".equals(((FoundEntity) this.response.getData()).getIsNext())) {
        this.observer.fragment.get2();
        this.observer.fragment.refreshLayout.setEnableLoadMore(true);
      } else {
        if (this.observer.fragment.foundList.size() != 0) {
          this.observer.fragment.addFooter();
        }
        this.observer.fragment.refreshLayout.setEnableLoadMore(false);
      }
    }
    // Runs even when data is null. An empty list with status "0" shows the server's desc as the
    // no-data state, and every other case hides the state layout.
    if (this.observer.fragment.foundList.size() == 0 && "0".equals(this.response.getStatus())) {
      this.observer.fragment.stateLayout.setStateContent(this.response.getDesc());
      this.observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
      return;
    }
    this.observer.fragment.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
  }
}
