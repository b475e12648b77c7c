/*
 * Receives one org level for the college tree, started by CollegeAlumniActivity.getData. Each
 * response goes through TokenManager.dealStatus with an OrgCallback, which builds rows or repeats
 * the request, and then the loading dialog is closed. A failed request releases the node's child
 * list so that the node can be tapped again, and shows a network error toast.
 */
package com.fenvino.android.ui.space;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class SchoolOrgObserver
    extends MylObserver<ArrayList<SchoolEntity>, MRequest> {

  final CollegeAlumniActivity activity;
  /**
   * The root list for stage 1, or the tapped node's child list for stage 2; dropChilds looks it up
   * by reference.
   */
  final List dataList;
  final int stage;
  final int level;

  SchoolOrgObserver(
      CollegeAlumniActivity collegeAlumniActivity,
      List dataList,
      int stage,
      int level) {
    this.activity = collegeAlumniActivity;
    this.dataList = dataList;
    this.stage = stage;
    this.level = level;
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    activity.hideLoading();
    activity.dropChilds(activity.alumniList, dataList);
    ToastUtils.showToastText(activity.getResources().getString(R.string.net_error));
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public void onNext(MbaseResponse<ArrayList<SchoolEntity>> o) {
    super.onNext(o);
    // 判定接口是否异常并处理
    TokenManager.INSTANCE
        .dealStatus(
            o,
            activity, new OrgCallback(this, o));
    activity.hideLoading();
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_pass_school_selectOrgList");
  }
}
