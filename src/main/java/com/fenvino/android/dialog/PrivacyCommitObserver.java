/*
 * Observer for the privacy-setting commit request; it keeps the dialog and the tapped entry so the
 * server's answer can be applied to them later.
 */
package com.fenvino.android.dialog;

import com.fenvino.android.entity.PrivacySetEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PrivacyCommitObserver extends MylObserver<List<PrivacySetEntity>, MRequest>{
    final PrivacySetEntity entity;
    final SettingPrivateDialog dialog;

    PrivacyCommitObserver(SettingPrivateDialog dialog, PrivacySetEntity entity) {
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_interplay_privacy_setting");
    }

    @Override
    public void onNext(MbaseResponse<List<PrivacySetEntity>> response) {
        super.onNext(response);
        // The list body is not read here; the response goes to dealStatus with a callback whose
        // onSuccess calls checkedPrivacy on the dialog.
        TokenManager.INSTANCE.dealStatus(response, dialog.getContext(), new PrivacyCommitCallback(this));
    }
}
