/*
 * Receives the set-default response on the main thread for one address. The error path and the
 * response path both close the loading dialog that showLoading opened before the call. A response
 * then goes to TokenManager.dealStatus with a SetDefaultAddressCallback.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SetDefaultAddressObserver extends MylObserver<Object, MRequest> {
    final YCAddressActivity activity;
    final YCAddressEntity.YCAddress address;

    SetDefaultAddressObserver(YCAddressActivity activity, YCAddressEntity.YCAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        activity.dismissLoading();
        // Unlike the delete path, the response is not passed to the callback. Its success path
        // only changes local flags and shows no message.
        TokenManager.INSTANCE.dealStatus(response, activity, new SetDefaultAddressCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_shop_setDefaultAddress");
    }
}
