/*
 * Listener for the download report: onRequest repeats the report with the stored download type,
 * and onSuccess records the current app version name under START_VERSION through SpUtils.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.AppConfig;

class AppDownloadRetry implements RequestListener {
    final AppDownloadObserver observer;

    AppDownloadRetry(AppDownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.downAppAdd(observer.downType);
    }

    @Override
    public void onSuccess() {
        SpUtils.getInstance().put("START_VERSION", AppConfig.VERSION_NAME);
    }
}
