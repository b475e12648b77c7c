/*
 * Observer for the recommendation-setting commit, holding the dialog and the tapped option until
 * the server answers.
 */
package com.fenvino.android.dialog;

import com.fenvino.android.entity.PrivacySetEntity;
import com.fenvino.android.entity.RecommendSetEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Only the response passed to dealStatus is used below; its list body is never read in this class.
 */
class RecommendCommitObserver extends MylObserver<List<PrivacySetEntity>, MRequest> {
    final RecommendSetEntity entity;
    final SettingRecommendDialog dialog;

    RecommendCommitObserver(SettingRecommendDialog dialog, RecommendSetEntity entity) {
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_config_app_commitUserSetting");
    }

    @Override
    public void onNext(MbaseResponse<List<PrivacySetEntity>> response) {
        super.onNext(response);
        // If dealStatus calls onSuccess, the RecommendCommitCallback ticks this option in the
        // dialog, which then notifies its listener and closes.
        TokenManager.INSTANCE.dealStatus(response, dialog.getContext(), new RecommendCommitCallback(this));
    }
}
