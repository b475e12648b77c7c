/*
 * Holds one group member's record on top of GroupMemberInfo, with setters for the inherited fields
 * and lazy lookup of the member's profile. getUserInfo reads UserCache and keeps a hit in
 * cachedUserInfo. On a miss it starts a UserInfoFetchTask with no callback and returns a fresh
 * placeholder that carries only the uid. getDisplayName prefers the group nickname and otherwise
 * goes through getUserInfo, and toString joins the fields with labels taken from a static array.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import cn.zensaro.biz.httptask.task.UserInfoFetchTask;
import cn.zensaro.biz.storage.UserCache;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

public class GroupMemberRecord extends GroupMemberInfo {
    /**
     * toString uses the entries in the order 1, 3, 0, 4, 2, placing them before groupId, uid,
     * typeValue, muted and joinTime.
     */
    private static final String[] labels = {
            decode("", 127, 103, 81, 49, 125),
            decode("", 127, 103, 81, 49, 125),
            decode("", 127, 103, 81, 49, 125),
            decode("", 127, 103, 81, 49, 125),
            decode("", 127, 103, 81, 49, 125)
    };
    /**
     * Set only from UserCache; placeholders built by getUserInfo are never stored here.
     */
    protected UserProfile cachedUserInfo;

    public GroupMemberRecord() {
    }

    public GroupMemberRecord(long userId, long joinTime) {
        this.uid = userId;
        this.joinTime = joinTime;
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same key cycling as the other decode helpers: the position modulo 5 picks one of the
            // five keys.
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public final int getTypeValue() {
        return this.typeValue;
    }

    public final void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final void setNickname(String nickName) {
        this.nickname = nickName;
    }

    public final void setMuted(boolean isMute) {
        this.muted = isMute;
    }

    public final long getJoinTime() {
        return this.joinTime;
    }

    @Override
    public String getDisplayName() {
        // A null or empty nickname falls through to the profile's display name, which can start a
        // fetch through getUserInfo.
        return !TextUtils.isEmpty(this.nickname) ? this.nickname : getUserInfo().getDisplayName();
    }

    @Override
    public Type getType() {
        // Converts the stored int on each call, so setTypeValue takes effect at once.
        return Type.getTypeFromValue(this.typeValue);
    }

    @Override
    public UserInfo getUserInfo() {
        if (this.cachedUserInfo == null) {
            // A cache hit is kept, so later calls skip the cache.
            this.cachedUserInfo = UserCache.getInstance().getUserInfo(this.uid);
            if (this.cachedUserInfo == null) {
                // With a null callback, no result comes back here; the field stays null, so a
                // later call reads UserCache again.
                new UserInfoFetchTask(this.uid, null, true, false, false).execute();
                // Each miss returns a new placeholder holding only the uid and starts another
                // fetch.
                UserProfile userInfoCache = new UserProfile();
                userInfoCache.setUserId(this.uid);
                return userInfoCache;
            }
        }
        return this.cachedUserInfo;
    }

    @Override
    public String toString() {
        // The closing brace is appended as a char after joinTime.
        return new StringBuilder(labels[1]).append(this.groupId).append(labels[3]).append(this.uid).append(labels[0]).append(this.typeValue).append(labels[4]).append(this.muted).append(labels[2]).append(this.joinTime).append('}').toString();
    }
}
