/*
 * Receives the share menu response and passes it, with a new ShareMenuCallback, to
 * TokenManager.dealStatus, which decides how to go on. The repository, type and listener kept here
 * are what that callback needs to resend the request or deliver the result.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareMenuObserver extends MylObserver<ShareMenuEntity, MRequest> {

    final ShareRepository repository;
    final String type;
    final ShareMenuListener listener;

    ShareMenuObserver(ShareRepository repository, String type, ShareMenuListener listener) {
        this.repository = repository;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ShareMenuEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, repository.context, new ShareMenuCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // Names the same request that ShareRepository.getShareData passes to getBaseData.
        return new MRequest("fenvino_pass_config_app_shareMenu");
    }

}
