/*
 * Receives the result of one comment-add request for a CommentListPop, along with the text that
 * was sent. An error shows a network-error toast. A response goes to TokenManager.dealStatus with
 * the popup's context, code 1001 and a CommentSubmitCallback, which either resends the text or
 * passes the result back to the popup.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class CommentRespObserver  extends MylObserver<CommentRespEntity, MRequest> {


    final CommentListPop pop;
    final String content;

    CommentRespObserver(CommentListPop pop, String content){
        this.pop = pop;
        this.content = content;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastErrorText(pop.getResources().getString(R.string.com_net_error));

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<CommentRespEntity> response) {
        super.onNext(response);
        // The popup's context field is package-visible, which is why it is read directly here.
        TokenManager.INSTANCE.dealStatus(response, pop.context, true, 1001, new CommentSubmitCallback(this, response));

    }

    @Override
    public MRequest onType() {
        // Names the same service method that commitComent used to build the request.
        return new MRequest("fenvino_service_comment_add");
    }
}
