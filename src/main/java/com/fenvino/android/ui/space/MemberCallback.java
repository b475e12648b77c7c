/*
 * Bridges TokenManager's status handling back to the activity for one class-mode member page.
 * onSuccess builds rows from the kept response using the observer's class id and cursor, and
 * onRequest sends the identical request again.
 */
package com.fenvino.android.ui.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ClassMemberEntity;

import me.fenvino.android.http.MbaseResponse;

class MemberCallback implements RequestListener {

  final ClassMemberObserver observer;
  final MbaseResponse<ClassMemberEntity> response;

  MemberCallback(
      ClassMemberObserver classMemberObserver,
      MbaseResponse<ClassMemberEntity> response) {
    this.observer = classMemberObserver;
    this.response = response;
  }

  @Override
  public void onRequest() {
    observer.activity.getClassMember(observer.orgId, observer.sortValue);
  }

  @Override
  public void onSuccess() {
    observer.activity.dealGetMemberResult(response, observer.orgId, observer.sortValue);
  }
}
