/*
 * Finishes a getMeDataAndSave answer. onRequest sends the same request again with the same
 * callback. onSuccess copies the answered user's profile into SpUtils storage and then calls the
 * callback.
 */
package com.fenvino.android.chat;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.UserInfo;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.SpUtils;

class AccountSaveStatusCallback implements RequestListener {

    final AccountSaveObserver observer;
    final MbaseResponse response;

    AccountSaveStatusCallback(AccountSaveObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Starts a fresh getMeDataAndSave with the same id and callback; this answer's data is not
        // used.
        observer.repository.getMeDataAndSave(observer.userId,observer.callback);
    }

    @Override
    public void onSuccess() {
        // Each group of keys is written only when its section is present, so a missing section
        // leaves earlier stored values in place; a missing user or an empty answer writes nothing.
        if (response.getData() != null) {
            Map<String, UserInfo> userInfoMap = (Map<String, UserInfo>) response.getData();
            UserInfo userInfo = userInfoMap.get(observer.userId);
            if (userInfo != null) {
                if (userInfo.getBase() != null) {
                    SpUtils.getInstance().put("NICKNAME", userInfo.getBase().getAccountNickName());
                    SpUtils.getInstance().put("HEADPATH", userInfo.getBase().getHeadAvatar());
                }
                if (userInfo.getEdu() != null) {
                    SpUtils.getInstance().put("COLLEGE_NAME", userInfo.getEdu().getOrgName());
                    SpUtils.getInstance().put("COLLEGE_ID", userInfo.getEdu().getOrgId());
                }
                if (userInfo.getGrade() != null) {
                    SpUtils.getInstance().put("GRADE_NAME", userInfo.getGrade().getGradeName());
                    SpUtils.getInstance().put("GRADE_ID", userInfo.getGrade().getGradeId());
                }
            }
        }
        // Called whether or not anything was written.
        if (this.observer.callback != null){
            this.observer.callback.onSuccess();
        }

    }
}
