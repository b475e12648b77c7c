/*
 * Receives the answer to AccountRepository.getMeDataAndSave and hands it to
 * TokenManager.dealStatus with an AccountSaveStatusCallback, which either repeats the request or
 * saves the user's profile fields. It does not touch the repository's request cache.
 */
package com.fenvino.android.chat;

import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AccountSaveObserver extends MylObserver<Map<String, UserInfo>, MRequest> {

    final AccountRepository repository;
    final String userId;
    final AccountRepository.UserInfoSaveCallback callback;

    AccountSaveObserver(AccountRepository repository, String userId, AccountRepository.UserInfoSaveCallback callback) {
        this.repository = repository;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // An error still calls the callback's onSuccess, so the caller carries on whether or not
        // anything was saved.
        if (this.callback != null){
            callback.onSuccess();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public MRequest onType() {
        // Carries the same type string that getMeDataAndSave puts under "type".
        return new MRequest("fenvino_service_account_getUserInfo");
    }

    @Override
    public void onNext(MbaseResponse<Map<String, UserInfo>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                BaseApplication.getInstance(),
                new AccountSaveStatusCallback(this,response));

    }
}
