/*
 * Bridges TokenManager's status handling back to the activity for the year request. onRequest
 * fetches the years again for the same anchor view, and onSuccess refills schoolYears and opens
 * the popup.
 */
package com.fenvino.android.ui.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SchoolYearEntity;

import java.util.ArrayList;

import me.fenvino.android.http.MbaseResponse;

class YearCallback implements RequestListener {

  final SchoolYearObserver observer;
  final MbaseResponse<ArrayList<SchoolYearEntity>> response;

  YearCallback(
      SchoolYearObserver schoolYearObserver,
      MbaseResponse<ArrayList<SchoolYearEntity>> response) {
    this.observer = schoolYearObserver;
    this.response = response;
  }

  @Override
  public void onRequest() {
    observer.activity.getSchoolYearData(observer.view);
  }

  @Override
  public void onSuccess() {
    // A response without data leaves the list as it was and opens no popup, so if the list is
    // still empty, the next tap on the year button fetches again.
    if (response.getData() != null) {
      observer.activity.schoolYears.clear();
      observer.activity.dealYearData();
      observer.activity.schoolYears.addAll(response.getData());
      observer.activity.showSchoolYearPop(observer.view);
    }
  }
}
