/*
 * Represents a chat message built on BaseChatMessage, adding a serialized user_info profile and
 * setters for the inherited fields. getPublisher resolves the sender's profile in a fixed order:
 * the shared UserCache first, then the profile already stored in userInfo, then a new placeholder
 * that holds only the sender id. When a session is logged in, that placeholder is stored and an
 * asynchronous UserInfoFetchTask starts; its callback later replaces the stored profile with the
 * cached one. Sender id 0 gets a placeholder with id 0 and is never fetched.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.httptask.task.UserInfoFetchTask;
import cn.zensaro.biz.storage.UserCache;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.jpush.im.android.api.callback.UserInfoCallback;
import cn.jpush.im.android.api.model.BaseChatMessage;
import cn.jpush.im.android.api.model.UserInfo;
import lib.logging.core.util.Logger;

public class ChatMessage extends BaseChatMessage {
    /**
     * Passed to ResponseHelper.checkPrecondition at the start of getPublisher; decoded once when
     * the class loads.
     */
    private static final String accessKey = decode("", 81, 3, 111, 60, 3);
    private static final String logTag = ChatMessage.class.getSimpleName();
    /**
     * Marked for Gson under the JSON key user_info; getPublisher also uses it to hold the
     * placeholder it created or the profile the fetch callback set.
     */
    @Expose
    @SerializedName("user_info")
    protected UserProfile userInfo;

    public ChatMessage() {
    }

    /**
     * Fills only inherited fields; userInfo stays null until getPublisher or deserialization sets
     * it.
     */
    public ChatMessage(long senderId, int status, String text, long messageId, long time) {
        this.senderId = senderId;
        this.status = status;
        this.content = text;
        this.messageId = messageId;
        this.timestamp = time;
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key follows the position modulo 5, so index 7 uses key2 and index 10 wraps back
            // to key0.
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

    public final long getMessageId() {
        return this.messageId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setRead(boolean isRead) {
        this.read = isRead;
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public final void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    @Override
    public UserInfo getPublisher() {
        // If the check fails, no profile is looked up or created and the caller gets null.
        if (!ResponseHelper.checkPrecondition(accessKey, null)) {
            return null;
        }
        if (this.senderId != 0) {
            // A cache hit wins over this.userInfo and is returned without being stored in the
            // field.
            UserProfile userInfo = UserCache.getInstance().getUserInfo(this.senderId);
            if (userInfo != null) {
                return userInfo;
            }
            // A fetch starts only while no placeholder is stored, so repeated calls before the
            // callback do not start more fetches.
            if (this.userInfo == null) {
                userInfo = new UserProfile();
                userInfo.setUserId(this.senderId);
                // Without a login the placeholder is returned but not stored, so the next call
                // builds a new one and checks the login again.
                if (!SessionManager.isLoggedIn()) {
                    return userInfo;
                }
                this.userInfo = userInfo;
                new UserInfoFetchTask(this.senderId, new UserInfoCallback() {
                    private static final String warningMessage = decode("", 80, 23, 28, 109, 13);

                    @Override
                    public final void gotResult(int responseCode, String responseDesc, UserInfo userInfo) {
                        if (responseCode != 0 || userInfo == null) {
                            Logger.debug(ChatMessage.logTag, warningMessage);
                        } else {
                            // Re-reads UserCache instead of using the callback's argument; if the
                            // cache has no entry the field becomes null, and the next getPublisher
                            // call creates a new placeholder and fetch.
                            ChatMessage.this.userInfo = UserCache.getInstance().getUserInfo(ChatMessage.this.senderId);
                        }
                    }
                }, true, false, true).execute();
            }
        } else if (this.userInfo == null) {
            // Sender id 0 gets a one-time placeholder with user id 0 and no fetch.
            this.userInfo = new UserProfile();
            this.userInfo.setUserId(0);
        }
        // While a fetch is pending, this is the stored placeholder.
        return this.userInfo;
    }
}
