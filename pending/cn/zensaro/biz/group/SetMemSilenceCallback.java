/*
 * Finishes a SetMemSilenceTask once its username lookup returns. A null id list reports the
 * lookup's status and message to the task callback. Otherwise the group id, the silence flag and
 * the whole id list, even an empty one, go to MessageTaskDispatcher.createChatRoom with a new
 * request id.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;

import java.util.List;

final class SetMemSilenceCallback extends
		UserInfoFetcher.MemberListCallback {
	final SetMemSilenceTask task;

	SetMemSilenceCallback(SetMemSilenceTask task) {
		this.task = task;
	}

	@Override
	public final void gotResult(int status, String desc, List<Long> ids) {
		if (ids == null) {
			ResponseHelper.reportResult(task.callback, status, desc);
			return;
		}
		MessageTaskDispatcher.createChatRoom(task.owner.groupID,
				task.silence, ids, ResponseHelper.nextRequestId(),
				task.callback);
	}
}
