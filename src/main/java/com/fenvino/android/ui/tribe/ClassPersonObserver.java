/*
 * Receives a page of class members that is appended to a node list of the tree when a load-more
 * row is tapped. It keeps the target list, parent id, level and paging cursor.
 * ClassPersonCallback, given with each response to TokenManager.dealStatus, uses them to repeat
 * the request or to hand the response to dealGetPersonResult with the same arguments. The loading
 * dialog is hidden on completion and on error.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.adapter.node.BaseTreeNode;
import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ClassPersonObserver extends MylObserver<ClassMemberEntity, MRequest> {
    /**
     * List that receives the new member rows; it is the same list that holds the tapped load-more
     * row, which dealGetPersonResult removes for later pages.
     */
    final List<BaseTreeNode> list;
    final String parentId;
    final int level;
    final String sortValue;
    final TriberSpaceSelectActivity activity;

    ClassPersonObserver(TriberSpaceSelectActivity activity, List<BaseTreeNode> list, String parentId, int level, String sortValue) {
        this.activity = activity;
        this.list = list;
        this.parentId = parentId;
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
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ClassMemberEntity> arrayListFenviNoSimpleResponse) {
        super.onNext(arrayListFenviNoSimpleResponse);
        TokenManager.INSTANCE.dealStatus(arrayListFenviNoSimpleResponse, activity, new ClassPersonCallback(this, arrayListFenviNoSimpleResponse));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_school_queryByClassId");
    }
}
