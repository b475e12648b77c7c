/*
 * Applies a group silence change and, when the group is not hidden or the change includes the
 * current user, adds an event message to the group conversation. onGroupEvent unpacks the sync
 * state into handleSilenceChange. That method first writes the silence flag for the listed members
 * to the cache, then finds or creates the group conversation. It then builds a member event
 * content and hands the resulting message to MessageEventSender. Version 1 sets silence and
 * version 2 clears it. Other versions skip the cache write and pass a null notification type. The
 * method is synchronized, so notices on one handler instance are applied one at a time.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.DbFieldReader;
import cn.zensaro.biz.group.InternalConversation;
import cn.zensaro.biz.group.MemberEventContent;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.CacheStore;
import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.dispatch.MessageEventSender;
import cn.zensaro.biz.proto.SyncState;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;
import core.common.util.log.Logger;

import java.util.List;

public class GroupSilenceHandler extends BaseGroupHandler {

    private static final String logTag;
    private static final String[] messages;

    // XOR-decodes the constant strings one after another
    static {
        // Four slots are filled in order 0 to 3. messages[0] is the skip log line, [1] and [2] are
        // passed along with the event message, and [3] is the field name read into hide.
        String[] decoded = new String[4];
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
                        chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 102 : 8 : 77 : 68 : 57));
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
                            if (step == 2) {
                                decoded[slot] = value;
                                messages = decoded;
                                logTag = GroupSilenceHandler.class.getSimpleName();
                                break outer;
                            }
                            decoded[slot] = value;
                            encoded = "";
                            step = 0;
                            slot = 1;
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



    public GroupSilenceHandler(SyncState state) {
        super(state);
    }

    /**
     * The ids all come from the state: operatorUid from getLastSyncTime, groupId from
     * getLastReadTime, and uidList from getDeletedIdsList.
     */
    private synchronized void handleSilenceChange(long operatorUid, long groupId, long sessionId, List<Long> uidList, List<String> userNameList, long limit, int version) {
        // A boxed Boolean, so a version other than 1 or 2 leaves it null and the cache is not
        // touched.
        Boolean silence = null;
        if (version == 1) {
            silence = true;
        } else if (version == 2) {
            silence = false;
        }
        if (silence != null) {
            CacheStore.getInstance().setMembersSilence(groupId, uidList, silence);
        }
        // The silence flag is cached before this check, so members are updated even when no
        // message is created below.
        boolean isItMe = uidList.contains(SessionManager.getUid());
        InternalConversation conversation = ConversationManager.getInstance().getGroupConversation(groupId);

        // Example: hide of 1 with the current user absent from uidList creates no conversation and
        // only logs messages[0]. If the current user is listed, the conversation is created
        // anyway.
        int hide = DbFieldReader.readIntField(groupId, messages[3]);
        // Creation uses the same condition as the block below, so a hidden group only gains a
        // conversation when the change lists this user.
        if (conversation == null && (hide == 0 || isItMe)) {
            conversation = ConversationManager.getInstance().createGroupConversation(groupId);
        }

        if (conversation != null && (hide == 0 || isItMe)) {
            EventNotificationContent.EventNotificationType type = null;
            if (version == 1) {
                type = EventNotificationContent.EventNotificationType.group_member_keep_silence;
            } else if (version == 2) {
                type = EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel;
            }
            MemberEventContent content = MemberEventContent.createMemberEvent(groupId, operatorUid, type, uidList, userNameList, null);
            // A null content skips the message without reaching the debug log in the else branch.
            if (content != null) {
                // The state's limit and sessionId are carried into the event message.
                Message message = conversation.createEventMessage(content, "", messages[2], "", limit, sessionId, "");
                MessageEventSender.getInstance().sendEvent(0, messages[1], message);
            }
        } else {
            Logger.debug(logTag, messages[0]);
        }
    }

    @Override
    protected final void onGroupEvent(List<String> userNameList) {
        handleSilenceChange(state.getLastSyncTime(), state.getLastReadTime(), state.getSessionId(),
                state.getDeletedIdsList(), userNameList, state.getLimit(), state.getVersion());
    }
}
