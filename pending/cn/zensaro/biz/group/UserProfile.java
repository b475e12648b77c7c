package cn.zensaro.biz.group;

import android.content.Context;
import android.text.TextUtils;

import cn.zensaro.biz.ChatBroadcaster;
import cn.zensaro.biz.cache.AvatarUtils;
import cn.zensaro.biz.cache.InputChecks;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;
import cn.zensaro.biz.store.UserCache;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.AvatarBitmapCallback;
import cn.jpush.im.android.api.callback.AvatarFileCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import sdk.base.config.app.AppKeyProvider;
import sdk.base.service.group.GroupApi;
import sdk.base.service.session.SessionProvider;
import sdk.base.util.json.JsonUtil;
import sdk.base.util.log.Logger;
import sdk.api.im.callback.ExtraInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单聊用户资料实现类
 */
public class UserProfile extends UserInfo implements GroupApi, Cloneable {
    private static final String[] strings;

    public final String getBirthdayText() {
        return birthdayText;
    }

    public final void setStar(int star) {
        this.star = star;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void copyFrom(UserProfile user, boolean copyBlacklist, boolean copyNoDisturb, boolean copyFriendInfo) {
        userName = user.getUserName();
        userId = user.getUserID();
        birthdayText = user.birthdayText;
        if (user.getBirthday() != 0L) setBirthday(user.getBirthday());
        genderText = user.genderText;
        try {
            setGender(UserInfo.Gender.get(Integer.parseInt(user.genderText)));
        } catch (final NumberFormatException e) {
            final String str = strings[20];
            Logger.debug(str, strings[19]);
            setGender(UserInfo.Gender.unknown);
        }
        setAddress(user.getAddress());
        avatar = user.getAvatar();
        setNickname(user.getNickname());
        setRegion(user.getRegion());
        setSignature(user.getSignature());
        star = user.getStar();
        mTime = user.getmTime();
        setUserExtras(user.getExtras());
        if (copyBlacklist) blacklist = user.getBlacklist();
        if (copyNoDisturb) noDisturb = user.getNoDisturb();
        if (copyFriendInfo) {
            setNotename(user.getNotename());
            setNoteText(user.getNoteText());
            setFriend(user.isFriend());
        }
    }

    public final void setBirthdayText(String str) {
        birthdayText = str;
    }

    public final void setFriend(boolean isFriend) {
        friend = isFriend ? 1 : 0;
    }

    public final String getGenderText() {
        return genderText;
    }

    public final String getPreferredName(boolean useNotename) {
        String nameInUse = getNotename();
        if (useNotename && !TextUtils.isEmpty(nameInUse)) {
            return nameInUse;
        }
        nameInUse = nickname;
        if (!TextUtils.isEmpty(nameInUse)) return nameInUse;
        if (!TextUtils.isEmpty(userName)) return userName;
        return String.valueOf(userId);
    }

    public final void setBlacklist(int val) {
        blacklist = val;
    }

    public final void setGenderText(String str) {
        genderText = str;
    }

    public final String getExtrasString() {
        return JsonUtil.toJson(extras);
    }

    public final void setMTime(int val) {
        mTime = val;
    }

    public final void setAvatar(String avatarMediaId) {
        avatar = avatarMediaId;
    }

    @Override
    public Object clone() {
        UserProfile user = null;
        try {
            user = (UserProfile) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(strings[20], strings[22]);
            e.printStackTrace();
        }
        return user;
    }

    public final void setNoDisturbValue(int val) {
        noDisturb = val;
    }

    public final void setExtrasString(String extrasString) {
        if (null != extrasString)
            extras = JsonUtil.fromJson(extrasString, ConcurrentHashMap.class);
    }

    public final void setUserName(String str) {
        userName = str;
    }

    public final void setAppKey(String str) {
        appKey = str;
    }

    @Override
    public String getAppKey() {
        if (null == appKey || TextUtils.isEmpty(appKey.trim())) {
            Logger.error(strings[20], strings[26]);
            return AppKeyProvider.getAppKey();
        }
        return appKey;
    }

    @Override
    public void getAvatarBitmap(AvatarBitmapCallback cb) {
        AvatarUtils.loadAvatarBitmap(avatar, cb);
    }

    @Override
    public File getAvatarFile() {
        return AvatarUtils.getAvatarFile(avatar);
    }

    @Override
    public void getAvatarFileAsync(AvatarFileCallback cb) {
        AvatarUtils.loadAvatarFile(avatar, cb);
    }

    @Override
    public void getBigAvatarBitmap(AvatarBitmapCallback b) {
        AvatarUtils.loadBigAvatarBitmap(avatar, b);
    }

    @Override
    public File getBigAvatarFile() {
        return AvatarUtils.getBigAvatarFile(avatar);
    }

    @Override
    public long getBirthday() {
        if (birthdayText != null && !birthdayText.isEmpty()) {
            final SimpleDateFormat format = new SimpleDateFormat(strings[24]);
            try {
                return format.parse(birthdayText).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    @Override
    public int getBlacklist() {
        if (-1 == blacklist) {
            UserCache.init();
            blacklist = UserCache.getBlacklist(userId);
        }
        return blacklist;
    }

    @Override
    public String getDisplayName() {
        return getPreferredName(true);
    }

    @Override
    public int getNoDisturb() {
        if (-1 == noDisturb) {
            UserCache.init();
            noDisturb = UserCache.getNoDisturb(userId);
        }
        return noDisturb;
    }

    @Override
    public String getNoteText() {
        if (null == noteText) {
            UserCache.init();
            noteText = UserCache.getNoteText(userId);
        }
        return noteText;
    }

    @Override
    public String getNotename() {
        if (null == notename) {
            UserCache.init();
            notename = UserCache.getNotename(userId);
        }
        return notename;
    }

    @Override
    public boolean isFriend() {
        if (-1 == friend) {
            UserCache.init();
            friend = UserCache.isFriend(userId);
        }
        return friend == 1;
    }

    @Override
    public void removeFromFriendList(final ExtraInfo callback) {
        Context context = ChatBroadcaster.appContext;
        MessageTaskDispatcher.updateFriendRemark(userId, ResponseHelper.newRequestId(), new ExtraInfo() {
            @Override
            public final void gotResult(int result, String msg) {
                if (0 == result) {
                    UserProfile.this.friend = 0;
                    UserProfile.this.notename = "";
                    UserProfile.this.noteText = "";
                }
                ResponseHelper.sendResult(callback, result, msg);
            }
        });
    }

    @Override
    public void setBirthday(long birthday) {
        birthdayText = new SimpleDateFormat(strings[24]).format(new Date(birthday));
    }

    @Override
    public void setNoDisturb(int mode, final ExtraInfo callback) {
        if (1 == mode) {
            Context context = ChatBroadcaster.appContext;
            MessageTaskDispatcher.acceptFriendRequest(userId, SessionProvider.getUid(), new NoDisturbCallback(mode, callback));
        } else {
            Context context = ChatBroadcaster.appContext;
            MessageTaskDispatcher.rejectFriendRequest(userId, SessionProvider.getUid(), new NoDisturbCallback(mode, callback));
        }
    }

    @Override
    public void setUserExtras(String key, String value) {
        if (null != extras && null == value) {
            extras.remove(key);
        } else {
            if (null != extras) {
                final String previous = extras.put(key, value);
                if (!InputChecks.isValidExtras(extras)) {
                    Logger.warn(strings[20], strings[23]);
                    if (null == previous) {
                        extras.remove(key);
                    } else {
                        extras.put(key, previous);
                    }
                }
            }
        }
    }

    @Override
    public void setUserExtras(Map<String, String> kvs) {
        if (!InputChecks.isValidExtras(kvs)) {
            Logger.warn(strings[20], strings[25]);
            return;
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>(kvs);
        extras.clear();
        extras.putAll(hashMap);
    }

    @Override
    public String toString() {
        final StringBuilder append = new StringBuilder(strings[2]).append(userId).append(strings[10]).append(userName).append('\'').append(strings[17]).append(nickname).append('\'').append(strings[15]).append(notename).append('\'').append(strings[13]).append(noteText).append('\'').append(strings[11]).append(star).append(strings[3]).append(blacklist).append(strings[9]).append(noDisturb).append(strings[8]).append(avatar).append('\'').append(strings[18]).append(birthdayText).append('\'').append(strings[12]).append(address).append('\'').append(strings[5]).append(genderText).append('\'').append(strings[16]).append(region).append('\'').append(strings[1]).append(signature).append('\'').append(strings[7]).append(appKey).append('\'').append(strings[14]).append(friend).append('\'').append(strings[4]).append(mTime).append('\'').append(strings[6]).append(extras).append('\'');
        append.append('}');
        return append.toString();
    }

    @Override
    public void updateNoteName(final String notename, final ExtraInfo callback) {
        if (!InputChecks.isValidNoteName(notename)) {
            ResponseHelper.sendResult(callback, 871305, strings[21]);
            return;
        } else {
            Context context = ChatBroadcaster.appContext;
            MessageTaskDispatcher.updateUserPassword(notename, null, userId, ResponseHelper.newRequestId(), new ExtraInfo() {
                @Override
                public final void gotResult(int result, String msg) {
                    if (0 == result) UserProfile.this.notename = notename;
                    ResponseHelper.sendResult(callback, result, msg);
                }
            });
        }
    }

    @Override
    public void updateNoteText(final String noteText, final ExtraInfo callback) {
        if (!InputChecks.isValidNoteText(noteText)) {
            ResponseHelper.sendResult(callback, 871306, strings[0]);
            return;
        } else {
            Context context = ChatBroadcaster.appContext;
            MessageTaskDispatcher.updateUserPassword(null, noteText, userId, ResponseHelper.newRequestId(), new ExtraInfo() {
                @Override
                public final void gotResult(int result, String msg) {
                    if (0 == result) UserProfile.this.noteText = noteText;
                    ResponseHelper.sendResult(callback, result, msg);
                }
            });
        }
    }

    private final class NoDisturbCallback extends ExtraInfo {

        private ExtraInfo callback;

        private int value;

        NoDisturbCallback(int dis, ExtraInfo callBack) {
            value = dis;
            callback = callBack;
        }

        @Override
        public final void gotResult(int result, String msg) {
            Conversation conversation = JMessageClient.getSingleConversation(UserProfile.this.userName, UserProfile.this.appKey);
            int unreadMsgCnt;
            if (1 == value) {
                if (0 == result || 831001 == result)
                    UserProfile.this.setNoDisturbValue(1);
                if (0 == result && null != conversation) {
                    unreadMsgCnt = -conversation.getUnReadMsgCnt();
                    ChatBroadcaster.adjustUnreadCount(unreadMsgCnt);
                }
            } else {
                if (0 == result || 832001 == result)
                    UserProfile.this.setNoDisturbValue(0);
                if (0 == result && null != conversation) {
                    unreadMsgCnt = conversation.getUnReadMsgCnt();
                    ChatBroadcaster.adjustUnreadCount(unreadMsgCnt);
                }
            }
            ResponseHelper.sendResult(callback, result, msg);
        }
    }

    static {
        final String[] table = new String[27];
        int n = -1;
        int n2 = 0;
        String intern = "";
        String intern2;
        while (true) {
            final char[] charArray = intern.toCharArray();
            final int length = charArray.length;
            int n3 = 0;
            // strings of at most one char are decoded before the length check, longer ones after it
            boolean decode = length <= 1;
            while (true) {
                if (decode) {
                    int n5 = n3;
                    while (true) {
                        char c = charArray[n3];
                        char c2;
                        switch (n5 % 5) {
                            case 0:
                                c2 = '\u000e';
                                break;
                            case 1:
                                c2 = '?';
                                break;
                            case 2:
                                c2 = '\u0002';
                                break;
                            case 3:
                                c2 = 'X';
                                break;
                            default:
                                c2 = ' ';
                                break;
                        }
                        charArray[n3] = (char) (c ^ c2);
                        n5++;
                        if (length != 0) {
                            break;
                        }
                        n3 = length;
                    }
                    n3 = n5;
                    decode = false;
                    continue;
                }
                if (length <= n3) {
                    break;
                }
                decode = true;
            }
            intern2 = new String(charArray).intern();
            switch (n) {
                default:
                    table[n2] = intern2;
                    n = 0;
                    ++n2;
                    intern = "";
                    continue;
                case 0:
                    table[n2] = intern2;
                    intern = "";
                    n = 1;
                    ++n2;
                    continue;
                case 1:
                    table[n2] = intern2;
                    intern = "";
                    n = 2;
                    ++n2;
                    continue;
                case 2:
                    table[n2] = intern2;
                    intern = "";
                    n = 3;
                    ++n2;
                    continue;
                case 3:
                    table[n2] = intern2;
                    intern = "";
                    n = 4;
                    ++n2;
                    continue;
                case 4:
                    table[n2] = intern2;
                    intern = "";
                    n = 5;
                    ++n2;
                    continue;
                case 5:
                    table[n2] = intern2;
                    intern = "";
                    n = 6;
                    ++n2;
                    continue;
                case 6:
                    table[n2] = intern2;
                    intern = "";
                    n = 7;
                    ++n2;
                    continue;
                case 7:
                    table[n2] = intern2;
                    intern = "";
                    n = 8;
                    ++n2;
                    continue;
                case 8:
                    table[n2] = intern2;
                    intern = "";
                    n = 9;
                    ++n2;
                    continue;
                case 9:
                    table[n2] = intern2;
                    intern = "";
                    n = 10;
                    ++n2;
                    continue;
                case 10:
                    table[n2] = intern2;
                    intern = "";
                    n = 11;
                    ++n2;
                    continue;
                case 11:
                    table[n2] = intern2;
                    intern = "";
                    n = 12;
                    ++n2;
                    continue;
                case 12:
                    table[n2] = intern2;
                    intern = "";
                    n = 13;
                    ++n2;
                    continue;
                case 13:
                    table[n2] = intern2;
                    intern = "";
                    n = 14;
                    ++n2;
                    continue;
                case 14:
                    table[n2] = intern2;
                    intern = "";
                    n = 15;
                    ++n2;
                    continue;
                case 15:
                    table[n2] = intern2;
                    intern = "";
                    n = 16;
                    ++n2;
                    continue;
                case 16:
                    table[n2] = intern2;
                    intern = "";
                    n = 17;
                    ++n2;
                    continue;
                case 17:
                    table[n2] = intern2;
                    intern = "";
                    n = 18;
                    ++n2;
                    continue;
                case 18:
                    table[n2] = intern2;
                    intern = "";
                    n = 19;
                    ++n2;
                    continue;
                case 19:
                    table[n2] = intern2;
                    intern = "";
                    n = 20;
                    ++n2;
                    continue;
                case 20:
                    table[n2] = intern2;
                    n = 21;
                    intern = "";
                    ++n2;
                    continue;
                case 21:
                    table[n2] = intern2;
                    n = 22;
                    intern = "";
                    ++n2;
                    continue;
                case 22:
                    table[n2] = intern2;
                    n = 23;
                    intern = "";
                    ++n2;
                    continue;
                case 23:
                    table[n2] = intern2;
                    n = 24;
                    intern = "";
                    ++n2;
                    continue;
                case 24:
                    table[n2] = intern2;
                    n = 25;
                    intern = "";
                    ++n2;
                    continue;
                case 25:
                    break;
            }
            break;
        }
        table[n2] = intern2;
        strings = table;
    }
}
