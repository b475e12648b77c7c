/*
 * Holds the arguments of a group-admin change so GroupInfoCache.changeGroupAdmin can hand it to
 * Task.submit. call starts the username-to-id lookup with a ChangeAdminCallback and returns null
 * right away, and that callback finishes the request.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.UserInfoFetcher;
import sdk.api.im.callback.ExtraInfo;

import java.util.concurrent.Callable;

final class ChangeAdminTask implements Callable {
	final GroupInfoCache owner;
	final String username;
	final String appKey;
	final ExtraInfo callback;

	ChangeAdminTask(GroupInfoCache owner, String username,
			String appKey, ExtraInfo callback) {
		this.owner = owner;
		this.username = username;
		this.appKey = appKey;
		this.callback = callback;
	}

	@Override
	public final Object call() {
		UserInfoFetcher.fetchUserIds(username, appKey,
				new ChangeAdminCallback(this));
		return null;
	}
}
