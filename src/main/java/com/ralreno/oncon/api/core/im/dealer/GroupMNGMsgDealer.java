/*
 * Applies group management events to local group state: subject changes, member invites,
 * agreements and kicks parsed from an extension body, and joins. Kicks and joins update IMDB and
 * GroupManager listeners, and a kick of the current user also leaves the room.
 * handleJoinGroupMessage stores the group and joins its room the first time the group is seen.
 * Every management packet ends in handleReceivedMessage for the group's thread.
 */
package com.ralreno.oncon.api.core.im.dealer;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.SIChatManager;
import com.ralreno.oncon.api.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupMNGMsgDealer extends BaseMsgDealer {

    /**
     * ****【接收】修改群主题
     * ****需要刷新群主题
     */
    public void handleGroupSubjectMsg(Message msg){
        // The room's local part is the group id, and the subject is taken as sent.
        GroupManager.getInstance().updateSubject(
                msg.getFrom().split("@")[0], // 群名称
                msg.getSubject());
    }

    /**
     * 处理群管理消息，opt 为 invite/agree/kick
     */
    public void handleGroupMNGMsg(Message smackMessage) {
        // 消息的内容
        String messageBody = smackMessage.getBody().trim();

        SIXmppMessage sixMessage = OnconIMMessage
                .createSIXmppMessageBySmackMessage(smackMessage,
                        SIXmppMessage.SourceType.RECEIVE_MESSAGE);// 新消息
        HashMap<String, String> mappingText = OnconIMMessage.parseExtMsg(messageBody);
        // roomJID must be present; the group id is the local part of the room address.
        String groupID = mappingText.get("roomJID").split("@")[0];// 群组ID
        String memberJID = mappingText.get("memberJID");// 成员ID，可能是多个
        String operation_type = mappingText.get("opt");// 事件类型
        String userJID = mappingText.get("userJID");// 操作者的ID
        String thdappid = mappingText.containsKey("thdappid") ? mappingText
                .get("thdappid") : "";// 三方应用ID
        String thdroomid = mappingText.containsKey("thdroomid") ? mappingText
                .get("thdroomid") : "";// 三方房间ID

        // 是否存在更新数据
        boolean needUpdate = false;

        try {
            // Several members are joined by "&&", so "1001&&1002" gives two entries. A null
            // memberJID or opt throws here and is logged by the catch below.
            String[] memberJIDs = memberJID.split("&&");
            // invite and agree are matched ignoring case, and kick only exactly. Any other opt
            // changes nothing and leaves the message unstored.
            if (operation_type.equalsIgnoreCase("invite")
                    || operation_type.equalsIgnoreCase("agree")) {
                needUpdate = true;
                handleJoinGroupMessage(groupID, userJID, memberJIDs, thdappid, thdroomid);
            } else if (operation_type.equals("kick")) {
                String groupname = "";
                SIXmppGroupInfo group = IMDB.getInstance().getGroupById(groupID);
                if (group != null) {
                    groupname = group.name;
                }
                sixMessage.textContent = sixMessage.textContent
                        + "|||groupname="
                        + groupname;
                for (String member : memberJIDs) {
                    // If the current user is among the kicked, the room is left, listeners get the
                    // group name and the group is deleted locally. Other kicked members are
                    // removed one by one, and each makes the message stored.
                    if (member.equals(IMConnectionManager.getInstance()
                            .getUsername())) {
                        SIChatManager.getInstance().getGroupChatWithAdd(groupID).leave();
                        GroupManager.notifyLeaveGroup(groupID, groupname);
                        IMDB.getInstance().group_deleteGroup(groupID);
                    } else {
                        needUpdate = true;
                        GroupManager.notifyRemoveMember(groupID, member);
                        IMDB.getInstance().group_kickMember(groupID, member);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the message is still delivered and acknowledged
            // afterwards.
            Log.e(e);
        }

        // 处理消息到达
        handleReceivedMessage(groupID,groupID,sixMessage,smackMessage,needUpdate,SIXmppThreadInfo.Type.GROUP,true);
    }

    /**管理群处理加入群请求
     * 有三种可能
     * 1.主动加人。普通成员是List<String>只有一个成员，但群主是主动要求方List<String>是空。群主需要将群主和加入的人存起
     * 2.对方同意。有可能群本来就有，也有可能没有，需要将群存起
     * 3.有人加入。
     */
    public void handleJoinGroupMessage(String groupID, String ownerID,
                                   String[] memberIDs, String thdappid, String thdroomid) {
        // The room object is fetched first so that a new group can take its name from the room
        // subject, or an empty string when none is set.
        MultiUserChat mChat = SIChatManager.getInstance().getGroupChatWithAdd(groupID);

        // 判断群组是否已经存在
        SIXmppGroupInfo group = IMDB.getInstance().getGroupById(groupID);
        // 对方同意，可能是成员，群主，也可能两者都不是
        boolean groupCreated = true,// 群是否已存在
                groupUpdated = false;// 是否需要更新群

        if (group == null) {// 群不存在
            groupCreated = false;
            group = new SIXmppGroupInfo();
            group.groupid = groupID;
            group.name = (TextUtils.isEmpty(mChat.getSubject()) ? ""
                    : mChat.getSubject());// smack的群subject也为null
        }
        // When the current user is ownerID, they are added to owners once; otherwise the current
        // user is added as a member.
        if (IMConnectionManager.getInstance().getUsername()
                .equalsIgnoreCase(ownerID)) {// 对方同意分支
            if (!group.owners.contains(ownerID))
                group.owners.add(ownerID);
        } else {// 有人加入
            group.addMember(IMConnectionManager.getInstance().getUsername());
        }
        // thdappid and thdroomid must be non-null, and callers pass "" when the packet lacks them.
        // A change to either marks the group as updated.
        if (!thdappid.equals(group.thdappid)) {
            group.thdappid = thdappid;
            groupUpdated = true;
        }
        if (!thdroomid.equals(group.thdroomid)) {
            group.thdroomid = thdroomid;
            groupUpdated = true;
        }
        ArrayList<String> newMembers = new ArrayList<String>();
        // 把群成员添加到本地生成的成员列表(对方同意也可能是群成员)
        if (memberIDs != null && memberIDs.length > 0) {
            for (String member : memberIDs) {
                group.addMember(member);
                newMembers.add(member);
            }
        }
        // The group is written whether it is new or already stored.
        IMDB.getInstance().group_insertGroup(group);
        // A changed third-party id or a newly seen group is announced as a new group. An unchanged
        // group that was already stored only announces the members just added, an empty list when
        // memberIDs is null.
        if (groupUpdated) {
            GroupManager.notifyJoinNewGroup(group);
        } else {
            if (groupCreated) {
                GroupManager.notifyJoinMember(group.groupid, newMembers);
            } else {
                GroupManager.notifyJoinNewGroup(group);
            }
        }
        // The room is joined only for a group that was not stored before, under getIMNameInGroup.
        // Join failures are logged, and the stored group remains.
        if (groupCreated == false) {
            try {
                mChat.join(IMConnectionManager.getInstance().getIMNameInGroup());
            } catch (Exception e) {
                Log.e(e);
            }
        }
    }
}
