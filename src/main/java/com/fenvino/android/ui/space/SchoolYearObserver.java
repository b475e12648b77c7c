/*
 * Receives the selectable grade years for the year filter, started by getSchoolYearData. A
 * response goes through TokenManager.dealStatus with a YearCallback, which fills the activity's
 * year list and opens the popup at view. Completion and error both hide the year progress bar and
 * show the arrow again; an error also shows a network error toast.
 */
package com.fenvino.android.ui.space;

import android.view.View;

import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class SchoolYearObserver
    extends MylObserver<ArrayList<SchoolYearEntity>, MRequest> {

  final CollegeAlumniActivity activity;
  /**
   * The tapped year button; the popup is anchored to it once the years arrive.
   */
  final View view;

  SchoolYearObserver(CollegeAlumniActivity collegeAlumniActivity, View view) {
    this.activity = collegeAlumniActivity;
    this.view = view;
  }

  @Override
  public void onComplete() {
    activity.yearProgress.setVisibility(View.GONE);
    activity.yearArrow.setVisibility(View.VISIBLE);
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    activity.yearProgress.setVisibility(View.GONE);
    activity.yearArrow.setVisibility(View.VISIBLE);
    ToastUtils.showToastText(activity.getResources().getString(R.string.net_error));
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public void onNext(MbaseResponse<ArrayList<SchoolYearEntity>> o) {
    super.onNext(o);
    // 判定接口是否异常并处理
    TokenManager.INSTANCE
        .dealStatus(o, activity, new YearCallback(this, o));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_pass_school_queryYear");
  }
}
