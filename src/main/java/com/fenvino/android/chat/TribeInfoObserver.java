/*
 * Receives the answer to the single-group request from AccountRepository.getTribeInfoInner and
 * settles that group's cache entry. An answer goes to TokenManager.dealStatus with a
 * TribeInfoStatusCallback, which either repeats the request or hands the map to dealTribeInfo. An
 * answer whose status is "1" then marks the entry as failed.
 */
package com.fenvino.android.chat;

import com.fenvino.android.chat.AccountRepository.TribeListener;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

class TribeInfoObserver extends MylObserver<Map<String, TribeInfoEntity>, MRequest> {

    final AccountRepository repository;
    final String groupId;
    final TribeListener listener;

    TribeInfoObserver(AccountRepository repository, String groupId, TribeListener listener) {
        this.repository = repository;
        this.groupId = groupId;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Status 3 keeps the entry but drops its queued listeners without calling them; the next
        // getTribeInfo retries at once.
        repository.dealTribeCacheData(3, groupId, null);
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
        return new MRequest("fenvino_external_getTribes");
    }

    @Override
    public void onNext(MbaseResponse<Map<String, TribeInfoEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                BaseApplication.getInstance(),
                new TribeInfoStatusCallback(this, response));

        // Status 2 makes getTribeInfo ignore this group for 30 seconds; group entries stay in the
        // map, so the mark holds.
        if (response != null && StringUtils.equals("1", response.getStatus())) {
            repository.setFailStatues(groupId);
        }
    }
}
