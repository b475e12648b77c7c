/*
 * Extends BaseConversation with a local copy of conversation fields and an asynchronous lookup of
 * the owner's profile. getOwnerInfo takes one of two paths. While ownerId is still 0, it runs a
 * GetConversationInfoTask for this id, takes the owner id from the first returned conversation and
 * passes the caller's callback to a UserInfoFetchTask. When ownerId is already known, it asks
 * UserInfoFetcher and reduces the returned list to its first entry. On both paths an empty result
 * reaches the callback as a null user.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.httptask.task.GetConversationInfoTask;
import cn.zensaro.biz.httptask.task.UserInfoFetchTask;
import cn.jpush.im.android.api.callback.ResultCallback;
import cn.jpush.im.android.api.callback.UserInfoCallback;
import cn.jpush.im.android.api.callback.UserInfoListCallback;
import cn.jpush.im.android.api.model.BaseConversation;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class ConversationOwner extends BaseConversation {
    /**
     * Checked by ResponseHelper.checkPrecondition together with the caller's callback before
     * either lookup runs.
     */
    private static final String ownerCheckKey = decode("", 45, 95, 15, 120, 63);

    public ConversationOwner(long id) {
        this.id = id;
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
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

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * Copies these seven fields only; id is left as it is, so the target keeps its own
     * conversation identity.
     */
    final void copyFrom(ConversationOwner other) {
        this.username = other.username;
        this.description = other.description;
        this.ownerId = other.ownerId;
        this.level = other.level;
        this.flag = other.flag;
        this.avatarMediaId = other.avatarMediaId;
        this.maxMemberCount = other.maxMemberCount;
    }

    @Override
    public void getOwnerInfo(final UserInfoCallback callback) {
        // If the check fails, neither task runs and this method makes no callback itself.
        if (ResponseHelper.checkPrecondition(ownerCheckKey, callback)) {
            if (0 == this.ownerId) {
                // owner unknown yet: load the conversation first, then its owner
                new GetConversationInfoTask(Collections.singleton(Long.valueOf(this.id)), new ResultCallback() {
                    @Override
                    public final void gotResult(int responseCode, String responseDesc, Object result) {
                        // Unchecked cast: the result is treated as a list of ConversationOwner,
                        // and a null or empty list counts as failure.
                        List<ConversationOwner> conversations = (List) result;
                        if (conversations != null && conversations.size() > 0) {
                            ConversationOwner ownerInfo = (ConversationOwner) conversations.get(0);
                            // Stores the owner id on this instance, so later calls take the direct
                            // UserInfoFetcher path.
                            ConversationOwner.this.ownerId = ownerInfo.ownerId;
                            // The caller's callback goes straight to the fetch task, so that task
                            // reports the result, not this class.
                            new UserInfoFetchTask(ownerInfo.ownerId, callback, true, false, false).execute();
                        } else {
                            // Passes responseCode and responseDesc through unchanged, with a null
                            // user.
                            ResponseHelper.dispatchResult(callback, responseCode, responseDesc, (UserInfo) null);
                        }
                    }
                }, false).execute();
            } else {
                // The owner id is known, so the conversation lookup is skipped.
                UserInfoFetcher.fetchUserInfo(this.ownerId, new UserInfoListCallback() {
                    @Override
                    public final void gotResult(int responseCode, String responseDesc, List<UserInfo> userInfoList) {
                        UserInfo userInfo = null;
                        // Only the first user is used: a list holding the owner's profile yields
                        // that profile, and a null or empty list yields null.
                        if (!(userInfoList == null || userInfoList.isEmpty())) {
                            userInfo = (UserInfo) userInfoList.get(0);
                        }
                        ResponseHelper.dispatchResult(callback, responseCode, responseDesc, userInfo);
                    }
                });
            }
        }
    }
}
