/*
 * Receives the result of one home-page request, carrying the fragment and the page number it was
 * started with. onNext passes the response and a HomeDataCallback to TokenManager.dealStatus,
 * which drives the rendering. Completion and error both stop the refresh indicators.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class HomePageObserver extends MylObserver<FoundEntity,MRequest> {

  final FoundFragment fragment;
  final int page;

  HomePageObserver(FoundFragment foundFragment, int pagenum) {
    this.fragment = foundFragment;
    this.page = pagenum;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    this.fragment.finishRefreshAndLoadmore();
  }

  @Override
  public void onError(Throwable th) {
    super.onError(th);
    this.fragment.finishRefreshAndLoadmore();
    // The network-error state appears only when no rows have accumulated and nothing has ever
    // rendered, cached rows included.
    if (this.fragment.foundList.size() == 0 && !this.fragment.hasData) {
      this.fragment.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
    }
  }

  @Override
  public void onSubscribe(Disposable disposable) {
    super.onSubscribe(disposable);
  }

  @Override
  public void onNext(MbaseResponse<FoundEntity> foundEntityMbaseResponse) {
    super.onNext(foundEntityMbaseResponse);
    TokenManager.INSTANCE
        .dealStatus(foundEntityMbaseResponse, this.fragment.getContext(), false, 0,
            new HomeDataCallback(this, foundEntityMbaseResponse), true);
  }

  @Override
  public MRequest onType() {
    // Identifies the request by the same query name that FoundFragment uses for the call and for
    // its cache.
    return new MRequest("fenvino_service_page_queryHomePage");
  }
}
