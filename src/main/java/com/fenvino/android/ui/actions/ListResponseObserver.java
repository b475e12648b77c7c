/*
 * Handles the responses for one getData call and keeps its page, so the callback knows whether to
 * clear the list. onNext hands the response to TokenManager with a DealStatusCallback. onComplete
 * and onError end the refresh animations.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * 请求列表数据返回的处理
 */
class ListResponseObserver extends MylObserver<ActionListEntity, MRequest> {


  final int page;
  final ActionListActivity activity;


  /**
   * @param page 1 刷新，2 加载更多
   */
  ListResponseObserver(ActionListActivity activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // Load-more is turned off when fewer rows are listed than full pages would hold. Example:
    // after two responses pageIndex is 3 and pageSize is 15, so the threshold is 30; 24 rows
    // disables load-more, and 30 keeps it on.
    if (activity.activityList.size() < (activity.pageIndex - 1) * activity.pageSize) {
      activity.refreshLayout.setEnableLoadMore(false);
    } else {
      activity.refreshLayout.setEnableLoadMore(true);
    }

    activity.finishSamrt();
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    // An error switches the whole state layout to the network-error view, even when rows are
    // already listed.
    activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
    activity.finishSamrt();
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public void onNext(MbaseResponse<ActionListEntity> baseResponse) {
    super.onNext(baseResponse);
    TokenManager.INSTANCE.dealStatus(
        baseResponse, this.activity, new DealStatusCallback(this, baseResponse));
  }

  @Override
  public MRequest onType() {
    // Tags the request with the same service name used for the activity's base parameters.
    return new MRequest("fenvino_service_dynamic_queryActivityList");
  }
}
