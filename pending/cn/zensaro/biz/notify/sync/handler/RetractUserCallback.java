/*
 * Carries a MessageRetractHandler and the operator profile across a user-info fetch, and resumes
 * the retraction with the fetched info (cast to UserProfile) only when i is 0; any other result
 * ends the retraction.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.group.UserProfile;
import cn.jpush.im.android.api.internal.UserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

final class RetractUserCallback extends UserInfoCallback {
    final MessageRetractHandler handler;
    final UserProfile profile;

    RetractUserCallback(MessageRetractHandler retractHandler, UserProfile operator) {
        this.handler = retractHandler;
        this.profile = operator;
    }

    @Override
    public final void gotResult(int i, String s, UserInfo info) {
        if (i == 0) {
            this.handler.handleRetract(profile, (UserProfile) info);
        }
    }
}
