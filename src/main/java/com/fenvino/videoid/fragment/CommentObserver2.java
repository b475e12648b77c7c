/*
 * Observer of one page of the dynamic comment list for InterplayCommentFragment, tied to the page
 * number it was created with. Each response goes to CommentResponseCallback2, which fills the
 * fragment's comment list. onComplete then decides whether more pages may load. onError shows the
 * network-error state only when no comments are shown yet. Both end the refresh with finishSmart.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class CommentObserver2 extends MylObserver<MsgCommentsEntity, MRequest>{
    final InterplayCommentFragment fragment;
    final int pageNum;

    CommentObserver2(InterplayCommentFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onComplete() {
        // Load more stays on unless the list holds fewer rows than all earlier pages could fill.
        // For example, page 3 after two successful loads with pageSize 10 needs at least 20
        // comments; 15 means the last page was short, so loading more is switched off.
        if(fragment.comments.size()<(fragment.page-1)*fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        }else{
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // With comments already on screen, a failed page keeps them and only stops the refresh.
        if(fragment.comments.size()==0){
            fragment.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgCommentsEntity> collectionEntityMbaseResponse) {
        super.onNext(collectionEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(collectionEntityMbaseResponse, fragment.getContext(),new CommentResponseCallback2(this,collectionEntityMbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_dynamicList");
    }
}
