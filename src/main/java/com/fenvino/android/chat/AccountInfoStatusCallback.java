package com.fenvino.android.chat;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.UserInfo;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

class AccountInfoStatusCallback implements RequestListener {

    final AccountInfoObserver observer;
    final MbaseResponse response;

    AccountInfoStatusCallback(AccountInfoObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // The retry skips getMeData's cache checks and reuses the existing entry.
        observer.repository.getMeDataInner(observer.userId,observer.listener);
    }

    @Override
    public void onSuccess() {
        // Without data, dealData is not called, so the listener is not called.
        if (response.getData() != null) {
            Map<String, UserInfo> userInfoMap = (Map<String, UserInfo>) response.getData();
            UserInfo userInfo = userInfoMap.get(observer.userId);
            observer.repository.dealData(userInfo,observer.listener);
        }
        // dealData ends the cache entry only for this user's base data; an answer without it ends
        // the entry here as an error does, so the next getMeData sends a new request.
        observer.repository.dealAccountCacheData(3,observer.userId,null);
    }
}
