/*
 * Bridges TokenManager's status handling back to the activity for one org-level request. onSuccess
 * turns the kept response into rows in the observer's list at its stage and level. onRequest runs
 * getData again with the same arguments, reading requestParams as they stand at that moment.
 */
package com.fenvino.android.ui.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SchoolEntity;

import java.util.ArrayList;

import me.fenvino.android.http.MbaseResponse;

class OrgCallback implements RequestListener {

  final SchoolOrgObserver observer;
  final MbaseResponse<ArrayList<SchoolEntity>> response;

  OrgCallback(
      SchoolOrgObserver schoolOrgObserver, MbaseResponse<ArrayList<SchoolEntity>> response) {
    this.observer = schoolOrgObserver;
    this.response = response;
  }

  @Override
  public void onRequest() {
    observer.activity.getData(observer.dataList, observer.stage, observer.level);
  }

  @Override
  public void onSuccess() {
    observer.activity.dealGetDataResult(response, observer.dataList, observer.stage, observer.level);
  }
}
