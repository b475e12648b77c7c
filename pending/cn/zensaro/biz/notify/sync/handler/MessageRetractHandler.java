/*
 * Applies a message retraction from a sync notice to the local conversation. onAccountEvent first
 * picks whose profile it needs. That is the getLastSyncTime value, or the first id in
 * getDeletedIdsList when that value equals the current user. If the profile is not cached, a
 * UserInfoFetchTask is started whose RetractUserCallback later calls handleRetract; otherwise
 * handleRetract runs at once. handleRetract finds the single or group conversation and swaps the
 * stored message for a prompt. It then posts MessageRetractedEvent, refreshes the latest-message
 * record if the retracted message is the newest, and records the retraction by id and limit.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.UserCache;
import cn.zensaro.biz.group.InternalConversation;
import cn.zensaro.biz.group.ConversationMessage;
import cn.zensaro.biz.group.UserProfile;
import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.dispatch.MessageEventSender;
import cn.zensaro.biz.httptask.task.UserInfoFetchTask;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.base.event.EventBus;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.MessageRetractedEvent;
import core.common.util.log.Logger;

import java.util.List;

public class MessageRetractHandler extends BaseAccountHandler {
    private static final String logTag;
    private static final String[] messages;

    // XOR-decodes the constant strings one after another
    static {
        // Six slots are filled in order 0 to 5. [0] logs a message not found locally, [1] logs a
        // missing conversation, [2] is the prompt for this user's own retraction, [3] prefixes the
        // prompt log, [4] follows the display name in other users' prompts, and [5] logs a profile
        // fetch.
        String[] decoded = new String[6];
        String encoded = "";
        int step = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int count = length = chars.length;
            int index = 0;
            int pending;
            if (count <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int pos = index;
                    while (true) {
                        char c = chars[index];
                        int keyIndex = pos % 5;
                        chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 16 : 70 : 49 : 8 : 127));
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = pos;
                    pending = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    if (step != 0) {
                        if (step != 1) {
                            if (step != 2) {
                                if (step != 3) {
                                    if (step == 4) {
                                        decoded[slot] = value;
                                        messages = decoded;
                                        logTag = MessageRetractHandler.class.getSimpleName();
                                        break outer;
                                    }
                                    decoded[slot] = value;
                                    encoded = "";
                                    step = 0;
                                    slot = 1;
                                } else {
                                    decoded[slot] = value;
                                    slot = 5;
                                    encoded = "";
                                    step = 4;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                step = 3;
                                slot = 4;
                            }
                        } else {
                            decoded[slot] = value;
                            encoded = "";
                            step = 2;
                            slot = 3;
                        }
                    } else {
                        decoded[slot] = value;
                        encoded = "";
                        step = 1;
                        slot = 2;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    public MessageRetractHandler(SyncState state) {
        super(state);
    }
    /**
     * Package-private so RetractUserCallback can call it once a fetched profile arrives.
     */
    final void handleRetract(UserProfile operator, UserProfile userInfo){

        long groupId = state.getOffset();
        InternalConversation conversation;
        // An offset of 0 means a one-to-one chat, looked up by the profile's user name and app
        // key. Any other value is used as the group id.
        if (groupId == 0) {
            conversation = ConversationManager.getInstance().getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
        } else {
            conversation = ConversationManager.getInstance().getGroupConversation(groupId);
        }

        // Without a conversation nothing is recorded, including the markRetracted call at the end.
        if (conversation == null) {
            Logger.error(logTag, messages[1]);
            return;
        }
        long firstMsgId = state.getFirstMsgId();
        // Looked up by the getFirstMsgId value, which is also compared with the latest message's
        // server id below. A null result still reaches markRetracted.
        ConversationMessage message = (ConversationMessage) conversation.getMessage(firstMsgId);
        if (message != null) {
            String promptContent;
            // The wording depends on whether the current uid equals the getLastSyncTime value. A
            // match uses messages[2] alone.
            if (SessionManager.getUid() == state.getLastSyncTime()) {
                promptContent = messages[2];
            } else {
                // The operator is not this user, so userInfo (fetched if it was not cached) is the operator's profile
                promptContent = userInfo.getDisplayName(true) + messages[4];
            }
            PromptContent content = new PromptContent(promptContent, PromptContent.PromptType.message_retract);
            Logger.info(logTag, messages[3]+content.getPromptText());
            conversation.retractMessage(message, content);
            EventBus.getInstance().post(new MessageRetractedEvent(conversation, message));
            // The latest-message record is refreshed only when the retracted message is the
            // conversation's newest. Retracting an older message leaves that record alone.
            if (firstMsgId == conversation.getLatestMessage().getServerMessageId()) {
                MessageEventSender.getInstance().onMessageUpdated(message);
                ConversationManager.getInstance().updateLatestMessage(conversation.getType(), conversation.getTargetId(), conversation.getTargetAppKey(), message);
            }
        } else {
            Logger.info(logTag, messages[0]);
        }
        // Runs whether or not the message was found locally, so a retraction for a message not
        // stored yet is still recorded with the state's limit.
        conversation.markRetracted(firstMsgId, state.getLimit());
    }

    @Override
    protected final void onAccountEvent() {
        long uid = state.getLastSyncTime();
        // When the getLastSyncTime value is the current user, the profile looked up switches to
        // the first listed id, so ids [42] make uid 42. A null or empty list keeps the current
        // uid.
        if (uid == SessionManager.getUid()) {
            List<Long> userList = state.getDeletedIdsList();
            if (userList != null && !userList.isEmpty()) {
                uid = userList.get(0);
            }
        }
        final UserProfile operator = UserCache.getInstance().getUserProfile(state.getLastSyncTime());
        final UserProfile userInfo = UserCache.getInstance().getUserProfile(uid);
        if (userInfo == null) {
            Logger.debug(logTag, messages[5]);
            // handleRetract is then reached only through RetractUserCallback, which calls it only
            // when the result code i is 0.
            new UserInfoFetchTask(uid, new RetractUserCallback(this, operator), false, false, true).execute();
        } else {
            handleRetract(operator, userInfo);
        }
    }
}
