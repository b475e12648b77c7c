/*
 * Observer for the share-person list request. onNext passes the response and a new
 * SharePersonCallback to TokenManager.dealStatus. The repository and listener kept here are what
 * that callback uses to resend the request or deliver the result.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SharePersonObserver extends MylObserver<List<SharePersonEntity.SharePersonBean>, MRequest> {
    final ShareRepository repository;
    final ShareRepository.SharePersonListener listener;
    SharePersonObserver(ShareRepository repository, ShareRepository.SharePersonListener listener) {
        this.repository = repository;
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
    public void onNext(MbaseResponse<List<SharePersonEntity.SharePersonBean>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, repository.context, new SharePersonCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // Matches the request name that ShareRepository.getSharePerson passes to getBaseData.
        return new MRequest("fenvino_service_interplay_share_toList");
    }
}
