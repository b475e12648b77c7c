/*
 * Receives the answer to the single-user request sent by AccountRepository.getMeDataInner and
 * settles that user's entry in the shared request cache. A normal answer goes to
 * TokenManager.dealStatus with an AccountInfoStatusCallback, which either repeats the request or
 * builds the ImAccount. An answer whose status is "1" then marks the entry as failed.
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
import me.fenvino.android.utils.StringUtils;

class AccountInfoObserver extends MylObserver<Map<String, UserInfo>, MRequest> {

    final AccountRepository repository;
    final String userId;
    final AccountListener listener;

    AccountInfoObserver(AccountRepository repository, String userId, AccountListener listener) {
        this.repository = repository;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Status 3 removes the entry and drops its queued listeners without calling them, so the
        // next getMeData for this user sends a fresh request.
        repository.dealAccountCacheData(3,userId,null);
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
        return new MRequest("fenvino_service_account_getUserInfo");
    }

    @Override
    public void onNext(MbaseResponse<Map<String, UserInfo>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                BaseApplication.getInstance(),
                new AccountInfoStatusCallback(this,response));
        if (response != null  && StringUtils.equals("1",response.getStatus())){
            repository.setFailStatues(userId);
        }
    }
}
