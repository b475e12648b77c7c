/*
 * Callback contract for group changes, each keyed by group id: members joining or being removed,
 * member queries, joining or leaving a group, renames and member role changes.
 */
package com.ralreno.oncon.api;

import java.util.ArrayList;

public interface SIXmppGroupManagerListener {
	void joinMember(String groupId, ArrayList<String> members);

	void joinNewGroup(SIXmppGroupInfo groupInfo);

	void leaveGroup(String groupId, String groupName);

	void queryMember(String groupId);

	void removeMember(String groupId, String member);

	void updGroupName(String groupId, String groupName);

	void updRoleType(String groupId, String member, SIXmppGroupInfo.RoleType roleType);
}
