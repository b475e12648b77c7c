/*
 * Receives the entry years for the year picker, requested from a year row click while no years are
 * cached. Each response goes to TokenManager.dealStatus with a SchoolYearCallback, which keeps the
 * clicked view so the popup can be anchored to it. On completion or error the small progress bar
 * is hidden and the arrow shown again. An error also shows a network error toast.
 */
package com.fenvino.android.ui.tribe;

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
    /**
     * Year row that was clicked; the popup is attached to it.
     */
    final View view;
    final TriberSpaceSelectActivity activity;

    SchoolYearObserver(TriberSpaceSelectActivity activity, View view) {
        this.activity = activity;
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
    public void onNext(MbaseResponse<ArrayList<SchoolYearEntity>> arrayListMbaseResponse) {
        super.onNext(arrayListMbaseResponse);
        TokenManager.INSTANCE.dealStatus(arrayListMbaseResponse, activity, new SchoolYearCallback(this, arrayListMbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_queryYear");
    }
}
