/*
 * Completes a SetNicknameTask once its lookup returns. On status 0 it sends the group id, the
 * first looked-up id and the new nickname to MessageTaskDispatcher.setGroupName, so a status-0
 * result must carry at least one id. Any other status is reported to the task's callback.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;

import java.util.List;

final class SetNicknameCallback extends
		UserInfoFetcher.MemberListCallback {
	final SetNicknameTask task;

	SetNicknameCallback(SetNicknameTask task) {
		this.task = task;
	}

	@Override
	public final void gotResult(int status, String desc, List<Long> ids) {
		if (status == 0) {
			MessageTaskDispatcher.setGroupName(task.owner.groupID,
					ids.get(0).longValue(), task.nickname,
					ResponseHelper.nextRequestId(), task.callback);
		} else {
			ResponseHelper.reportResult(task.callback, status, desc);
		}
	}
}
