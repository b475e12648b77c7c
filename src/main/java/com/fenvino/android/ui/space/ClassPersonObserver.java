/*
 * Receives one page of members for a class node inside the college tree, started by
 * CollegeAlumniActivity.getPerson. Responses go through TokenManager.dealStatus with a
 * PersonCallback, whose onSuccess appends rows to list and whose onRequest repeats the request. On
 * error the loading dialog closes and the node or footer that started the request is reset, so it
 * can be tapped again.
 */
package com.fenvino.android.ui.space;

import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ClassPersonObserver  extends MylObserver<ClassMemberEntity, MRequest> {

  final CollegeAlumniActivity activity;
  /**
   * The list the rows are added to: the class node's own child list for a first page, or the
   * footer's parent list for a later page.
   */
  final List list;
  final String orgId;
  final int level;
  final String sortValue;

  ClassPersonObserver(
      CollegeAlumniActivity collegeAlumniActivity,
      List list,
      String orgId,
      int level,
      String sortValue) {
    this.activity = collegeAlumniActivity;
    this.list = list;
    this.orgId = orgId;
    this.level = level;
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
    // A failed first page frees the class node, a failed next page its load-more footer (the
    // list's last row), so a tap on either asks again.
    if ("0".equals(sortValue)) {
      activity.dropChilds(activity.alumniList, list);
    } else {
      ((AlumniEntity) list.get(list.size() - 1)).setChilds(null);
    }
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
            o, activity, new PersonCallback(this, o));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_service_school_queryByClassId");
  }
}
