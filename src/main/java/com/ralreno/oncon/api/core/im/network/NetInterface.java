/*
 * Each public method flattens its arguments into key/value pairs and hands them to post, which
 * builds the JSON body and returns the parsed answer or null. code turns that answer into 0 or -1.
 * readGroups and readGroup copy group data from answers into SIXmppGroupInfo objects. The only
 * shared state is the static INTERFACE_URL, read on every post, so a change takes effect on the
 * next call.
 */
package com.ralreno.oncon.api.core.im.network;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.api.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The IM server's HTTP interface (group management, read states, batch sends). Each call posts a
 * JSON object {"action": name, ...} to INTERFACE_URL and reads back {"status": "0", ...}; "0" is
 * success. With no INTERFACE_URL set (system property oncon.im.interface.url) every call fails.
 */
public class NetInterface {

	/**
	 * Read once when the class loads, but public and mutable, so it can be set later.
	 */
	public static String INTERFACE_URL = System.getProperty("oncon.im.interface.url", "");

	public enum STATUS {
		SUCCESS, FAILED
	}

	/** 批量/单发 via the interface: 0 success, -1 failure. */
	public int m1_contact_p2p_send(String msgId, String from, String to, String content) {
		return code(post("m1_contact_p2p_send", "msgid", msgId, "from", from, "to", to, "content", content));
	}

	/** 群消息已读状态: the raw answer (holding "noreadlist"), or null. */
	public String query_groupmsg_state(String roomJID, String msgId) {
		JSONObject res = post("query_groupmsg_state", "roomid", roomJID, "msgid", msgId);
		// Returns the whole answer as a string only when the status is "0". A null answer gives
		// code -1, so toString is never reached on null.
		return code(res) == 0 ? res.toString() : null;
	}

	/** Pending message-status notices, each an extend-message body. */
	public ArrayList<String> get_msg_status() {
		ArrayList<String> list = new ArrayList<String>();
		JSONObject res = post("get_msg_status");
		if (code(res) == 0) {
			JSONArray arr = res.optJSONArray("list");
			// A missing "list" leaves the result empty, so an empty list means either failure or
			// no notices. Non-string elements are added in their string form.
			for (int i = 0; arr != null && i < arr.length(); i++) {
				list.add(arr.optString(i));
			}
		}
		return list;
	}

	/** Fills info with the group's name, owners and members. */
	public STATUS chatroom_members_query(String groupId, SIXmppGroupInfo info) {
		JSONObject res = post("chatroom_members_query", "roomid", groupId);
		if (code(res) != 0) {
			return STATUS.FAILED;
		}
		// Group fields may sit under a nested "group" object or at the top level. groupid is then
		// overwritten with the id that was asked for, whatever the server sent.
		readGroup(res.optJSONObject("group") != null ? res.optJSONObject("group") : res, info);
		info.groupid = groupId;
		return STATUS.SUCCESS;
	}

	/** The user's role in the group ("owner" or "member"), or "" when unknown. */
	public String check_chatroom_role(String groupId, String username) {
		JSONObject res = post("check_chatroom_role", "roomid", groupId, "username", username);
		return code(res) == 0 ? res.optString("role", "") : "";
	}

	/** Creates the group; returns its id, or "" when the server did not create it. */
	public String group_add(SIXmppGroupInfo group, String appId, String username) {
		JSONObject res = post("group_add", "name", group.name, "creator", username, "appid", appId,
				"roomtype", group.roomtype, "introduct", group.introduct, "members", TextUtils.join(",", group.members));
		return code(res) == 0 ? res.optString("roomid", "") : "";
	}

	public int group_audit(SIXmppGroupJoinInfo group) {
		return code(post("group_audit", "roomid", group.groupId, "joiner", group.joiner, "auditor", group.auditor,
				"msgid", group.msgId, "operatetype", group.operateType, "rejectreason", group.rejectReason,
				"blacklist", String.valueOf(group.blacklist)));
	}

	public int group_edit(SIXmppGroupInfo group) {
		return code(post("group_edit", "roomid", group.groupid, "name", group.name, "introduct", group.introduct,
				"editor", group.editor));
	}

	public int group_join(SIXmppGroupJoinInfo group) {
		return code(post("group_join", "roomid", group.groupId, "joiner", group.joiner, "reason", group.joinReason));
	}

	public List<SIXmppGroupInfo> group_search(String keyword, int startIndex, int queryCount, String username) {
		ArrayList<SIXmppGroupInfo> list = new ArrayList<SIXmppGroupInfo>();
		JSONObject res = post("group_search", "keyword", keyword, "start", String.valueOf(startIndex),
				"count", String.valueOf(queryCount), "username", username);
		// Without a status check here, readGroups does it, and a failed call returns an empty
		// list, the same as a search with no hits.
		readGroups(res, list);
		return list;
	}

	/** The user's groups, into groups. */
	public STATUS chatroom_query(String username, ArrayList<SIXmppGroupInfo> groups) {
		JSONObject res = post("chatroom_query", "username", username);
		if (code(res) != 0) {
			return STATUS.FAILED;
		}
		// Appends to the caller's list without clearing it, so calling twice with the same list
		// repeats groups.
		readGroups(res, groups);
		return STATUS.SUCCESS;
	}

	public STATUS chatroom_member_add(String roomId, String username, ArrayList<String> imNames, ArrayList<String> roles) {
		return code(post("chatroom_member_add", "roomid", roomId, "username", username,
				"members", TextUtils.join(",", imNames), "roles", TextUtils.join(",", roles))) == 0
				? STATUS.SUCCESS : STATUS.FAILED;
	}

	public STATUS chatroom_leave(String roomId, String username, String imName) {
		return code(post("chatroom_leave", "roomid", roomId, "username", username, "member", imName)) == 0
				? STATUS.SUCCESS : STATUS.FAILED;
	}

	public int m1_chatroom_role_set(String roomId, String username, String imName, String role) {
		return code(post("m1_chatroom_role_set", "roomid", roomId, "username", username, "member", imName, "role", role));
	}

	/** "0" when the group was dissolved, otherwise the server's status (or "-1"). */
	public String m1_chatroom_dissolution(String roomId, String groupName) {
		JSONObject res = post("m1_chatroom_dissolution", "roomid", roomId, "name", groupName);
		// Returns the raw status rather than going through code, so a non-zero server status
		// reaches the caller unchanged. A failed post or a missing status gives "-1".
		return res == null ? "-1" : res.optString("status", "-1");
	}

	private static void readGroups(JSONObject res, List<SIXmppGroupInfo> out) {
		if (code(res) != 0) {
			return;
		}
		JSONArray arr = res.optJSONArray("list");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			// Elements that are not JSON objects are skipped rather than failing the whole list.
			JSONObject o = arr.optJSONObject(i);
			if (o != null) {
				SIXmppGroupInfo info = new SIXmppGroupInfo();
				readGroup(o, info);
				out.add(info);
			}
		}
	}

	private static void readGroup(JSONObject o, SIXmppGroupInfo info) {
		// Each optString falls back to the value already in info, so keys missing from the answer
		// keep earlier values.
		info.groupid = o.optString("roomid", info.groupid);
		info.name = o.optString("name", info.name);
		info.creator = o.optString("creator", info.creator);
		info.roomtype = o.optString("roomtype", info.roomtype);
		JSONArray owners = o.optJSONArray("owners");
		for (int i = 0; owners != null && i < owners.length(); i++) {
			// Owners and members are appended, never replaced, so reading into an info that
			// already has entries adds to them.
			info.owners.add(owners.optString(i));
		}
		JSONArray members = o.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			info.members.add(members.optString(i));
		}
		// count includes any members that info already held before this read.
		info.count = info.members.size();
	}

	private static int code(JSONObject res) {
		if (res == null) {
			return -1;
		}
		// optString coerces a number, so both "0" and 0 count as success. Any other or missing
		// status gives -1.
		return "0".equals(res.optString("status")) ? 0 : -1;
	}

	/** Posts {"action": action, key: value, ...}; null on any failure. */
	private static JSONObject post(String action, String... keyValues) {
		if (TextUtils.isEmpty(INTERFACE_URL)) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			JSONObject body = new JSONObject();
			body.put("action", action);
			// Pairs are read two at a time, and a trailing unpaired key is dropped. For example,
			// three arguments send only the first pair. A null value is sent as "".
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				body.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
			}
			conn = (HttpURLConnection) new URL(INTERFACE_URL).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is treated as failure without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Reads until read returns -1. A read of 0 bytes keeps the loop going.
			while ((n = in.read(b)) >= 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return new JSONObject(buf.toString("UTF-8"));
		} catch (Exception e) {
			Log.e(e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including early returns, so the connection is always
				// released.
				conn.disconnect();
			}
		}
	}
}
