/*
 * Carries a member-nickname change into Task.submit. call starts fetchUserIds for the username and
 * app key with a SetNicknameCallback and returns null right away. That callback then reads owner,
 * nickname and callback from this object.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.UserInfoFetcher;
import sdk.api.im.callback.ExtraInfo;

import java.util.concurrent.Callable;

final class SetNicknameTask implements Callable {
	final GroupInfoCache owner;
	final String username;
	final String appKey;
	final String nickname;
	final ExtraInfo callback;

	SetNicknameTask(GroupInfoCache owner, String username,
			String appKey, String nickname, ExtraInfo callback) {
		this.owner = owner;
		this.username = username;
		this.appKey = appKey;
		this.nickname = nickname;
		this.callback = callback;
	}

	@Override
	public final Object call() {
		UserInfoFetcher.fetchUserIds(username, appKey,
				new SetNicknameCallback(this));
		return null;
	}
}
