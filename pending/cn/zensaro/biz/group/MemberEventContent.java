/*
 * Builds group event notifications about members, holding the affected users' names and display
 * names plus the display names of other members. createMemberEvent is the main entry point. It
 * rejects an empty id or name list, and for member-added events it merges the new ids into the
 * member set. It resolves display names through ResponseHelper for the affected ids and for up to
 * 300 other members, with the sender and the current user removed, and flags whether the current
 * user is among the affected ids. The constructors chain down to a private one that sets the
 * content type to eventNotification.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import lib.logging.core.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemberEventContent extends EventNotificationContent {
    /**
     * Logged when createMemberEvent gets an empty id or name list.
     */
    private static final String errorMessage = decode("", 74, 26, 114, 111, 59);
    private static final String logTag = MemberEventContent.class.getSimpleName();

    /**
     * Base of the constructor chain; both public constructors reach it, so contentType is always
     * eventNotification.
     */
    private MemberEventContent(long groupId, long senderId, EventNotificationType eventType, List<String> userNames, List<String> displayNames, boolean isIncludeSelf) {
        this.groupId = groupId;
        this.senderId = senderId;
        this.eventType = eventType;
        this.userNames = userNames;
        this.userDisplayNames = displayNames;
        this.includesSelf = isIncludeSelf;
        this.contentType = ContentType.eventNotification;
    }

    public MemberEventContent(long groupId, long senderId, EventNotificationType eventType, List<String> userNames, List<String> displayNames, boolean isIncludeSelf, List<String> memberNames) {
        this(groupId, senderId, eventType, userNames, displayNames, isIncludeSelf);
        this.otherMemberDisplayNames = memberNames;
    }

    /**
     * Text-only form: the name lists and the other-member names are all null.
     */
    public MemberEventContent(long groupId, long senderId, EventNotificationType eventType, boolean isIncludeSelf, String text) {
        this(groupId, senderId, eventType, null, null, isIncludeSelf, null);
        this.text = text;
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

    /**
     * userIdList and userNameList must be non-null, and their lengths are not checked against each
     * other. allMemberSet may be null, and for member-added events it is changed in place.
     */
    public static MemberEventContent createMemberEvent(long groupId, long senderId, EventNotificationType eventType, List<Long> userIdList, List<String> userNameList, Set<Long> allMemberSet) {
        // An empty list yields null after a warning, not an exception.
        if (userIdList.isEmpty() || userNameList.isEmpty()) {
            Logger.warn(logTag, errorMessage);
            return null;
        }
        Set<Long> memberSet = allMemberSet;
        // Only added events merge the new ids; for other events a null allMemberSet means no
        // other-member names are produced.
        if (eventType == EventNotificationType.group_member_added) {
            if (allMemberSet == null) {
                // With no member set, the added users alone form it, so ids [5, 6] give the set
                // {5, 6}.
                memberSet = new HashSet<>(userIdList);
            } else {
                // Changes the caller's set so that it includes the newly added ids.
                allMemberSet.addAll(userIdList);
            }
        }
        List<String> displayNames = ResponseHelper.getDisplayNames(groupId, userIdList);
        // True when the logged-in user's uid is among the affected ids.
        boolean includesSelf = userIdList.contains(Long.valueOf(SessionManager.getMyUid()));
        List<String> memberNames;
        if (memberSet != null) {
            List<Long> memberIds;
            // at most 300 other members are named
            if (memberSet.size() > 300) {
                Long[] ids = new Long[memberSet.size()];
                memberSet.toArray(ids);
                // Wrapping in ArrayList makes the list resizable; Arrays.asList alone would throw
                // when remove below finds the id.
                memberIds = new ArrayList<>(Arrays.asList(Arrays.copyOf(ids, 300)));
            } else {
                memberIds = new ArrayList<>(memberSet);
            }
            // Removes by value, so neither the sender nor the current user is listed among the
            // other members.
            memberIds.remove(Long.valueOf(senderId));
            memberIds.remove(Long.valueOf(SessionManager.getMyUid()));
            memberNames = ResponseHelper.getDisplayNames(groupId, memberIds);
        } else {
            memberNames = null;
        }
        // userNameList is stored as given, while displayNames come from ResponseHelper.
        return new MemberEventContent(groupId, senderId, eventType, userNameList, displayNames, includesSelf, memberNames);
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public List<String> getOtherMemberDisplayNames() {
        // Null when no member set was available for an event other than a member addition.
        return this.otherMemberDisplayNames;
    }

    @Override
    public List<String> getUserDisplayNames() {
        return this.userDisplayNames;
    }
}
