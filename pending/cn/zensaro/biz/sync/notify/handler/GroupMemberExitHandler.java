/*
 * Turns a group member exit or a group dissolution into a local event message. handleMembers
 * branches on getLastSyncTime. A zero value means dissolution: the group's cached attributes are
 * cleared, a conversation is found or created, and a group_dissolved message is sent. Otherwise
 * notifyMemberExit updates the member caches and resets two group fields when the current user is
 * among those leaving. It then sends a group_member_exit message, unless the group is blocked and
 * the current user stays. The strings table supplies field names, the buildMessage and send keys,
 * and the warning texts.
 */
package cn.zensaro.biz.sync.notify.handler;

import android.content.ContentValues;

import cn.zensaro.biz.DbFieldReader;
import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.data.CacheStore;
import cn.zensaro.biz.data.ConversationManager;
import cn.zensaro.biz.dispatch.MessageEventSender;
import cn.zensaro.biz.group.Conversation2;
import cn.zensaro.biz.group.MemberEventContent;
import cn.zensaro.biz.proto.SyncState;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;
import common.core.util.log.Logger;

import java.util.List;

public class GroupMemberExitHandler extends BaseGroupHandler {

    private static final String TAG = GroupMemberExitHandler.class.getSimpleName();
    /**
     * Indexes 4 and 5 name the group fields reset when the current user leaves, and index 4 is
     * also read to compute blocked. Index 1 goes to buildMessage, index 2 to send, and indexes 0
     * and 3 are warning texts.
     */
    private static final String[] strings;

    static {
        // Decode the XOR-obfuscated string table
        String as[] = new String[]{"", "", "", "", "", ""};
        // Each character is XORed with a key picked by its position modulo 5, and each result is
        // interned.
        for (int j = 0; j < as.length; j++) {
            char ac[] = as[j].toCharArray();
            for (int k = 0; k < ac.length; k++) {
                char c = ac[k];
                switch (k % 5) {
                    case 0:
                        ac[k] = (char) (c ^ 0x63);
                        break;

                    case 1:
                        ac[k] = (char) (c ^ 0x42);
                        break;

                    case 2:
                        ac[k] = (char) (c ^ 0x27);
                        break;

                    case 3:
                        ac[k] = (char) (c ^ 0x13);
                        break;

                    default:
                        ac[k] = (char) (c ^ 4);
                        break;
                }
            }
            as[j] = new String(ac).intern();
        }
        strings = as;
    }


    /**
     * Synchronized on the handler instance, so two calls on the same handler never interleave
     * their cache and conversation updates. Calls on different handler instances are not
     * serialized by this.
     */
    private synchronized void notifyMemberExit(long lOperatorId, long lGroupId, long lEventId, List<Long> deletedIds, List<String> exitMembers, long lMsgCTime, String strContent) {
        // The member cache is updated first, before any early return, so it changes even when no
        // message is sent.
        CacheStore.getInstance().updateMembers(lGroupId, deletedIds);
        // A non-zero id decoded from the extra data also updates the group cache; a zero id skips
        // this step.
        long originId = ContentDecoder.decodeId(strContent);
        if (0L != originId) {
            CacheStore.getInstance().updateCache(lGroupId, originId);
        }
        boolean selfExit;
        selfExit = deletedIds.contains(SessionManager.currentUid());
        // blocked is read before the self-exit reset writes 0 to the same field, so it holds the
        // stored value from before this event.
        boolean blocked = DbFieldReader.readInt(lGroupId, strings[4]) != 0;
        if (selfExit) {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put(strings[4], 0);
            contentvalues.put(strings[5], 0);
            CacheStore.getInstance().updateValues(lGroupId, contentvalues);
            CacheStore.getInstance().updateAttributes(lGroupId, null);
            CacheStore.getInstance().clearCache(lGroupId);
        }
        Conversation2 conversation = ConversationManager.getInstance().findConversation(lGroupId);

        // Outcomes. A found conversation gets a message unless the group is blocked and the user
        // stayed. With no conversation, a user who stayed in an unblocked group gets one created
        // and is sent the message. With no conversation, a user who left gets none created and the
        // warning is logged, and a blocked group with no conversation also logs the warning.
        if (conversation == null && !blocked && !selfExit)
            conversation = ConversationManager.getInstance().createConversation(lGroupId);
        if (conversation == null || blocked && !selfExit) {
            Logger.warn(TAG, strings[3]);
            return;
        } else {
            MemberEventContent membereventcontent = MemberEventContent.createMemberEvent(lGroupId, lOperatorId, EventNotificationContent.EventNotificationType.group_member_exit, deletedIds, exitMembers, null);
            // createMemberEvent may return null, in which case nothing is sent and nothing is
            // logged.
            if (membereventcontent != null) {
                Message message = conversation.buildMessage(membereventcontent, "", strings[1], "", lMsgCTime, lEventId, "");
                MessageEventSender.getInstance().send(0, strings[2], message);
            }
            return;
        }
    }

    @Override
    protected final void handleMembers(List<String> list) {
        // A zero getLastSyncTime selects the dissolution path. There the group is identified by
        // getLastReadTime, and the fetched list is not used.
        if (syncState.getLastSyncTime() == 0L) {
            long lGroupId = syncState.getLastSyncTime();
            long lGrpId = syncState.getLastReadTime();
            long lEventId = syncState.getSessionId();
            long lCTime = syncState.getLimit();
            Conversation2 conversation = ConversationManager.getInstance().findConversation(lGrpId);
            CacheStore.getInstance().updateAttributes(lGrpId, null);
            CacheStore.getInstance().clearCache(lGrpId);
            // Unlike notifyMemberExit, this path always tries to create a missing conversation and
            // neither reads blocked nor resets fields.
            if (conversation == null) {
                conversation = ConversationManager.getInstance().createConversation(lGrpId);
            }
            if (conversation == null) {
                Logger.warn(TAG, strings[0]);
                return;
            } else {
                MemberEventContent memberEventContent = new MemberEventContent(lGrpId, lGroupId, EventNotificationContent.EventNotificationType.group_dissolved, null, null, true, null);
                Message message = conversation.buildMessage(memberEventContent, "", strings[1], "", lCTime, lEventId, "");
                MessageEventSender.getInstance().send(0, strings[2], message);
                return;
            }
        } else {
            notifyMemberExit(syncState.getLastSyncTime(), syncState.getLastReadTime(), syncState.getSessionId(), syncState.getDeletedIdsList(), list, syncState.getLimit(), syncState.getExtraData().toStringUtf8());
            return;
        }
    }

    public GroupMemberExitHandler(SyncState syncState) {
        super(syncState);
    }
}
