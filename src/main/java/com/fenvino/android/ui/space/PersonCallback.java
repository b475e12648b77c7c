/*
 * Bridges TokenManager's status handling back to the activity for one member page of a tree class
 * node. onSuccess appends the kept response's rows to the observer's list with its class id, level
 * and cursor, and onRequest calls getPerson again with those same values.
 */
package com.fenvino.android.ui.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ClassMemberEntity;

import me.fenvino.android.http.MbaseResponse;

class PersonCallback implements RequestListener {

  final ClassPersonObserver observer;
  final MbaseResponse<ClassMemberEntity> response;

  PersonCallback(
      ClassPersonObserver classPersonObserver,
      MbaseResponse<ClassMemberEntity> response) {
    this.observer = classPersonObserver;
    this.response = response;
  }

  @Override
  public void onRequest() {
    observer.activity.getPerson(observer.list, observer.orgId, observer.level, observer.sortValue);
  }

  @Override
  public void onSuccess() {
    observer.activity.dealGetPersonResult(
        response, observer.list, observer.orgId, observer.level, observer.sortValue);
  }
}
