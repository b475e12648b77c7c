/*
 * Receives the user ids looked up for a ChangeAdminTask. When at least one id came back, it sends
 * the group id and the first id to MessageTaskDispatcher.updateGroupTask with a new request id.
 * When the list is null or empty, it reports the lookup's status and message to the task's
 * callback instead.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;

import java.util.List;

final class ChangeAdminCallback extends
		UserInfoFetcher.MemberListCallback {
	final ChangeAdminTask task;

	ChangeAdminCallback(ChangeAdminTask task) {
		this.task = task;
	}

	@Override
	public final void gotResult(int status, String desc,
			List<Long> result) {
		if ((result == null) || (result.isEmpty())) {
			ResponseHelper.reportResult(task.callback, status,
					desc);
			return;
		}
		MessageTaskDispatcher.updateGroupTask(task.owner.groupID,
				result.get(0).longValue(), ResponseHelper.nextRequestId(),
				task.callback);
	}
}
