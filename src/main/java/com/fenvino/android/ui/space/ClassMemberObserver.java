/*
 * Receives one page of class members for the flat class list, started by
 * CollegeAlumniActivity.getClassMember. Each response goes to TokenManager.dealStatus with a
 * MemberCallback, whose onSuccess builds the rows and whose onRequest repeats the same request.
 * Completion or error hides the loading dialog that getClassMember opened.
 */
package com.fenvino.android.ui.space;

import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ClassMemberObserver
    extends MylObserver<ClassMemberEntity, MRequest> {

  final CollegeAlumniActivity activity;
  final String orgId;
  /**
   * "0" marks the first page; any other value is the cursor taken from the footer row of the
   * previous page.
   */
  final String sortValue;

  ClassMemberObserver(
      CollegeAlumniActivity collegeAlumniActivity, String orgId, String sortValue) {
    this.activity = collegeAlumniActivity;
    this.orgId = orgId;
    this.sortValue = sortValue;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    activity.hideLoading();
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    activity.hideLoading();
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public void onNext(MbaseResponse<ClassMemberEntity> o) {
    super.onNext(o);
    // 判定接口是否异常并处理
    TokenManager.INSTANCE
        .dealStatus(
            o, activity, new MemberCallback(this, o));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_pass_school_selectOrgList");
  }
}
