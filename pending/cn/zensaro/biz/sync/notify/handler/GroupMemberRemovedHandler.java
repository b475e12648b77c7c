/*
 * Turns a group member removal into a local event message once the member fetch succeeds.
 * handleMembers forwards the sync state to notifyMemberRemoved, which updates the group's member
 * cache. When the current user is among those removed, it also resets two group fields and clears
 * the cached attributes. It then finds or creates the conversation and sends a
 * group_member_removed message. The strings table supplies field names, the buildMessage and send
 * keys, and the warning text.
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

public class GroupMemberRemovedHandler extends BaseGroupHandler {

    private static final String TAG = GroupMemberRemovedHandler.class.getSimpleName();
    /**
     * Indexes 2 and 3 name the fields reset when the current user is removed, and index 2 is also
     * read as blocked. Index 1 goes to buildMessage, index 4 to send, and index 0 is the warning.
     */
    private static final String[] strings;

    static {
        // Decode the XOR-obfuscated string table
        String as[] = new String[]{"", "", "", "", ""};
        for (int j = 0; j < as.length; j++) {
            char ac[] = as[j].toCharArray();
            for (int k = 0; k < ac.length; k++) {
                char c = ac[k];
                switch (k % 5) {
                    case 0:
                        ac[k] = (char) (c ^ 0x7d);
                        break;

                    case 1:
                        ac[k] = (char) (c ^ 0x66);
                        break;

                    case 2:
                        ac[k] = (char) (c ^ 0x73);
                        break;

                    case 3:
                        ac[k] = (char) (c ^ 0x3c);
                        break;

                    default:
                        ac[k] = (char) (c ^ 0x16);
                        break;
                }
            }
            as[j] = new String(ac).intern();
        }
        strings = as;
    }


    /**
     * appKeyList is the list fetched by the base handler, passed to createMemberEvent alongside
     * the removed ids.
     */
    private synchronized void notifyMemberRemoved(long lOperatorId, long lGroupId, long lEventId, List<Long> deletedIds, List<String> appKeyList, long lMsgCTime, String strContent) {
        CacheStore.getInstance().updateMembers(lGroupId, deletedIds);
        long originId = ContentDecoder.decodeId(strContent);
        if (0L != originId) {
            CacheStore.getInstance().updateCache(lGroupId, originId);
        }
        boolean inGroup;
        // inGroup is true when the current uid is in deletedIds, that is, when the current user
        // was removed.
        inGroup = deletedIds.contains(SessionManager.currentUid());
        // Read before the reset below writes 0 to the same field, so it reflects the stored value.
        boolean blocked = DbFieldReader.readInt(lGroupId, strings[2]) != 0;
        if (inGroup) {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put(strings[2], 0);
            contentvalues.put(strings[3], 0);
            CacheStore.getInstance().updateValues(lGroupId, contentvalues);
            CacheStore.getInstance().updateAttributes(lGroupId, null);
            CacheStore.getInstance().clearCache(lGroupId);
        }

        Conversation2 conversation = ConversationManager.getInstance().findConversation(lGroupId);
        // A conversation is created when none exists and either the group is not blocked or the
        // current user was removed. The exit handler differs: it creates none for a user who left.
        // Example: a removed user in a blocked group gets a conversation created, and the message
        // is still sent.
        if (conversation == null && (!blocked || inGroup))
            conversation = ConversationManager.getInstance().createConversation(lGroupId);
        // Sends unless no conversation could be obtained, or the group is blocked and the current
        // user is still a member.
        if (conversation == null || blocked && !inGroup) {
            Logger.warn(TAG, strings[0]);
            return;
        } else {
            MemberEventContent membereventcontent = MemberEventContent.createMemberEvent(lGroupId, lOperatorId, EventNotificationContent.EventNotificationType.group_member_removed, deletedIds, appKeyList, null);
            if (membereventcontent != null) {
                Message message = conversation.buildMessage(membereventcontent, "", strings[1], "", lMsgCTime, lEventId, "");
                MessageEventSender.getInstance().send(0, strings[4], message);
            }
            return;
        }
    }

    @Override
    protected final void handleMembers(List<String> list) {
        notifyMemberRemoved(syncState.getLastSyncTime(), syncState.getLastReadTime(), syncState.getSessionId(), syncState.getDeletedIdsList(), list, syncState.getLimit(), syncState.getExtraData().toStringUtf8());
    }

    public GroupMemberRemovedHandler(SyncState syncstate) {
        super(syncstate);
    }
}
