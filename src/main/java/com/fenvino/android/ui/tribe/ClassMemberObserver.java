/*
 * Receives one page of class members for the flat class list started by getClassMember. Each
 * response goes to TokenManager.dealStatus together with a ClassMemberCallback built from this
 * observer. That callback reads the parentId and sortValue kept here, so it can either repeat the
 * same request or finish it. The loading dialog is hidden both on completion and on error.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ClassMemberObserver extends MylObserver<ClassMemberEntity, MRequest> {
    final String parentId;
    /**
     * Paging cursor of this request; "0" is the first page, for which dealGetMemberResult keeps
     * the list's current last row instead of removing it.
     */
    final String sortValue;
    final TriberSpaceSelectActivity activity;

    ClassMemberObserver(TriberSpaceSelectActivity activity, String parentId, String sortValue) {
        this.activity = activity;
        this.parentId = parentId;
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
    public void onNext(MbaseResponse<ClassMemberEntity> arrayListFenviNoSimpleResponse) {
        super.onNext(arrayListFenviNoSimpleResponse);
        TokenManager.INSTANCE.dealStatus(arrayListFenviNoSimpleResponse, activity, new ClassMemberCallback(this, arrayListFenviNoSimpleResponse));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_selectOrgList");
    }
}
