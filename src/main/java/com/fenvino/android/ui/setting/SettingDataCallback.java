/*
 * Listener given to TokenManager.dealStatus for a settings-list response. onRequest repeats
 * getData with the observer's type; onSuccess shows the list and, only when logged in, saves the
 * response into the cache model.
 */
package com.fenvino.android.ui.setting;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class SettingDataCallback implements RequestListener {

    final SettingDataObserver observer;
    final MbaseResponse response;

    SettingDataCallback(SettingDataObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(observer.type);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response);
        if (observer.activity.isLogin) {
            observer.activity.settingCacheModel.saveRequestChaceData(response);
        }
    }
}
