/*
 * Handles the reply to the browse-task completion request sent by BrowseTaskApi.browseCommit. Each
 * reply goes to TokenManager.dealStatus with a BrowseRetryCallback, which can reissue the request
 * or report success. Separately, the observer reports failure for unaccepted status codes and for
 * transport errors.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.TodayTaskBrowseEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

class BrowseObserver extends MylObserver<TodayTaskBrowseEntity, MRequest> {
    final BrowseTaskApi api;
    final Context context;
    final BrowseTaskApi.BrowseCallback callback;
    final String appletId;

    BrowseObserver(BrowseTaskApi api, Context context, BrowseTaskApi.BrowseCallback callback, String appletId) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.appletId = appletId;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TodayTaskBrowseEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                context, new BrowseRetryCallback(this));
        // Only status "0" or "2" counts as accepted. For example, status "1" makes isSuccess false
        // and calls onError. This check runs after dealStatus, whatever that call did with the
        // same response.
        boolean isSuccess = StringUtils.equals("0", response.getStatus()) || StringUtils.equals("2",
                response.getStatus());
        if (!isSuccess) {
            if (null != callback) {
                callback.onError();
            }
        }

    }

    @Override
    public void onError(Throwable t) {
        // Network or parsing failures reach the caller through the same onError as rejected
        // statuses.
        super.onError(t);
        if (null != callback) {
            callback.onError();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_task_browse_completeTask");
    }
}
