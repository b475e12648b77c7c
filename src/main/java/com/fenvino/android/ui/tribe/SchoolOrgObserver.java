/*
 * Receives org children for the tree, either the root list or the child list of a tapped node, and
 * routes each response through TokenManager.dealStatus with a SchoolOrgCallback. The loading
 * dialog is hidden after each response in onNext, not in onComplete. On error, dropChilds detaches
 * the target list from the node that owns it, so that node can be tapped again, and a network
 * error toast is shown.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.AlumniEntity;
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

class SchoolOrgObserver extends MylObserver<ArrayList<SchoolEntity>, MRequest> {
    final List<AlumniEntity> list;
    final TriberSpaceSelectActivity activity;
    /**
     * Passed on as pareantLev: 1 for a root load, 2 for a node's children; dealGetDataResult
     * branches on it.
     */
    final int level;
    final int childLevel;

    SchoolOrgObserver(TriberSpaceSelectActivity activity, List<AlumniEntity> list, int level, int childLevel) {
        this.activity = activity;
        this.list = list;
        this.level = level;
        this.childLevel = childLevel;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoading();
        activity.dropChilds(activity.alumniList, list);
        ToastUtils.showToastText(activity.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ArrayList<SchoolEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new SchoolOrgCallback(this, response));
        activity.hideLoading();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_selectOrgList");
    }
}
