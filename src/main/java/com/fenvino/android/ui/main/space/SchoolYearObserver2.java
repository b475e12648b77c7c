/*
 * Handles the school-year query for SchoolSpaceActivity2 and passes each response to
 * TokenManager.dealStatus with a SchoolYearResultCallback built from this observer. Both RxJava
 * terminal events, onComplete and onError, hide the activity's schoolYearProgress and make
 * ivSchoolYearArrow visible. The two views therefore end up in the same state whichever way the
 * request ends, and onError also shows a toast.
 */
package com.fenvino.android.ui.main.space;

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

final class SchoolYearObserver2 extends MylObserver<ArrayList<SchoolYearEntity>, MRequest> {
    final SchoolSpaceActivity2 activity;
    final View view;

    SchoolYearObserver2(SchoolSpaceActivity2 activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onComplete() {
        activity.schoolYearProgress.setVisibility(View.GONE);
        activity.ivSchoolYearArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.schoolYearProgress.setVisibility(View.GONE);
        activity.ivSchoolYearArrow.setVisibility(View.VISIBLE);
        // The message is read from string resources through activity.getResources(), so it follows
        // the app's current locale.
        ToastUtils.showToastText(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ArrayList<SchoolYearEntity>> schoolYearEntityMbaseResponse) {
        super.onNext(schoolYearEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(schoolYearEntityMbaseResponse, activity, new SchoolYearResultCallback(this, schoolYearEntityMbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_queryYear");
    }

}
