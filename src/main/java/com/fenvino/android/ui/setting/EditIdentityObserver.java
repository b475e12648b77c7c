/*
 * Receives the result of the edit-user-capacity request that MyIdentityActivity.editIdentity
 * subscribes it to. It keeps the activity and the tapped entity so later callbacks can reach both.
 * Each response goes to TokenManager.dealStatus together with an EditIdentityCallback built from
 * this observer, and that callback reads both fields. A transport error shows a network-error
 * toast instead.
 */
package com.fenvino.android.ui.setting;

import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class EditIdentityObserver  extends MylObserver<List<IdentityEntity>, MRequest> {

    final MyIdentityActivity activity;
    final IdentityEntity entity;

    EditIdentityObserver(MyIdentityActivity activity, IdentityEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastText(activity.getString(R.string.net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(final MbaseResponse<List<IdentityEntity>> response) {
        TokenManager.INSTANCE.dealStatus(response, activity, new EditIdentityCallback(this));
    }

    @Override
    public MRequest onType() {
        // Uses the same method name that editIdentity passes to getBaseData when building the
        // parameters.
        return new MRequest("fenvino_public_account_editUserCapacity");
    }

    @Override
    public void onComplete() {
    }

}
