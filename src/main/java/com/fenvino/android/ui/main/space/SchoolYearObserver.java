/*
 * Receives the school-year response for getSchoolData on the main thread. It keeps the activity
 * and the tapped view so that SchoolYearCallback can fill the year list and anchor the popup.
 * onNext hands each response to dealStatus. Completion and error both hide the spinner and show
 * the arrow again, and an error also shows the network-error toast.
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

class SchoolYearObserver extends MylObserver<ArrayList<SchoolYearEntity>, MRequest> {
    final SchoolSpaceActivity activity;
    final View                view;

    SchoolYearObserver(SchoolSpaceActivity activity, View view) {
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
        ToastUtils.showToastText(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ArrayList<SchoolYearEntity>> data) {
        super.onNext(data);
        // SchoolYearCallback receives this observer and the raw response, and reads the activity,
        // the view and the data from them.
        TokenManager.INSTANCE.dealStatus(data, activity, new SchoolYearCallback(this, data));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_queryYear");
    }
}
