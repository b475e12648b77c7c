/*
 * Carries a member-silence request into Task.submit. call starts the username lookup with a
 * SetMemSilenceCallback and returns null at once, and that callback later reads owner, silence and
 * callback from this object to send the request.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.UserInfoFetcher;
import sdk.api.im.callback.ExtraInfo;

import java.util.concurrent.Callable;

final class SetMemSilenceTask implements Callable {
	final GroupInfoCache owner;
	final String username;
	final String appKey;
	final ExtraInfo callback;
	final boolean silence;

	SetMemSilenceTask(GroupInfoCache owner, String username,
			String appKey, ExtraInfo callback, boolean silence) {
		this.owner = owner;
		this.username = username;
		this.appKey = appKey;
		this.callback = callback;
		this.silence = silence;
	}

	@Override
	public final Object call() {
		UserInfoFetcher.fetchUserIds(username, appKey,
				new SetMemSilenceCallback(this));
		return null;
	}
}
