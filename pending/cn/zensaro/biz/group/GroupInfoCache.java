/*
 * Extends GroupInfo with a per-group member cache and implements the GroupApi calls for one group.
 * Members sit in a synchronized, insertion-ordered map keyed by user id, and reads go through
 * ensureMembersLoaded. That method fills the map from GroupCacheStore and, when asked, starts a
 * GetGroupMembersTask whose success reloads the map from the store. membersLoaded comes from the
 * store or, when the map is filled directly, is false if any record has join time 0, and member
 * lists are sorted only while it is true. Write calls check arguments through ResponseHelper, turn
 * users into ids and pass them to MessageTaskDispatcher with a new request id, while the owner id,
 * no-disturb, block flag and maximum member count are read lazily from stored fields.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import cn.zensaro.biz.ChatBroadcaster;
import cn.zensaro.biz.ChatBroadcaster.DbFieldReader;
import cn.zensaro.biz.ChatBroadcaster.GroupCacheStore;
import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.cache.AvatarUtils;
import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.cache.InputChecks;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.db.CacheStore;
import cn.zensaro.biz.httptask.task.GetAnnouncementsTask;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetSilenceListTask;
import cn.zensaro.biz.httptask.task.GetUserSilenceInfoTask;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;
import cn.zensaro.biz.upload.AvatarUploader;
import cn.zensaro.common.task.Task;
import cn.jpush.im.android.api.callback.BitmapCallback;
import cn.jpush.im.android.api.callback.GroupInfoCallback;
import cn.jpush.im.android.api.callback.GroupMembersCallback;
import cn.jpush.im.android.api.callback.PublishAnnouncementCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.SilenceInfo;
import cn.jpush.im.android.api.model.UserInfo;
import sdk.api.im.callback.ExtraInfo;
import sdk.core.base.io.FileUtils;
import sdk.core.base.log.Logger;
import sdk.core.config.app.AppKeyProvider;
import sdk.core.im.account.AccountState;
import sdk.core.im.api.GroupApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupInfoCache extends GroupInfo implements GroupApi {
	/**
	 * Text passed to argument checks, log calls and stored-field reads, looked up by index; the
	 * static block fills all 60 slots through decode.
	 */
	private static final String[] strings;
	private static final String[] fetchMembersStrings;
	private static final String announcementsString;
	private static final String[] avatarCopyStrings;

	static {
		// Runs once when the class loads, so every table is filled before any instance method
		// reads it.
		strings = new String[60];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = decode("", 32, 87, 53, 113, 21);
		}
		fetchMembersStrings = new String[] { decode("", 26, 78, 98, 83, 11),
				decode("", 26, 78, 98, 83, 11) };
		announcementsString = decode("", 49, 15, 69, 68, 60);
		avatarCopyStrings = new String[] { decode("", 84, 63, 30, 68, 111),
				decode("", 84, 63, 30, 68, 111) };
	}

	/**
	 * Member cache keyed by user id. The synchronizedMap wrapper makes single get and put calls
	 * atomic across threads, and multi-step updates also run inside synchronized methods of this
	 * object.
	 */
	private Map<Long, GroupMemberRecord> groupMembers;
	/**
	 * A value of -1 means not yet known: getOwnerId then loads it from GroupCacheStore, and
	 * resetOwnerId puts it back to -1.
	 */
	private long ownerId;
	/**
	 * Volatile because the fetchMembers callback writes it while isMembersLoaded and
	 * buildMemberNames read it without taking this object's lock.
	 */
	private volatile boolean membersLoaded;

	public GroupInfoCache() {
		// LinkedHashMap keeps members in insertion order, which is the order lists are returned in
		// while membersLoaded is false and no sort runs.
		groupMembers = Collections.synchronizedMap(new LinkedHashMap());
		ownerId = -1L;
		membersLoaded = false;
	}

	// strings are stored XOR-ed with a key of five values that repeats along the text
	private static String decode(String encoded, int k0, int k1, int k2,
			int k3, int k4) {
		// The key is chosen by i % 5: position 7 gives slot 2, so that char is XOR-ed with k2.
		// Interning makes equal results share one String instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int slot = i % 5;
			int key = slot == 0 ? k0 : slot == 1 ? k1 : slot == 2 ? k2
					: slot == 3 ? k3 : k4;
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private void updateKeepers(List<UserInfo> userinfos, boolean add,
			final ExtraInfo info) {
		// Shared by addGroupKeeper and removeGroupKeeper. If the first check fails the method
		// returns without reporting anything itself, while a failing user-list check reports
		// 871301. The ids then go to exitGroup when add is true and to syncGroupMembers when it is
		// false.
		if (!ResponseHelper
				.checkArgs((add) ? strings[4] : strings[5], info))
			return;

		if (!ResponseHelper.checkArgs(strings[3],
				new Object[] { userinfos })) {
			ResponseHelper.reportResult(info, 871301, strings[1]);
			return;
		}

		// Ids keep the order of userinfos and duplicates stay, unlike the HashSet used by the
		// silence calls.
		List<Long> list = new ArrayList();
		for (UserInfo userinfo : userinfos) {
			list.add(Long.valueOf(userinfo.getUserID()));
		}
		long groupId = groupID;
		long requestId = ResponseHelper.nextRequestId();
		if (add)
			MessageTaskDispatcher.exitGroup(groupId, list, requestId, info);
		else
			MessageTaskDispatcher.syncGroupMembers(groupId, list,
					requestId, info);
	}

	/**
	 * An empty map triggers a full reload from the store. A non-empty map is kept and only
	 * refreshed from the server when should_fetch is true and membersLoaded is false. Callers that
	 * only want cached data, such as getMember, getMemberIds and buildMemberNames, pass false so
	 * no member task starts.
	 */
	private synchronized void ensureMembersLoaded(boolean should_fetch) {
		if (groupMembers.size() == 0) {
			loadMembers(should_fetch);
		} else {
			if ((!membersLoaded) && (should_fetch)) {
				Logger.info(strings[10], strings[11]);
				fetchMembers();
			}
		}
	}

	private synchronized void loadMembers(boolean should_fetch) {
		// The map is cleared before the store read, so an empty or null store result leaves the
		// cache empty rather than holding old members.
		groupMembers.clear();
		Map map = GroupCacheStore.loadMembers(groupID);
		// membersLoaded is taken from the store even when the store holds no members.
		membersLoaded = GroupCacheStore.isMembersLoaded(groupID);

		if ((map == null) || (map.isEmpty())) {
			if (should_fetch) {
				Logger.info(strings[10], strings[12]);
				fetchMembers();
			}
		} else {
			// The stored members are put into the map after the member task has been started. That
			// task's callback later replaces them if its reload from the store is non-empty.
			if ((!membersLoaded) && (should_fetch)) {
				Logger.info(strings[10], strings[11]);
				fetchMembers();
			}
			groupMembers.putAll(map);
		}
	}

	private long getOwnerId() {
		// If the store also returns -1, the sentinel stays and the store is asked again on the
		// next call.
		if (-1L == ownerId) {
			ownerId = GroupCacheStore.loadOwnerId(groupID);
		}
		return ownerId;
	}

	/**
	 * Unlike getMember, this passes true, so an empty or incomplete cache also starts a server
	 * fetch. The lookup still reads the map as it stands when ensureMembersLoaded returns.
	 */
	private GroupMemberInfo findMember(long userId) {
		ensureMembersLoaded(true);
		return groupMembers.get(userId);
	}

	/**
	 * The task's own result list is not used. On status 0 the members are read back from
	 * GroupCacheStore, and the map is replaced only when that read is non-empty, so an empty
	 * reload keeps the current members. Any other status only writes a debug log.
	 */
	private synchronized void fetchMembers() {
		new GetGroupMembersTask(groupID, new GroupMembersCallback() {
			@Override
			public final void gotResult(int status, String desc,
					List<UserInfo> infos) {
				if (status == 0) {
					Map map = GroupCacheStore
							.loadMembers(groupID);
					GroupInfoCache.this.membersLoaded = GroupCacheStore
							.isMembersLoaded(groupID);

					if ((map != null) && (!map.isEmpty())) {
						groupMembers.clear();
						groupMembers.putAll(map);
					}
				} else {
					Logger.debug(fetchMembersStrings[0],
							fetchMembersStrings[1]);
				}
			}
		}, false, false).execute();
	}

	/**
	 * Forces the next getOwnerId call to reload the owner id from GroupCacheStore.
	 */
	public final void resetOwnerId() {
		ownerId = -1L;
	}

	public final void setFlag(int n) {
		flag = n;
	}

	public final void setGroupId(long n) {
		groupID = n;
	}

	/**
	 * Only edits a populated cache: the old owner's record becomes group_member and the new
	 * owner's becomes group_owner, each skipped if absent. ownerId also changes only when the map
	 * is non-empty, so with an empty cache the previous or unloaded owner id stays.
	 */
	public final synchronized void updateRoles(long oldOwner, long newOwner) {
		if (groupMembers.size() > 0) {
			GroupMemberRecord record = groupMembers.get(oldOwner);
			if (record != null) {
				record.setType(GroupMemberInfo.Type.group_member.getValue());
			}
			GroupMemberRecord record1 = groupMembers.get(newOwner);
			if (record1 != null) {
				record1.setType(GroupMemberInfo.Type.group_owner.getValue());
			}
			ownerId = newOwner;
		}
	}

	/**
	 * Changes only a cached record and sends nothing to the server. A null nickname, an empty
	 * cache or an unknown id leaves everything as it was.
	 */
	public final void setMemberNickname(long userId, String nickname) {
		if ((groupMembers.size() > 0) && (nickname != null)) {
			GroupMemberRecord record = groupMembers.get(userId);
			if (record != null) {
				record.setNickname(nickname);
			}
		}
	}

	/**
	 * Copies the basic group fields from other. noDisturb is copied only when flag is true and
	 * groupBlocked only when flag1 is true; otherwise this object keeps its own values. Members
	 * and ownerId are not copied.
	 */
	public final void copyFrom(GroupInfoCache other, boolean flag, boolean flag1) {
		groupID = other.groupID;
		maxMemberCount = other.maxMemberCount;
		groupDescription = other.groupDescription;
		joinMode = other.joinMode;
		blockState = other.blockState;
		groupName = other.groupName;
		avatarUrl = other.avatarUrl;
		if (flag) {
			noDisturb = other.noDisturb;
		}
		if (flag1) {
			groupBlocked = other.groupBlocked;
		}
	}

	public final void setAppKey(String key) {
		appKey = key;
	}

	/**
	 * Replaces the cache with the given records, each cast to GroupMemberRecord. With a null or
	 * empty list the map stays empty and membersLoaded keeps its previous value. Otherwise join
	 * times 5, 0 and 7, for example, leave membersLoaded false because one of them is 0.
	 */
	public final synchronized <T extends GroupMemberInfo> void setMembers(
			Collection<T> list) {
		groupMembers.clear();

		if ((list == null) || (list.isEmpty())) {
			return;
		}

		membersLoaded = true;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if (((GroupMemberRecord) obj).getJoinTime() == 0L)
				membersLoaded = false;
			groupMembers.put(Long.valueOf(((GroupMemberRecord) obj)
					.getUid()), (GroupMemberRecord) obj);
		}
	}

	/**
	 * Applies type to each listed id that is cached; unknown ids are skipped, and a null list or
	 * empty cache makes the call do nothing.
	 */
	public final synchronized void setMemberType(List<Long> list, int type) {
		if ((list == null) || (groupMembers.size() <= 0)) {
			return;
		}

		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Long userId = (Long) iterator.next();
			GroupMemberRecord record = groupMembers.get(userId);
			if (record != null)
				record.setType(type);
		}
	}

	/**
	 * Only the cached silence flag changes and no request is sent; ids missing from the cache are
	 * skipped.
	 */
	public final synchronized void setKeepSilence(List<Long> list,
			boolean is_keeped_nospeak) {
		if ((list == null) || (groupMembers.size() <= 0)) {
			return;
		}

		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Long userId = (Long) iterator.next();
			GroupMemberRecord record = groupMembers.get(userId);
			if (record != null)
				record.setKeepSilence(is_keeped_nospeak);
		}
	}

	/**
	 * Replaces the cache with the entries of map. With a non-empty map, membersLoaded becomes true
	 * unless some record has join time 0.
	 */
	public final synchronized void setMemberMap(Map<Long, GroupMemberRecord> map) {
		groupMembers.clear();
		if ((map == null) || (map.isEmpty())) {
			Iterator iterator = groupMembers.values()
					.iterator();
			while (iterator.hasNext()) {
				GroupMemberRecord record = (GroupMemberRecord) iterator
						.next();
				if (record.getJoinTime() == 0L) {
					membersLoaded = false;
					return;
				}
			}
		} else {
			membersLoaded = true;
			groupMembers.putAll(map);

			Iterator iterator = groupMembers.values()
					.iterator();
			while (iterator.hasNext()) {
				GroupMemberRecord record = (GroupMemberRecord) iterator
						.next();
				if (record.getJoinTime() == 0L)
					membersLoaded = false;
			}
		}
	}

	@Override
	public void addGroupBlacklist(List<UserInfo> list, final ExtraInfo extra) {
		// Both checks use the label strings[47]. A failing user-list check reports 871301, and the
		// user ids go in list order to setGroupAdmins.
		if (!ResponseHelper.checkArgs(strings[47], extra))
			return;

		if (!ResponseHelper.checkArgs(strings[47],
				new Object[] { list })) {
			ResponseHelper.reportResult(extra, 871301, strings[1]);
			return;
		}

		List<Long> l = new ArrayList<Long>();
		for (UserInfo info : list) {
			l.add(info.getUserID());
		}

		MessageTaskDispatcher.setGroupAdmins(groupID, l,
				ResponseHelper.nextRequestId(), extra);
	}

	@Override
	public void addGroupKeeper(List<UserInfo> list, final ExtraInfo extra) {
		updateKeepers(list, true, extra);
	}

	@Override
	public void addGroupSilenceWithTime(Collection<UserInfo> userinfos,
			long time, final ExtraInfo extra) {
		// A negative time is rejected with 871301 just like a failing user check, and time 0 is
		// accepted. Ids go into a HashSet, so a user listed twice is sent once and the list order
		// is lost.
		if (!ResponseHelper.checkArgs(strings[17], extra))
			return;

		if ((!ResponseHelper.checkArgs(strings[17], userinfos))
				|| (time < 0)) {
			ResponseHelper.reportResult(extra, 871301, strings[1]);
			return;
		}

		Set<Long> ids = new HashSet<Long>();
		for (UserInfo info : userinfos) {
			ids.add(info.getUserID());
		}

		MessageTaskDispatcher.addGroupMembers(groupID, time, ids,
				ResponseHelper.nextRequestId(), extra);
	}

	/**
	 * Reads the cache without starting a server fetch and returns null for an id that is not
	 * cached.
	 */
	public final GroupMemberInfo getMember(long userid) {
		ensureMembersLoaded(false);
		return groupMembers.get(userid);
	}

	/**
	 * Returns a copy in insertion order, so callers can iterate it while the cache changes.
	 */
	public final Set<Long> getMemberIds() {
		ensureMembersLoaded(false);
		return new LinkedHashSet<Long>(groupMembers.keySet());
	}

	public final void setBlockState(int state) {
		blockState = state;
	}

	public final void setGroupName(String name) {
		groupName = name;
	}

	/**
	 * Removes only the cached entries; a null list does nothing and unknown ids are ignored.
	 */
	public final synchronized void removeMembers(Collection<Long> list) {
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				Long userId = (Long) iterator.next();
				groupMembers.remove(userId);
			}
		}
	}

	/**
	 * Merges only into a non-empty cache. Merging into an empty map would stop ensureMembersLoaded
	 * from reloading the full member list. Ids already present are overwritten.
	 */
	public final synchronized void addMembers(
			Map<Long, GroupMemberRecord> map) {
		if ((map != null) && (groupMembers.size() > 0))
			groupMembers.putAll(map);
	}

	public final void setJoinMode(int mode) {
		joinMode = mode;
	}

	public final void setOwnerId(long owner_id) {
		ownerId = owner_id;
	}

	public final void setDescription(String descr) {
		groupDescription = descr;
	}

	public final boolean isMembersLoaded() {
		return this.membersLoaded;
	}

	/**
	 * The username is checked here and a bad one reports 871303. The id lookup and the dispatch
	 * then run from the ChangeAdminTask handed to Task.submit.
	 */
	@Override
	public void changeGroupAdmin(String username, String appkey, ExtraInfo info) {
		if (!ResponseHelper.checkArgs(strings[32], info))
			return;

		if (!InputChecks.isValidUsername(username)) {
			ResponseHelper.reportResult(info, 871303, strings[24]);
			return;
		}

		Task.submit(new ChangeAdminTask(this, username, appkey, info));
	}

	@Override
	public void changeGroupType(GroupBasicInfo.Type type, final ExtraInfo info) {
		// The type check runs before the checkArgs call on info, so a null or unknown type reports
		// 871301 first. A valid type is sent as its numeric value through updateUserInfo.
		if ((type == null) || (type == GroupBasicInfo.Type.unknown)) {
			ResponseHelper.reportResult(info, 871301, strings[1]);
			return;
		}

		if (!ResponseHelper.checkArgs(strings[31], info))
			return;

		int val = type.getValue();
		MessageTaskDispatcher.updateUserInfo(groupID, val,
				ResponseHelper.nextRequestId(), info);
	}

	public final void setAvatarUrl(String url) {
		avatarUrl = url;
	}

	public final void setMaxMemberCount(int count) {
		maxMemberCount = count;
	}

	@Override
	public void delGroupAnnouncement(int id, final ExtraInfo info) {
		if (!ResponseHelper.checkArgs(strings[59], info))
			return;

		// The announcement id is passed to removeBlacklist without a range check.
		MessageTaskDispatcher.removeBlacklist(groupID, id,
				ResponseHelper.nextRequestId(), info);
	}

	@Override
	public void delGroupBlacklist(List<UserInfo> uinfos, final ExtraInfo info) {
		// Uses the same two checks as addGroupBlacklist with the label strings[28], then sends the
		// ids in list order through setGroupOwner.
		if (!ResponseHelper.checkArgs(strings[28], info))
			return;

		if (!ResponseHelper.checkArgs(strings[28],
				new Object[] { uinfos })) {
			ResponseHelper.reportResult(info, 871301, strings[1]);
			return;
		}

		List<Long> list = new ArrayList();
		for (UserInfo u : uinfos) {
			list.add(u.getUserID());
		}

		MessageTaskDispatcher.setGroupOwner(groupID, list,
				ResponseHelper.nextRequestId(), info);
	}

	@Override
	public void delGroupSilence(Collection<UserInfo> uinfos,
			final ExtraInfo info) {
		if (!ResponseHelper.checkArgs(strings[0], info))
			return;

		if (!ResponseHelper.checkArgs(strings[0], uinfos)) {
			ResponseHelper.reportResult(info, 871301, strings[1]);
			return;
		}

		// A HashSet collapses duplicate users before removeGroupMembers is called.
		Set<Long> ids = new HashSet<Long>();
		for (UserInfo u : uinfos)
			ids.add(u.getUserID());

		MessageTaskDispatcher.removeGroupMembers(groupID, ids,
				ResponseHelper.nextRequestId(), info);
	}

	/**
	 * Builds a title from at most five member display names, sorted first only while membersLoaded
	 * is true. With no cached members it falls back to group_name, or to the group id when
	 * group_name is empty. For example, eight loaded members give the five that sort first.
	 */
	public final String buildMemberNames(String group_name) {
		StringBuilder builder = new StringBuilder();
		ensureMembersLoaded(false);
		List<GroupMemberInfo> _members = new ArrayList<GroupMemberInfo>(
				groupMembers.values());
		if ((_members.size() > 0) && (membersLoaded)) {
			Collections.sort(_members,
					new ResponseHelper.MemberOrderComparator());
		}
		// subList is a view of the local copy _members, so trimming it leaves the cache untouched.
		_members = _members.size() > 5 ? _members.subList(0, 5)
				: _members;
		if ((_members == null) || (_members.size() <= 0)) {
			if (!TextUtils.isEmpty(group_name)) {
				Logger.debug(strings[7],
						strings[25]);
				builder.append(group_name);
			} else {
				Logger.debug(strings[7],
						strings[26]);
				builder.append(getGroupID());
			}
		} else {
			for (int i = 0; i < _members.size(); ++i) {
				GroupMemberInfo member = (GroupMemberInfo) _members
						.get(i);
				builder.append(member.getDisplayName());
				if (i + 1 < _members.size()) {
					builder.append("");
				}
			}
		}
		return builder.toString();
	}

	public final void setNoDisturb2(int noDisturb) {
		this.noDisturb = noDisturb;
	}

	public final void setGroupBlocked(int blocked) {
		groupBlocked = blocked;
	}

	/**
	 * When CacheStore.isFresh returns false, the stored announcements are reported with status 0
	 * and no request is made. Otherwise a logged-in session fetches them and sorts them with
	 * AnnouncementComparator before reporting. A logged-out session gets 871310, and a failed
	 * fetch passes its own status and message through.
	 */
	@Override
	public void getAnnouncementsByOrder(final RequestCallback<List<GroupAnnouncement>> callback) {
		if (!ResponseHelper.checkPrecondition(strings[14], callback))
			return;

		CacheStore.open();
		if (!CacheStore.isFresh(groupID)) {
			CacheStore.open();
			List<GroupAnnouncement> list = CacheStore.loadAnnouncements(groupID);
			ResponseHelper.reportResult(callback, 0, strings[15], list);
			return;
		}

		if (SessionManager.isLoggedIn()) {
			new GetAnnouncementsTask(groupID, new RequestCallback<List<GroupAnnouncement>>() {
				@Override
				public final void gotResult(int status, String desc,
						List<GroupAnnouncement> infos) {
					if (status == 0) {
						Collections.sort(infos,
								new ResponseHelper.AnnouncementComparator());
						ResponseHelper.reportResult(callback, 0,
								announcementsString, infos);
					} else {
						ResponseHelper.reportResult(callback, status, desc);
					}
				}
			}, false).execute();
		} else {
			ResponseHelper.reportResult(callback, 871310, strings[16]);
		}
	}

	@Override
	public void getAvatarBitmap(final BitmapCallback callback) {
		AvatarUtils.loadAvatar(avatarUrl, callback);
	}

	@Override
	public File getAvatarFile() {
		return AvatarUtils.getAvatarFile(avatarUrl);
	}

	@Override
	public void getBigAvatarBitmap(BitmapCallback callback) {
		AvatarUtils.loadBigAvatar(avatarUrl, callback);
	}

	@Override
	public File getBigAvatarFile() {
		return AvatarUtils.getBigAvatarFile(avatarUrl);
	}

	@Override
	public void getGroupBlackList(RequestCallback<List<UserInfo>> callback) {
		if (!ResponseHelper.checkArgs(strings[52], callback))
			return;

		new GetBlackListTask(groupID, callback, false).execute();
	}

	/**
	 * Passes true to ensureMembersLoaded, so an incomplete cache also starts a fetch, but the
	 * keepers are filtered from the map as it is when that call returns.
	 */
	@Override
	public List<GroupMemberInfo> getGroupKeeperMemberInfos() {
		if (!ResponseHelper.checkPrecondition(strings[18], null))
			return null;

		ensureMembersLoaded(true);
		List<GroupMemberInfo> members = new ArrayList<GroupMemberInfo>();
		for (GroupMemberInfo member : groupMembers.values()) {
			if (member.getType() == GroupMemberInfo.Type.group_keeper) {
				members.add(member);
			}
		}
		if ((members.size() > 0) && (membersLoaded)) {
			Collections.sort(members,
					new ResponseHelper.MemberOrderComparator());
		}
		return members;
	}

	@Override
	public List<UserInfo> getGroupKeepers() {
		// The user list is built from getGroupKeeperMemberInfos in the same order, mapped to
		// UserInfo.
		if (!ResponseHelper.checkPrecondition(strings[55], null))
			return null;

		List<GroupMemberInfo> keepers = getGroupKeeperMemberInfos();
		List<UserInfo> users = new ArrayList<UserInfo>();
		for (GroupMemberInfo member : keepers) {
			users.add(member.getUserInfo());
		}
		return users;
	}

	/**
	 * A null username logs a warning and returns null, and an empty appkey falls back to
	 * AppKeyProvider.getAppKey(). The lookup uses findMember, so a miss can start a member fetch
	 * and is logged as an error.
	 */
	@Override
	public GroupMemberInfo getGroupMember(String username, String appkey) {
		if (!ResponseHelper.checkPrecondition(strings[57], null))
			return null;

		if (username == null) {
			Logger.warn(strings[7],
					strings[56]);
			return null;
		}

		if (TextUtils.isEmpty(appkey)) {
			appkey = AppKeyProvider.getAppKey();
		}
		Long uid = UserInfoFetcher.resolveUserId(username, appkey);
		GroupMemberInfo info = findMember(uid.longValue());
		if (info == null)
			Logger.error(strings[7],
					strings[58]);
		return info;
	}

	@Override
	public UserInfo getGroupMemberInfo(String username) {
		// Always uses the app key from AppKeyProvider, which getGroupMember would also pick for an
		// empty appkey.
		return getGroupMemberInfo(username, AppKeyProvider.getAppKey());
	}

	@Override
	public UserInfo getGroupMemberInfo(String username, String appkey) {
		if (!ResponseHelper
				.checkPrecondition(strings[46], null)) {
			return null;
		}
		GroupMemberInfo member = getGroupMember(username, appkey);
		if (member == null) {
			return null;
		}

		return member.getUserInfo();
	}

	@Override
	public List<GroupMemberInfo> getGroupMemberInfos() {
		if (!ResponseHelper.checkPrecondition(strings[29], null))
			return null;

		ensureMembersLoaded(true);
		List<GroupMemberInfo> members = new ArrayList<GroupMemberInfo>(
				groupMembers.values());
		if ((members.size() > 0) && (membersLoaded)) {
			Collections.sort(members,
					new ResponseHelper.MemberOrderComparator());
		}
		return members;
	}

	@Override
	public void getGroupMemberSilence(String username, String appkey,
			final RequestCallback<SilenceInfo> callback) {
		if (!ResponseHelper.checkArgs(strings[49], callback))
			return;

		// The username is resolved to ids first. Only status 0 with at least one id starts
		// GetUserSilenceInfoTask for the first id; any other outcome reports the lookup's status
		// and message.
		UserInfoFetcher.fetchUserIds(username, appkey,
				new UserInfoFetcher.MemberListCallback() {
					@Override
					public final void gotResult(int status, String desc,
							List<Long> ids) {
						if ((status == 0) && (ids != null)
								&& (ids.size() > 0)) {
							new GetUserSilenceInfoTask(
									GetUserSilenceInfoTask.Type.GROUP, groupID,
									ids.get(0).longValue(), callback, false)
									.execute();
						} else {
							ResponseHelper
									.reportResult(callback, status, desc);
						}
					}
				});
	}

	@Override
	public List<UserInfo> getGroupMembers() {
		if (!ResponseHelper
				.checkPrecondition(strings[48], null)) {
			return null;
		}

		List<GroupMemberInfo> members = getGroupMemberInfos();
		List<UserInfo> users = new ArrayList<UserInfo>();
		for (GroupMemberInfo member : members) {
			users.add(member.getUserInfo());
		}
		return users;
	}

	@Override
	public String getGroupOwner() {
		// Turns the cached or stored owner id into a username through UserInfoFetcher, so an owner
		// id of -1 is passed on as is.
		return UserInfoFetcher.getUsername(getOwnerId());
	}

	@Override
	public void getGroupSilenceList(RequestCallback<List<SilenceInfo>> callback) {
		if (!ResponseHelper.checkArgs(strings[6], callback))
			return;

		new GetSilenceListTask(groupID, callback, false).execute();
	}

	@Override
	public List<GroupMemberInfo> getGroupSilenceMemberInfos() {
		if (!ResponseHelper.checkPrecondition(strings[19], null))
			return null;

		ensureMembersLoaded(true);
		List<GroupMemberInfo> silences = new ArrayList<GroupMemberInfo>();
		for (GroupMemberInfo member : groupMembers.values()) {
			if (member.isKeepSilence()) {
				silences.add(member);
			}
		}
		if ((silences.size() > 0) && (membersLoaded)) {
			Collections.sort(silences,
					new ResponseHelper.MemberOrderComparator());
		}
		return silences;
	}

	@Override
	public List<UserInfo> getGroupSilenceMembers() {
		if (!ResponseHelper.checkPrecondition(strings[20], null))
			return null;

		List<UserInfo> list = new ArrayList<UserInfo>();
		for (GroupMemberInfo member : getGroupSilenceMemberInfos()) {
			list.add(member.getUserInfo());
		}
		return list;
	}

	/**
	 * A count of 0 means unknown. The stored field is read first, and if it is still 0 a
	 * GetGroupInfoTask is started whose success callback saves the server value. While the count
	 * stays 0 this method returns 500.
	 */
	@Override
	public int getMaxMemberCount() {
		if (maxMemberCount == 0) {
			maxMemberCount = DbFieldReader.readMaxMemberCount(groupID);
			if (maxMemberCount == 0) {
				Logger.debug(strings[7], strings[27]);
				new GetGroupInfoTask(groupID, new GroupInfoCallback() {
					@Override
					public final void gotResult(int status, String desc, GroupInfo info) {
						if (status == 0) {
							GroupInfoCache.this.maxMemberCount = info.getMaxMemberCount();
						}
					}
				}, false, false).execute();
			}
		}

		return (maxMemberCount == 0) ? 500 : maxMemberCount;
	}

	@Override
	public int getNoDisturb() {
		// -1 marks a value not yet read; it is loaded once with DbFieldReader.readField and the
		// key strings[2], then kept.
		if (-1 == noDisturb) {
			noDisturb = DbFieldReader.readField(groupID, strings[2]);
		}

		return noDisturb;
	}

	@Override
	public String getOwnerAppkey() {
		return UserInfoFetcher.getAppKey(getOwnerId());
	}

	@Override
	public GroupMemberInfo getOwnerMemberInfo() {
		if (!ResponseHelper.checkPrecondition(strings[13], null))
			return null;

		return findMember(getOwnerId());
	}

	@Override
	public int isGroupBlocked() {
		// Uses the same -1 sentinel as getNoDisturb, reading the stored field with the key
		// strings[21].
		if (-1 == groupBlocked) {
			groupBlocked = DbFieldReader.readField(groupID, strings[21]);
		}
		return groupBlocked;
	}

	/**
	 * Returns false both when the member is not found and when the member is not silenced; only
	 * the not-found case writes a log.
	 */
	@Override
	public boolean isKeepSilence(String userName, String appKey) {
		if (!ResponseHelper.checkPrecondition(strings[44], null))
			return false;

		GroupMemberInfo member = getGroupMember(userName, appKey);
		if (member != null) {
			return member.isKeepSilence();
		}
		Logger.info(strings[7],
				strings[45]);
		return false;
	}

	@Override
	public void publishGroupAnnouncement(String content, Boolean top_flag,
			PublishAnnouncementCallback callback) {
		// Invalid content reports 871306 before any dispatch. top_flag is unboxed, so a null
		// Boolean throws NullPointerException once the content has passed.
		if (!ResponseHelper.checkArgs(strings[50], callback))
			return;

		if (!InputChecks.isValidAnnouncement(content)) {
			ResponseHelper.reportResult(callback, 871306, strings[51]);
			return;
		}
		MessageTaskDispatcher.setUserMute(groupID, content,
				top_flag.booleanValue(), ResponseHelper.nextRequestId(),
				callback);
	}

	@Override
	public void removeGroupKeeper(List<UserInfo> uinfos, final ExtraInfo extra) {
		updateKeepers(uinfos, false, extra);
	}

	/**
	 * Only block == 1 goes to cancelTask, and every other value, including 0 and -1, goes to
	 * dropFriend. Both calls use the current account uid, and no argument check runs here.
	 */
	@Override
	public void setBlockGroupMessage(int block, final ExtraInfo extra) {
		if (block == 1)
			MessageTaskDispatcher.cancelTask(groupID,
					AccountState.getCurrentUid(), extra);
		else
			MessageTaskDispatcher.dropFriend(groupID, AccountState.getCurrentUid(),
					extra);
	}

	/**
	 * The username is checked here with 871303. The lookup and dispatch run in a SetMemSilenceTask
	 * that carries block as its silence flag.
	 */
	@Override
	public void setGroupMemSilence(String username, String appkey,
			boolean block, final ExtraInfo extra) {
		if (!ResponseHelper.checkArgs(strings[33], extra))
			return;

		if (!InputChecks.isValidUsername(username)) {
			ResponseHelper.reportResult(extra, 871303, strings[24]);
			return;
		}

		Task.submit(new SetMemSilenceTask(this, username, appkey, extra, block));
	}

	/**
	 * The username is checked first (871303) and then the new nickname (871305), so bad input is
	 * reported before any id lookup is submitted.
	 */
	@Override
	public void setMemNickname(String username, String appkey,
			String new_nickname, final ExtraInfo extra) {
		if (!ResponseHelper.checkArgs(strings[22], extra))
			return;

		if (!InputChecks.isValidUsername(username)) {
			ResponseHelper.reportResult(extra, 871303, strings[24]);
			return;
		}

		if (!InputChecks.isValidName(new_nickname)) {
			ResponseHelper.reportResult(extra, 871305, strings[23]);
			return;
		}
		Task.submit(new SetNicknameTask(this, username, appkey, new_nickname,
				extra));
	}

	/**
	 * A value of 1 goes to clearUnreadCount and any other value to updateGroupAvatar. The local
	 * noDisturb field is not changed here.
	 */
	@Override
	public void setNoDisturb(int noDisturb, final ExtraInfo extra) {
		if (1 == noDisturb)
			MessageTaskDispatcher.clearUnreadCount(groupID,
					AccountState.getCurrentUid(), extra);
		else
			MessageTaskDispatcher.updateGroupAvatar(groupID,
					AccountState.getCurrentUid(), extra);
	}

	@Override
	public void setTopAnnouncement(int id, boolean isTop,
			final ExtraInfo extra) {
		if (!ResponseHelper.checkArgs(strings[30], extra))
			return;

		MessageTaskDispatcher.setUserFlag(groupID, id, isTop,
				ResponseHelper.nextRequestId(), extra);
	}

	/**
	 * Prints the ownerId field directly, so it shows -1 when the owner has not been loaded, since
	 * getOwnerId is not called.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(strings[40]);
		sb.append(flag).append(strings[42]).append(groupID)
				.append(strings[37]).append(ownerId).append('\'').append(strings[41])
				.append(groupName).append('\'').append(strings[35]).append(groupDescription)
				.append('\'').append(strings[39]).append(blockState)
				.append(strings[34]).append(joinMode).append(strings[36]).append(maxMemberCount)
				.append(strings[38]).append(avatarUrl).append(strings[43])
				.append(getGroupType()).append('}');
		return sb.toString();
	}

	/**
	 * A missing file or one that does not exist reports 871301. After an upload with status 0 and
	 * a non-null url, the url is sent through updateUserInfoFields. Only when that succeeds does
	 * avatarUrl change and the file get copied into the avatar directory under a name built from
	 * the url. A failed copy is only logged, so extra still receives the server's status.
	 */
	@Override
	public void updateAvatar(final File file, String format,
			final ExtraInfo extra) {
		if (!ResponseHelper.checkArgs(strings[9], extra))
			return;

		if ((file == null) || (!file.exists())) {
			Logger.verbose(strings[7], strings[8]);
			ResponseHelper.reportResult(extra, 871301, strings[1]);
			return;
		}
		new AvatarUploader();
		AvatarUploader.upload(file, format, new AvatarUploader.UploadCallback() {
			@Override
			public final void gotResult(int status, String desc, String url) {
				if ((status != 0) || (url == null)) {
					ResponseHelper.reportResult(extra, status, desc);
					return;
				}
				MessageTaskDispatcher.updateUserInfoFields(groupID,
						null, null, url, ResponseHelper.nextRequestId(),
						new ExtraInfo(false) {
							@Override
							public final void gotResult(int status, String desc) {
								if (status == 0) {
									setAvatarUrl(url);
									try {
										FileUtils.copyFile(
												file,
												new File(FileUtils
														.buildPath(ChatBroadcaster.avatarDir,
																ContentDecoder.toFileName(url))));
									} catch (IOException e) {
										Logger.error(avatarCopyStrings[1],
												avatarCopyStrings[0], e);
									}
								}
								ResponseHelper.reportResult(extra, status, desc);
							}
						});
			}
		});
	}

	/**
	 * The label strings[54] checks the text itself, and invalid text reports 871306. The local
	 * description changes only after the server reports status 0, and extra receives the server's
	 * status either way.
	 */
	@Override
	public void updateDescription(final String descr, final ExtraInfo extra) {
		if (!ResponseHelper.checkArgs(strings[53], extra))
			return;

		if (!ResponseHelper.checkArgs(strings[54],
				new String[] { descr })) {
			ResponseHelper.reportResult(extra, 871301, strings[1]);
			return;
		}

		if (!InputChecks.isValidDescription(descr)) {
			ResponseHelper.reportResult(extra, 871306, strings[51]);
			return;
		}

		MessageTaskDispatcher.updateUserInfoFields(groupID, null,
				descr, null, ResponseHelper.nextRequestId(), new ExtraInfo() {
					@Override
					public final void gotResult(int status, String desc) {
						if (status == 0) {
							setDescription(descr);
						}
						ResponseHelper.reportResult(extra, status, desc);
					}
				});
	}

	/**
	 * The name is checked for presence (871301) and then validity (871305). groupName is set only
	 * on status 0, so a failed request leaves the cached name as it was.
	 */
	@Override
	public void updateName(final String new_name, final ExtraInfo extra) {
		if (!ResponseHelper.checkArgs(strings[54], extra))
			return;

		if (!ResponseHelper.checkArgs(strings[54],
				new String[] { new_name })) {
			ResponseHelper.reportResult(extra, 871301, strings[1]);
			return;
		}

		if (!InputChecks.isValidName(new_name)) {
			ResponseHelper.reportResult(extra, 871305, strings[23]);
			return;
		}

		MessageTaskDispatcher.updateUserInfoFields(groupID, new_name,
				null, null, ResponseHelper.nextRequestId(), new ExtraInfo() {
					@Override
					public final void gotResult(int status, String desc) {
						if (status == 0) {
							setGroupName(new_name);
						}
						ResponseHelper.reportResult(extra, status, desc);
					}
				});
	}
}
