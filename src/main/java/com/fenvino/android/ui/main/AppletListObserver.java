/*
 * Receives one applet-list response for AppletsFragment and passes it to TokenManager.dealStatus
 * with an AppletStatusCallback, which either re-requests with the same type or renders the data.
 * Completion and errors stop the fragment's refresh animations.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AppletListObserver extends MylObserver<List<MyAppletsEntity>, MRequest> {

    final AppletsFragment fragment;
    final int type;

    AppletListObserver(AppletsFragment applets, int type) {
        this.fragment = applets;
        this.type = type;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Turns off load-more when fewer items arrived than earlier pages would fill. With pageNum
        // 3 and pageSize 15 the threshold is 30, so 20 items disables it.
        if (fragment.adapter.getData().size() < (fragment.pageNum - 1) * fragment.pageSize)
            fragment.refreshLayout.setEnableLoadMore(false);
        fragment.finishSamrt();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        fragment.finishSamrt();
        // The error view only replaces an empty list, so applets already on screen stay visible
        // after a failed refresh.
        if (fragment.adapter.getData().size() == 0)
            fragment.showNetError();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onNext(MbaseResponse<List<MyAppletsEntity>> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, fragment.getContext(),
                new AppletStatusCallback(this, mbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_applet_businessAppletList");
    }


}
