/*
 * Persists one account's chat data in SQLite. It has four tables: messages keyed by thread and
 * message id, threads with unread and @ counts, groups with comma-joined owner and member lists,
 * and per-contact settings. Messages are written through toValues and read back through
 * queryMessages, which parses the stored body first and then applies the columns kept separately.
 * Enums are stored by ordinal and read back through values(), so the enum order must match the
 * stored rows. Most upserts try UPDATE first and INSERT only when no row matched.
 */
package com.ralreno.oncon.api.core.im.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppP2PInfo;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The SDK's message store, one database per account: messages (body kept in the wire form of
 * OnconIMMessage.genMsgBody), threads, groups and per-contact settings. All values are bound as
 * parameters.
 */
public class IMDataDBHelper extends SQLiteOpenHelper {

	/**
	 * onUpgrade has no steps, so raising this number on its own changes no existing table.
	 */
	private static final int VERSION = 1;

	private static final String MSG = "im_message";
	private static final String THREAD = "im_thread";
	private static final String GROUP = "im_group";
	private static final String P2P = "im_p2p";

	/** Columns that groupSetMoreAttributes / p2p_setAttributes may set. */
	private static final String[] GROUP_KEYS = {"name", "save", "tone", "push", "top"};
	private static final String[] P2P_KEYS = {"push", "tone", "top"};

	public IMDataDBHelper(Context context, String username) {
		// The username is part of the file name, so each account gets its own file; user abc gets
		// oncon_im_abc.db.
		super(context, "oncon_im_" + username + ".db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, threadid TEXT, msgid TEXT,"
				+ " sender TEXT, receiver TEXT, time INTEGER, status INTEGER, content_type INTEGER,"
				+ " source_type INTEGER, chat_type INTEGER, body TEXT, nickname TEXT, image_path TEXT,"
				+ " thumbnail_path TEXT, audio_path TEXT, read_ids TEXT, snap_time TEXT, urge_status INTEGER)");
		// Per-message lookups and updates all filter on threadid and msgid together, and
		// thread-only filters can use the index's first column.
		db.execSQL("CREATE INDEX im_message_thread ON " + MSG + " (threadid, msgid)");
		// threadid is the primary key, so there is one row per thread; both counters start at 0 on
		// insert.
		db.execSQL("CREATE TABLE " + THREAD + " (threadid TEXT PRIMARY KEY, name TEXT, type INTEGER,"
				+ " status TEXT, newmsgcount INTEGER DEFAULT 0, at_count INTEGER DEFAULT 0, group_prop INTEGER DEFAULT 0)");
		// groupid is the primary key, so group_insertGroup's update-then-insert keeps one row per
		// group.
		db.execSQL("CREATE TABLE " + GROUP + " (groupid TEXT PRIMARY KEY, name TEXT, owners TEXT, members TEXT,"
				+ " nickname TEXT, save TEXT, tone TEXT, push TEXT, top TEXT)");
		db.execSQL("CREATE TABLE " + P2P + " (onconid TEXT PRIMARY KEY, push TEXT, tone TEXT, top TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ---------------------------------------------------------------- messages

	public void insertMessage(String threadid, String username, SIXmppMessage msg, SIXmppThreadInfo.Type groupType) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = toValues(msg);
		cv.put("threadid", threadid);
		// A non-null groupType overrides the message's own chat type for both the message row and
		// the thread row.
		cv.put("chat_type", groupType == null ? msg.chatType.ordinal() : groupType.ordinal());
		db.insert(MSG, null, cv);
		ContentValues t = new ContentValues();
		t.put("threadid", threadid);
		t.put("name", username);
		t.put("type", groupType == null ? msg.chatType.ordinal() : groupType.ordinal());
		// Updating first refreshes name and type without resetting newmsgcount or at_count; the
		// insert runs only for a thread not seen before.
		if (db.update(THREAD, t, "threadid=?", new String[]{threadid}) == 0) {
			db.insert(THREAD, null, t);
		}
		// Only received messages raise the unread count. The thread row was made just above, so
		// this increment always finds a row.
		if (msg.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
			db.execSQL("UPDATE " + THREAD + " SET newmsgcount=newmsgcount+1 WHERE threadid=?", new Object[]{threadid});
		}
	}

	public void updateMessage(String fromuser, SIXmppMessage message) {
		// Rewrites every toValues column. chat_type here comes from message.chatType, whereas
		// insertMessage may have stored a groupType override.
		getWritableDatabase().update(MSG, toValues(message), "threadid=? AND msgid=?", new String[]{fromuser, message.id});
	}

	public void deleteMessage(String threadid, String messageId) {
		getWritableDatabase().delete(MSG, "threadid=? AND msgid=?", new String[]{threadid, messageId});
	}

	public SIXmppMessage queryMessageOfThreadById(String fromuser, String messageId, String username) {
		// Highest _id first with limit 1, so when a msgid appears more than once in a thread, the
		// row inserted last wins.
		ArrayList<SIXmppMessage> list = queryMessages("threadid=? AND msgid=?", new String[]{fromuser, messageId}, "_id DESC", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public SIXmppMessage getLatestMsgById(String threadId, String username) {
		// Newest by message time, with ties broken by insertion order.
		ArrayList<SIXmppMessage> list = queryMessages("threadid=?", new String[]{threadId}, "time DESC, _id DESC", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** The newest limit messages of a thread (all when limit <= 0), oldest first. */
	public ArrayList<SIXmppMessage> queryAllMessageOfThread(String fromuser, int limit, String username) {
		// Takes the newest rows by descending _id and then reverses them. On a 50-row thread,
		// limit 20 gives rows 31 to 50 in ascending order.
		ArrayList<SIXmppMessage> list = queryMessages("threadid=?", new String[]{fromuser}, "_id DESC",
				limit > 0 ? String.valueOf(limit) : null);
		java.util.Collections.reverse(list);
		return list;
	}

	public ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String fromuser, String username) {
		// content_type is compared with ordinals bound as strings; image and snap-picture messages
		// come back oldest first.
		return queryMessages("threadid=? AND content_type IN (?,?)", new String[]{fromuser,
				String.valueOf(SIXmppMessage.ContentType.TYPE_IMAGE.ordinal()),
				String.valueOf(SIXmppMessage.ContentType.TYPE_SNAP_PIC.ordinal())}, "_id ASC", null);
	}

	public ArrayList<SIXmppMessage> queryMsgByPage(String threadid, String username, int count) {
		// count is passed as the limit, so a count of 0 or less returns the whole thread.
		return queryAllMessageOfThread(threadid, count, username);
	}

	/**
	 * A page of limit messages older than row id (all rows when id <= 0), oldest first. A
	 * non-empty condition keeps only messages whose body contains it.
	 */
	public ArrayList<SIXmppMessage> queryMsgByLimit(String threadid, String username, int id, int limit, String condition) {
		StringBuilder where = new StringBuilder("threadid=?");
		ArrayList<String> args = new ArrayList<String>();
		args.add(threadid);
		// Only rows with _id below id are kept; id <= 0 starts from the newest row.
		if (id > 0) {
			where.append(" AND _id<?");
			args.add(String.valueOf(id));
		}
		if (!TextUtils.isEmpty(condition)) {
			where.append(" AND body LIKE ?");
			// The condition is wrapped in % and bound as a LIKE pattern over the stored body text.
			// A % or _ inside it still acts as a wildcard.
			args.add("%" + condition + "%");
		}
		ArrayList<SIXmppMessage> list = queryMessages(where.toString(), args.toArray(new String[0]), "_id DESC",
				limit > 0 ? String.valueOf(limit) : null);
		java.util.Collections.reverse(list);
		return list;
	}

	public int queryMsgCount(String fromuser) {
		// Counts every message of the thread, read or not; unread counts live in the thread table.
		return count("SELECT COUNT(*) FROM " + MSG + " WHERE threadid=?", new String[]{fromuser});
	}

	public int queryAllThreadsMessageCount() {
		// COALESCE gives 0 instead of NULL when the thread table is empty.
		return count("SELECT COALESCE(SUM(newmsgcount),0) FROM " + THREAD, null);
	}

	public ArrayList<String> deleteAllThreadsMessageByTime(String time) {
		ArrayList<String> ids = new ArrayList<String>();
		SQLiteDatabase db = getWritableDatabase();
		// The thread ids are collected before the delete, because afterwards the rows that name
		// them are gone. Thread rows themselves are kept.
		Cursor c = db.rawQuery("SELECT DISTINCT threadid FROM " + MSG + " WHERE time<?", new String[]{time});
		try {
			while (c.moveToNext()) {
				ids.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		db.delete(MSG, "time<?", new String[]{time});
		return ids;
	}

	/** Messages still being sent when the account went away count as failed. */
	public void clearSendingMsg() {
		// Ordinal 1 (STATUS_DRAFT) becomes 5 (STATUS_ERROR) for every message in every thread.
		setStatus("status=?", new String[]{String.valueOf(SIXmppMessage.SendStatus.STATUS_DRAFT.ordinal())},
				SIXmppMessage.SendStatus.STATUS_ERROR);
	}

	public void updateMessageStatusSended(String threadid, String ref) {
		// Like the other status setters, this matches on thread and message id; an unknown pair
		// changes no row and reports nothing.
		setStatus("threadid=? AND msgid=?", new String[]{threadid, ref}, SIXmppMessage.SendStatus.STATUS_SENT);
	}

	public void updateMessageStatusArrived(String threadid, String ref) {
		setStatus("threadid=? AND msgid=?", new String[]{threadid, ref}, SIXmppMessage.SendStatus.STATUS_ARRIVED);
	}

	public void updateMessageStatusReaded(String threadid, String ref) {
		setStatus("threadid=? AND msgid=?", new String[]{threadid, ref}, SIXmppMessage.SendStatus.STATUS_READED);
	}

	public void updateMessageStatusError(String threadid, String ref) {
		setStatus("threadid=? AND msgid=?", new String[]{threadid, ref}, SIXmppMessage.SendStatus.STATUS_ERROR);
	}

	public void updateMessageAudioPath(String threadid, String ref, String audioPath) {
		// setColumn writes one text column of the matching message row.
		setColumn(threadid, ref, "audio_path", audioPath);
	}

	public void updateMessageImagePath(String threadid, String ref, String imagePath) {
		setColumn(threadid, ref, "image_path", imagePath);
	}

	public void updateMessageThumbnailPath(String threadid, String ref, String thumbnail) {
		setColumn(threadid, ref, "thumbnail_path", thumbnail);
	}

	public void updateMessageReadids(String threadid, String ref, String readids) {
		setColumn(threadid, ref, "read_ids", readids);
	}

	public void updateMessageSnaptime(String threadid, String ref, String snaptime) {
		setColumn(threadid, ref, "snap_time", snaptime);
	}

	public void updateMessageSendTime(String threadid, String ref, long time) {
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		// time is a long, so it is written directly instead of through the String-only setColumn.
		getWritableDatabase().update(MSG, cv, "threadid=? AND msgid=?", new String[]{threadid, ref});
	}

	public void updateMessageUrgeStatus(String threadId, String messageId, SIXmppMessage.UrgeStatus status) {
		ContentValues cv = new ContentValues();
		cv.put("urge_status", status.ordinal());
		getWritableDatabase().update(MSG, cv, "threadid=? AND msgid=?", new String[]{threadId, messageId});
	}

	/** Received messages of the thread that are not yet read become read; returns them. */
	public ArrayList<SIXmppMessage> updateRecvMsgView(String threadid) {
		// A null currentId selects the whole thread in markRead.
		return markRead(threadid, SIXmppMessage.SourceType.RECEIVE_MESSAGE, null);
	}

	/** As above, up to and including the message currentId. */
	public ArrayList<SIXmppMessage> updateRecvMsgView(String threadid, String currentId) {
		return markRead(threadid, SIXmppMessage.SourceType.RECEIVE_MESSAGE, currentId);
	}

	/** Sent messages of the thread that the peer has now read; returns them. */
	public ArrayList<SIXmppMessage> updateSendMsgReaded(String threadid) {
		return markRead(threadid, SIXmppMessage.SourceType.SEND_MESSAGE, null);
	}

	public ArrayList<SIXmppMessage> updateSendMsgReaded(String threadid, String currentId) {
		return markRead(threadid, SIXmppMessage.SourceType.SEND_MESSAGE, currentId);
	}

	// ---------------------------------------------------------------- threads

	public ArrayList<SIXmppThreadInfo> queryAllThreads() {
		ArrayList<SIXmppThreadInfo> list = new ArrayList<SIXmppThreadInfo>();
		Cursor c = getReadableDatabase().rawQuery("SELECT threadid, type, newmsgcount FROM " + THREAD, null);
		try {
			while (c.moveToNext()) {
				SIXmppThreadInfo info = new SIXmppThreadInfo();
				info.username = c.getString(0);
				// The stored ordinal indexes Type.values(); an ordinal outside the enum throws
				// instead of returning a thread.
				info.type = SIXmppThreadInfo.Type.values()[c.getInt(1)];
				info.newmsgcount = c.getInt(2);
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void updateThread(String id, String status, SIXmppThreadInfo.Type type) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("threadid", id);
		cv.put("status", status);
		cv.put("type", type.ordinal());
		// On update, name and the counters are left as they are; a newly inserted row has a null
		// name and zero counters.
		if (db.update(THREAD, cv, "threadid=?", new String[]{id}) == 0) {
			db.insert(THREAD, null, cv);
		}
	}

	public void updateThreadAtStatus(String userName, int infoCount) {
		ContentValues cv = new ContentValues();
		cv.put("at_count", infoCount);
		getWritableDatabase().update(THREAD, cv, "threadid=?", new String[]{userName});
	}

	public void updNewMsgCount(String fromuser, int infoContent) {
		ContentValues cv = new ContentValues();
		cv.put("newmsgcount", infoContent);
		// Overwrites the unread count; 0 clears it.
		getWritableDatabase().update(THREAD, cv, "threadid=?", new String[]{fromuser});
	}

	/** Clears the thread's unread count and returns what it was. */
	public int updNewMsgCount(String fromuser) {
		// MAX over the single matching row yields its count, and COALESCE turns an unknown thread
		// into 0. The count is read before it is cleared.
		int old = count("SELECT COALESCE(MAX(newmsgcount),0) FROM " + THREAD + " WHERE threadid=?", new String[]{fromuser});
		updNewMsgCount(fromuser, 0);
		return old;
	}

	public void deleteThread(String id) {
		SQLiteDatabase db = getWritableDatabase();
		// Removes the thread row and its messages; group and p2p rows are kept.
		db.delete(THREAD, "threadid=?", new String[]{id});
		db.delete(MSG, "threadid=?", new String[]{id});
	}

	public void deleteAllThreads() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(THREAD, null, null);
		db.delete(MSG, null, null);
	}

	public void deleteAllThreadsExceptMsgs() {
		// Messages stay. The next insertMessage for a thread recreates its row with an unread
		// count of 0 before adding its own increment.
		getWritableDatabase().delete(THREAD, null, null);
	}

	public long insertGroupProp(String threadid) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("threadid", threadid);
		cv.put("group_prop", 1);
		// Returns 0 when the thread row already existed and only the flag was set. Otherwise it
		// returns the new rowid, or -1 if the insert failed.
		if (db.update(THREAD, cv, "threadid=?", new String[]{threadid}) > 0) {
			return 0;
		}
		// type GROUP is set only on a newly made row; an existing row keeps its type.
		cv.put("type", SIXmppThreadInfo.Type.GROUP.ordinal());
		return db.insert(THREAD, null, cv);
	}

	public int getGroupProp(String threadid) {
		// Gives 1 once insertGroupProp has run for the thread, and 0 for an unset flag or an
		// unknown thread.
		return count("SELECT COALESCE(MAX(group_prop),0) FROM " + THREAD + " WHERE threadid=?", new String[]{threadid});
	}

	// ---------------------------------------------------------------- groups

	public void group_insertGroup(SIXmppGroupInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("groupid", info.groupid);
		cv.put("name", info.name);
		// Lists are stored comma-joined and split on commas when read, so an entry that itself
		// contains a comma comes back as two entries.
		cv.put("owners", TextUtils.join(",", info.owners));
		cv.put("members", TextUtils.join(",", info.members));
		cv.put("save", info.save);
		cv.put("tone", info.tone);
		cv.put("push", info.push);
		cv.put("top", info.top);
		SQLiteDatabase db = getWritableDatabase();
		// The nickname column is not in these values, so an existing group keeps its nickname and
		// a new group starts with null.
		if (db.update(GROUP, cv, "groupid=?", new String[]{info.groupid}) == 0) {
			db.insert(GROUP, null, cv);
		}
	}

	public SIXmppGroupInfo getGroupById(String cid) {
		ArrayList<SIXmppGroupInfo> list = queryGroups("groupid=?", new String[]{cid});
		return list.isEmpty() ? null : list.get(0);
	}

	public ArrayList<SIXmppGroupInfo> group_queryAll() {
		return queryGroups(null, null);
	}

	/** Groups saved to the contact list. */
	public ArrayList<SIXmppGroupInfo> getContactGroup() {
		// save is text, so only the exact string "1" matches.
		return queryGroups("save=?", new String[]{"1"});
	}

	public void group_deleteGroup(String cid) {
		getWritableDatabase().delete(GROUP, "groupid=?", new String[]{cid});
	}

	public void group_deleteAllGroups() {
		getWritableDatabase().delete(GROUP, null, null);
	}

	public void group_addMember(String cid, String username) {
		SIXmppGroupInfo info = getGroupById(cid);
		// Nothing happens for an unknown group or a member who is already listed; otherwise the
		// whole group row is rewritten.
		if (info != null && !info.members.contains(username)) {
			info.members.add(username);
			group_insertGroup(info);
		}
	}

	public void group_kickMember(String cid, String username) {
		SIXmppGroupInfo info = getGroupById(cid);
		if (info != null) {
			// The user leaves both lists; ArrayList.remove drops only the first matching entry of
			// each.
			info.members.remove(username);
			info.owners.remove(username);
			group_insertGroup(info);
		}
	}

	public int group_setNickname(String cid, String name) {
		ContentValues cv = new ContentValues();
		cv.put("nickname", name);
		// Returns the number of rows changed, which is 0 for an unknown group.
		return getWritableDatabase().update(GROUP, cv, "groupid=?", new String[]{cid});
	}

	/** Sets one of name/save/tone/push/top; -1 for any other key. */
	public int groupSetMoreAttributes(String cid, String key, String values) {
		// The key is used as a column name, so only names in GROUP_KEYS reach the database; the
		// value itself is bound.
		if (!Arrays.asList(GROUP_KEYS).contains(key)) {
			return -1;
		}
		ContentValues cv = new ContentValues();
		cv.put(key, values);
		return getWritableDatabase().update(GROUP, cv, "groupid=?", new String[]{cid});
	}

	// ---------------------------------------------------------------- p2p settings

	public SIXmppP2PInfo p2p_query(String from) {
		// With no stored row, the returned object carries the id and null settings.
		SIXmppP2PInfo info = new SIXmppP2PInfo();
		info.onconid = from;
		Cursor c = getReadableDatabase().rawQuery("SELECT push, tone, top FROM " + P2P + " WHERE onconid=?", new String[]{from});
		try {
			if (c.moveToFirst()) {
				info.push = c.getString(0);
				info.tone = c.getString(1);
				info.top = c.getString(2);
			}
		} finally {
			c.close();
		}
		return info;
	}

	/** Sets one of push/tone/top; -1 for any other key. */
	public int p2p_setAttributes(String from, String key, String values) {
		if (!Arrays.asList(P2P_KEYS).contains(key)) {
			return -1;
		}
		// The current row is read first because REPLACE rewrites the whole row. For example,
		// setting tone on push=1, tone=0, top=1 stores push=1, the new tone and top=1.
		SIXmppP2PInfo info = p2p_query(from);
		ContentValues cv = new ContentValues();
		cv.put("onconid", from);
		cv.put("push", info.push);
		cv.put("tone", info.tone);
		cv.put("top", info.top);
		cv.put(key, values);
		// insertWithOnConflict returns -1 on failure and a rowid otherwise, which this maps to -1
		// or 1.
		return getWritableDatabase().insertWithOnConflict(P2P, null, cv, SQLiteDatabase.CONFLICT_REPLACE) >= 0 ? 1 : -1;
	}

	// ---------------------------------------------------------------- helpers

	private ContentValues toValues(SIXmppMessage msg) {
		ContentValues cv = new ContentValues();
		cv.put("msgid", msg.id);
		cv.put("sender", msg.from);
		cv.put("receiver", msg.to);
		cv.put("time", msg.time);
		cv.put("status", msg.status.ordinal());
		cv.put("content_type", msg.contentType.ordinal());
		cv.put("source_type", msg.sourceType.ordinal());
		cv.put("chat_type", msg.chatType.ordinal());
		// The body is the full wire form; queryMessages parses it first and then applies the
		// columns below.
		cv.put("body", OnconIMMessage.genMsgBody(msg));
		cv.put("nickname", msg.nickname);
		cv.put("image_path", msg.imagePath);
		cv.put("thumbnail_path", msg.thumbnailPath);
		cv.put("audio_path", msg.audioPath);
		cv.put("read_ids", msg.read_ids);
		// snapTime is stored as its decimal text; queryMessages does not read this column back.
		cv.put("snap_time", String.valueOf(msg.snapTime));
		cv.put("urge_status", msg.urgestatus.ordinal());
		return cv;
	}

	private ArrayList<SIXmppMessage> queryMessages(String where, String[] args, String order, String limit) {
		ArrayList<SIXmppMessage> list = new ArrayList<SIXmppMessage>();
		// A null column list selects every column, which the getColumnIndexOrThrow lookups below
		// rely on.
		Cursor c = getReadableDatabase().query(MSG, null, where, args, null, null, order, limit);
		try {
			while (c.moveToNext()) {
				SIXmppMessage m = new SIXmppMessage();
				String body = c.getString(c.getColumnIndexOrThrow("body"));
				// The body is parsed before the separate columns are read, so those column values
				// replace any same fields the body set.
				if (body != null) {
					OnconIMMessage.parseMsgBody(m, body);
				}
				m.id = c.getString(c.getColumnIndexOrThrow("msgid"));
				m.from = c.getString(c.getColumnIndexOrThrow("sender"));
				m.to = c.getString(c.getColumnIndexOrThrow("receiver"));
				m.time = c.getLong(c.getColumnIndexOrThrow("time"));
				// Each stored ordinal indexes values(); an ordinal outside an enum throws and ends
				// the whole query.
				m.status = SIXmppMessage.SendStatus.values()[c.getInt(c.getColumnIndexOrThrow("status"))];
				m.contentType = SIXmppMessage.ContentType.values()[c.getInt(c.getColumnIndexOrThrow("content_type"))];
				m.sourceType = SIXmppMessage.SourceType.values()[c.getInt(c.getColumnIndexOrThrow("source_type"))];
				m.chatType = SIXmppThreadInfo.Type.values()[c.getInt(c.getColumnIndexOrThrow("chat_type"))];
				m.nickname = c.getString(c.getColumnIndexOrThrow("nickname"));
				m.imagePath = c.getString(c.getColumnIndexOrThrow("image_path"));
				m.thumbnailPath = c.getString(c.getColumnIndexOrThrow("thumbnail_path"));
				m.audioPath = c.getString(c.getColumnIndexOrThrow("audio_path"));
				m.read_ids = c.getString(c.getColumnIndexOrThrow("read_ids"));
				m.urgestatus = SIXmppMessage.UrgeStatus.values()[c.getInt(c.getColumnIndexOrThrow("urge_status"))];
				list.add(m);
			}
		} finally {
			c.close();
		}
		return list;
	}

	private ArrayList<SIXmppGroupInfo> queryGroups(String where, String[] args) {
		ArrayList<SIXmppGroupInfo> list = new ArrayList<SIXmppGroupInfo>();
		Cursor c = getReadableDatabase().query(GROUP, null, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				SIXmppGroupInfo g = new SIXmppGroupInfo();
				g.groupid = c.getString(c.getColumnIndexOrThrow("groupid"));
				g.name = c.getString(c.getColumnIndexOrThrow("name"));
				// split gives an empty list for a null or empty column, so group_addMember and
				// group_kickMember can change the lists directly.
				g.owners = split(c.getString(c.getColumnIndexOrThrow("owners")));
				g.members = split(c.getString(c.getColumnIndexOrThrow("members")));
				g.save = c.getString(c.getColumnIndexOrThrow("save"));
				g.tone = c.getString(c.getColumnIndexOrThrow("tone"));
				g.push = c.getString(c.getColumnIndexOrThrow("push"));
				g.top = c.getString(c.getColumnIndexOrThrow("top"));
				list.add(g);
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static ArrayList<String> split(String s) {
		ArrayList<String> list = new ArrayList<String>();
		// Null or empty gives an empty list rather than one empty string; "a,b" gives [a, b].
		if (!TextUtils.isEmpty(s)) {
			list.addAll(Arrays.asList(s.split(",")));
		}
		return list;
	}

	/**
	 * Shared by all the status setters and by markRead, which passes its own filter.
	 */
	private void setStatus(String where, String[] args, SIXmppMessage.SendStatus status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status.ordinal());
		getWritableDatabase().update(MSG, cv, where, args);
	}

	private void setColumn(String threadid, String ref, String column, String value) {
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		getWritableDatabase().update(MSG, cv, "threadid=? AND msgid=?", new String[]{threadid, ref});
	}

	private ArrayList<SIXmppMessage> markRead(String threadid, SIXmppMessage.SourceType source, String currentId) {
		// Rows already marked read are excluded, so each message is returned at most once across
		// calls.
		StringBuilder where = new StringBuilder("threadid=? AND source_type=? AND status<>?");
		ArrayList<String> args = new ArrayList<String>(Arrays.asList(threadid, String.valueOf(source.ordinal()),
				String.valueOf(SIXmppMessage.SendStatus.STATUS_READED.ordinal())));
		if (!TextUtils.isEmpty(currentId)) {
			where.append(" AND _id<=(SELECT MAX(_id) FROM " + MSG + " WHERE threadid=? AND msgid=?)");
			args.add(threadid);
			args.add(currentId);
		}
		String[] a = args.toArray(new String[0]);
		// The query runs before the update with the same filter; afterwards status<>? would
		// exclude these rows and the list would be empty.
		ArrayList<SIXmppMessage> list = queryMessages(where.toString(), a, "_id ASC", null);
		setStatus(where.toString(), a, SIXmppMessage.SendStatus.STATUS_READED);
		for (SIXmppMessage m : list) {
			// The returned objects were read before the update, so their status is set here to
			// match the rows.
			m.status = SIXmppMessage.SendStatus.STATUS_READED;
		}
		return list;
	}

	private int count(String sql, String[] args) {
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			// An empty result counts as 0; the cursor is closed either way.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
