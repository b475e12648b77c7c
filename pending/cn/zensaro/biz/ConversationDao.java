/*
 * Stores chat conversations as rows of one local table through DbHelper, turning
 * InternalConversation objects into ContentValues and reading cursor rows back into conversation
 * objects. Rows are matched by conversation type and target id, and also by target app key for
 * every type except group and chatroom; buildWhereClause and buildArgs produce the matching
 * selection and arguments. getOrCreateConversation holds a shared lock while it consults the
 * in-memory ConversationManager, builds a missing conversation, creates its sequence and key
 * tables, and inserts or updates its row either on the calling thread or through chained
 * ResultTask continuations. Single-column updates exist in an asynchronous form returning
 * ResultTask and a blocking form returning boolean, and most operations first check a
 * ResponseHelper gate and give up with false or null when it is off.
 */
package cn.zensaro.biz;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.group.ConversationImpl;
import cn.zensaro.biz.group.ConversationMessage;
import cn.zensaro.biz.group.GroupInfoCache;
import cn.zensaro.biz.group.InternalConversation;
import cn.zensaro.biz.group.UserProfile;
import cn.zensaro.biz.manager.CacheStore;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.UserCache;
import cn.zensaro.biz.schema.ConversationKeyTable;
import cn.zensaro.biz.schema.SequenceTable;
import cn.zensaro.core.task.ResultTask;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import sdk.core.app.config.AppKeyProvider;
import cn.zensaro.biz.ChatBroadcaster;
import sdk.core.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDao {
	/**
	 * Table name, column names, log tag and log texts are all read by index from this array:
	 * strings[1] is the table passed to every DbHelper call and strings[2] the tag passed to every
	 * Logger call.
	 */
	private static final String[] strings;
	/**
	 * Held by getOrCreateConversation so that looking up, building and saving a conversation runs
	 * for one caller at a time.
	 */
	private static final Object lock;

	static {
		// Each of the 59 slots is filled once at class load and interned, so every later use is a
		// plain array read.
		String[] decoded = new String[59];
		// Every entry is stored XOR-encoded with a repeating five-value key.
		for (int index = 0; index < decoded.length; index++) {
			char[] chars = "".toCharArray();
			for (int position = 0; position < chars.length; position++) {
				int keyIndex = position % 5;
				chars[position] = (char) (chars[position] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2
						? keyIndex != 3 ? 27 : 124 : 45 : 62 : 77));
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
		lock = new Object();
	}

	/**
	 * Starts from the statement in strings[35] and appends strings[36] plus the selection only
	 * when the selection is non-empty, so a null or empty selection counts every row. The
	 * selection arguments are passed through unchanged and must match the placeholders in the
	 * selection; readCount turns the cursor into the number and closes it.
	 */
	public static int queryCount(String selection, String[] selectionArgs) {
		StringBuilder sql = new StringBuilder(strings[35]);
		if (!TextUtils.isEmpty(selection)) {
			sql.append(strings[36]);
			sql.append(selection);
		}
		return readCount(
				DbHelper.rawQuery(sql.toString(), selectionArgs));
	}

	/**
	 * Builds the full column set for one row. The avatar column is filled only when the file
	 * exists, and the latest-message columns come from the latest message when there is one,
	 * otherwise from a text type, empty text and the conversation's last message date.
	 */
	private static ContentValues toContentValues(
			InternalConversation conversation) {
		ContentValues values = new ContentValues();
		values.put(strings[14], conversation.getId());
		values.put(strings[12],
				conversation.getType().toString());
		values.put(strings[11],
				conversation.getTargetId());
		values.put(strings[16],
				Integer.valueOf(conversation.getUnReadMsgCnt()));
		values.put(strings[18],
				conversation.getSequence());
		values.put(strings[6], conversation.getTitle());
		values.put(strings[17],
				conversation.getTargetAppKey());
		values
				.put(strings[10], Long.valueOf(conversation.getMtime()));
		values.put(strings[8], conversation.getExtra());
		File f = conversation.getAvatarFile();
		if ((f != null) && (f.exists())) {
			values.put(strings[23],
					f.getAbsolutePath());
		}
		// The cast requires getLatestMessage to return a ConversationMessage; any other type would
		// throw ClassCastException here.
		ConversationMessage latestMessage = (ConversationMessage) conversation
				.getLatestMessage();
		if (latestMessage != null) {
			values.put(strings[15], latestMessage.getContentType()
					.toString());
			// compareTo returning 0 means the content type is exactly text; only then is the text
			// kept, other types store an empty preview.
			if (latestMessage.getContentType().compareTo(ContentType.text) == 0) {
				TextContent textContent = (TextContent) latestMessage
						.getContent();
				values.put(strings[19], textContent.getText());
			} else {
				values.put(strings[19], "");
			}
			values.put(strings[22],
					Long.valueOf(latestMessage.getCreateTime()));
		} else {
			values.put(strings[15], ContentType.text.toString());
			values.put(strings[19], "");
			values.put(strings[22],
					Long.valueOf(conversation.getLastMsgDate()));
		}
		return values;
	}

	/**
	 * Asynchronous update of one row; when the gate is off or targetId is null it returns an
	 * already completed task holding false, so callers always receive a task to chain on.
	 */
	public static ResultTask<Boolean> updateConversation(
			ConversationType conversationType, String targetId,
			String targetAppKey, ContentValues values) {
		if (!ResponseHelper.isEnabled(strings[53])) {
			return ResultTask.forResult(Boolean.valueOf(false));
		}
		if (targetId == null) {
			Logger.warn(
					strings[2],
					new StringBuilder(strings[52]).append(conversationType)
							.append(strings[5]).append(targetId)
							.toString());
			return ResultTask.forResult(Boolean.valueOf(false));
		}
		return DbHelper.updateAsync(strings[1], values, buildWhereClause(conversationType),
				buildArgs(conversationType, targetId, targetAppKey));
	}

	/**
	 * Fills the preview columns from a message: text content gives its text, prompt content its
	 * prompt text, and any other type an empty string. With a null message the type becomes text
	 * and the text empty, but unlike toContentValues the time column is left out, so the stored
	 * time stays unchanged.
	 */
	public static ResultTask<Boolean> updateLatestMessage(
			final ConversationType conversationType,
			final String targetId, final String targetAppKey,
			final Message message) {
		ContentValues values = new ContentValues();
		String str = "";
		if (message != null) {
			values.put(strings[15], message
					.getContentType().toString());
			if (ContentType.text == message.getContentType()) {
				TextContent textContent = (TextContent) message
						.getContent();
				str = textContent.getText();
			} else if (ContentType.prompt == message.getContentType()) {
				PromptContent promptContent = (PromptContent) message
						.getContent();
				str = promptContent.getPromptText();
			}
			values.put(strings[19], str);
			values.put(strings[22],
					Long.valueOf(message.getCreateTime()));
		} else {
			values.put(strings[15], ContentType.text.toString());
			values.put(strings[19], str);
		}
		return updateConversation(conversationType, targetId,
				targetAppKey, values);
	}

	/**
	 * Shorthand for getOrCreateConversation with no title, the current timestamp as last message
	 * date, and the row saved through continuations instead of on this thread.
	 */
	public static InternalConversation getConversation(
			ConversationType conversationType, String targetId,
			String targetAppKey) {
		return getOrCreateConversation(conversationType, targetId,
				targetAppKey, null, ResponseHelper.currentTimestamp(), true);
	}

	/**
	 * Returns the cached conversation when ConversationManager already has one; otherwise builds,
	 * titles and saves a new one while holding the lock. Returns null when the gate is off, the
	 * type or target id is missing, or a group or chatroom id is not numeric.
	 */
	public static InternalConversation getOrCreateConversation(
			final ConversationType conversationType, String targetId,
			String targetAppKey, String title,
			final long lastMsgDate, final boolean async) {
		if (!ResponseHelper.checkEnabled(strings[50], null)) {
			return null;
		}
		if ((conversationType == null) || (TextUtils.isEmpty(targetId))) {
			Logger.debug(strings[2], ConversationDao.strings[44] + conversationType + strings[46]
					+ targetId);
			return null;
		}
		// resolveDisplayName later calls Long.parseLong on a group target id, so rejecting
		// non-numeric ids here keeps that call from throwing.
		if ((conversationType == ConversationType.group)
				|| (conversationType == ConversationType.chatroom)) {
			try {
				Long.parseLong(targetId);
			} catch (NumberFormatException numberFormatException) {
				Logger.error(strings[2], strings[42],
						numberFormatException);
				return null;
			}
		}
		// A single conversation without an app key falls back to the current app key, so the
		// lookup and the row's where clause match rows stored with that key.
		if ((ConversationType.single == conversationType)
				&& (TextUtils.isEmpty(targetAppKey))) {
			targetAppKey = AppKeyProvider.getAppKey();
		}
		synchronized (lock) {
			InternalConversation conversation = ConversationManager.getInstance()
					.findConversation(conversationType, targetId,
							targetAppKey);
			// A cached conversation is returned as it is: no title refresh, no table creation and
			// no write happen for it.
			if (conversation == null) {
				if ((conversationType == ConversationType.single)
						|| (conversationType == ConversationType.group)) {
					conversation = new InternalConversation();
					conversation.setType(conversationType);
					conversation.setTargetId(targetId);
					conversation.setLastMsgDate(lastMsgDate);
					conversation.setTargetAppKey(targetAppKey);
					// Both ids come from the same target id and app key, so the sequence and the
					// conversation key share one numeric suffix and differ only by the prefixes
					// strings[40] and strings[7].
					String str1 = buildConversationId(conversation.getTargetId(),
							conversation.getTargetAppKey());
					String str2 = buildConversationId(
							conversation.getTargetId(),
							conversation.getTargetAppKey());

					conversation
							.setSequence(new StringBuilder(strings[40]).append(str1).toString());
					conversation.setConversationKey(new StringBuilder(strings[7])
							.append(str2).toString());
					Logger.info(strings[2], new StringBuilder(strings[49])
							.append(conversation.getConversationKey()).toString());
					// The per-conversation tables are ensured synchronously here, so they exist
					// before the conversation is returned, while the row itself may still be
					// pending.
					DbHelper.ensureTable(SequenceTable.createSql(conversation.getSequence()));
					DbHelper.ensureTable(ConversationKeyTable.createSql(conversation
							.getConversationKey()));
				} else if (conversationType == ConversationType.chatroom) {
					ConversationImpl chatRoomConversation = new ConversationImpl();
					chatRoomConversation.setType(conversationType);
					chatRoomConversation.setTargetId(targetId);
					chatRoomConversation.setLastMsgDate(lastMsgDate);
					conversation = chatRoomConversation;
				}
				// Title and avatar are resolved before toContentValues runs, so the resolved title
				// is part of the saved row.
				resolveDisplayName(conversation, title);
				if (async) {
					ContentValues values = toContentValues(conversation);
					ConversationType convType = conversation
							.getType();
					String convTargetId = conversation
							.getTargetId();
					String convAppKey = conversation
							.getTargetAppKey();
					ResultTask existsTask;
					// With the gate off or the ids missing the chain starts from a completed
					// FALSE, so the save continuation still runs and is told no row exists.
					if (!ResponseHelper.isEnabled(strings[47])) {
						existsTask = ResultTask.forResult(Boolean.FALSE);
					} else if ((convType != null)
							&& (convTargetId != null)) {
						String selection = buildWhereClause(convType);
						String[] selectionArgs = buildArgs(convType,
								convTargetId, convAppKey);
						String sql = strings[35];
						// Looks up asynchronously whether the row already exists, then saves it
						existsTask = DbHelper.rawQueryAsync(!TextUtils.isEmpty(selection)
								? sql + strings[36] + selection : sql, selectionArgs)
								.continueWith(new CursorCountContinuation())
								.continueWith(new CountExistsContinuation());
					} else {
						Logger.warn(strings[2], new StringBuilder(strings[45])
								.append(convType).append(strings[46])
								.append(convTargetId).append(strings[41])
								.append(convAppKey).toString());
						existsTask = ResultTask.forResult(Boolean.FALSE);
					}
					existsTask.onSuccess(new SaveConversationContinuation(values, conversation));
				} else {
					ContentValues values = toContentValues(conversation);
					ConversationType convType = conversation
							.getType();
					String convTargetId = conversation
							.getTargetId();
					String convAppKey = conversation
							.getTargetAppKey();
					boolean hasRecord = false;
					if (ResponseHelper.isEnabled(strings[43])) {
						if ((convType == null)
								|| (convTargetId == null)) {
							Logger.warn(strings[2], new StringBuilder(strings[48])
									.append(convType)
									.append(strings[46]).append(convTargetId)
									.append(strings[41]).append(convAppKey).toString());
						} else {
							hasRecord = queryCount(
									buildWhereClause(convType),
									buildArgs(convType,
											convTargetId, convAppKey)) > 0;
						}
					}
					if (hasRecord) {
						DbHelper.update(strings[1], values, buildWhereClause(convType),
								buildArgs(convType, convTargetId, convAppKey));
					} else {
						DbHelper.insert(strings[1], values, 4);
					}
				}
			}

			return conversation;
		}
	}

	/**
	 * Group and chatroom rows are matched by type and target id only; all other types also by app
	 * key. The column order here is the order buildArgs fills, so both methods must change
	 * together, e.g. single gives three columns and the arguments {"single", targetId,
	 * targetAppKey}.
	 */
	private static String buildWhereClause(ConversationType conversationType) {
		if ((ConversationType.group != conversationType) && (ConversationType.chatroom != conversationType)) {
			return ContentDecoder.toSelection(new String[]{strings[12], strings[11],
					strings[17]});
		}
		return ContentDecoder.toSelection(new String[]{strings[12], strings[11]});
	}

	/**
	 * Concatenates target id and app key, takes String.hashCode, then its absolute value as
	 * decimal text. Example: "a" and "b" give "ab", whose hash is 97*31+98 = 3105, so the id is
	 * "3105". A null app key is concatenated as the text "null", and distinct pairs can share an
	 * id when their hashes collide.
	 */
	public static String buildConversationId(String targetId,
											 String targetAppKey) {
		Logger.info(strings[2], new StringBuilder(strings[56])
				.append(targetId).append(strings[57]).append(targetAppKey)
				.toString());

		Logger.info(strings[2], new StringBuilder(strings[58])
				.append(String.valueOf(Math.abs((targetId + targetAppKey).hashCode())))
				.toString());

		return String.valueOf(Math.abs((targetId + targetAppKey).hashCode()));
	}

	/**
	 * Returns the column written from getSequence for every row, in whatever order the query
	 * yields, since no sort order is passed.
	 */
	public static List<String> listConversationIds() {
		return readTargetIds(DbHelper.query(strings[1],
				new String[]{strings[18]}, null, null, null,
				null));
	}

	/**
	 * Appends each row to the caller's list and returns that same list, unchanged for a null or
	 * empty cursor. The cursor is closed on the normal path and before any exception is rethrown.
	 */
	private static <T extends Conversation> List<T> fillConversations(
			Cursor cursor, List<T> targets) {
		if ((cursor != null) && (cursor.getCount() > 0)) {
			try {
				while (cursor.moveToNext()) {
					targets.add((T) readConversation(cursor));
				}
			} catch (Throwable throwable) {
				cursor.close();
				throw throwable;
			}
		} else if (cursor == null) {
			return targets;
		}
		cursor.close();

		return targets;
	}

	/**
	 * Reads every row sorted by strings[51], the same ordering queryConversation uses.
	 */
	public static <T extends Conversation> List<T> getConversations(
			List<T> targets) {
		return fillConversations(
				DbHelper.query(strings[1], null, null,
						null, strings[51], null),
				targets);
	}

	/**
	 * Sets the title by precedence. For single: the given title, then the profile's note name,
	 * then its nickname, then the target id; without a profile, the given title or the target id.
	 * For group: the given title, then the group name, then the target id when no group info is
	 * cached, else a member-name title from the group info. For chatroom: the given title or the
	 * target id. The avatar path is set only from an existing file.
	 */
	private static void resolveDisplayName(InternalConversation conversation,
			String title) {
		ConversationType conversationType = conversation.getType();
		String targetId = conversation.getTargetId();
		String targetAppKey = conversation.getTargetAppKey();
		File avatarFile = null;
		if (ConversationType.single == conversationType) {
			UserProfile userProfile = UserCache.getInstance().getUserProfile(targetId,
					targetAppKey);
			if (userProfile != null) {
				avatarFile = userProfile.getAvatarFile();
				if (!TextUtils.isEmpty(title)) {
					Logger.info(strings[2], new StringBuilder(strings[25])
							.append(title).toString());
					conversation.setTitle(title);
				} else if (!TextUtils.isEmpty(userProfile.getNotename())) {
					Logger.info(strings[2], new StringBuilder(strings[32])
							.append(userProfile.getNotename()).toString());
					title = userProfile.getNotename();
					conversation.setTitle(title);
				} else if (!TextUtils.isEmpty(userProfile.getNickname())) {
					Logger.info(strings[2], new StringBuilder(strings[28])
							.append(userProfile.getNickname()).toString());
					title = userProfile.getNickname();
					conversation.setTitle(title);
				} else {
					Logger.info(strings[2], strings[31]);
					conversation.setTitle(targetId);
				}
			} else if (!TextUtils.isEmpty(title)) {
				Logger.info(strings[2], new StringBuilder(strings[25])
						.append(title).toString());
				conversation.setTitle(title);
			} else {
				Logger.info(strings[2], strings[27]);
				conversation.setTitle(targetId);
			}
		} else if (ConversationType.group == conversationType) {
			// Relies on the group id being numeric, which getOrCreateConversation checks before it
			// gets here.
			long groupId = Long.parseLong(conversation.getTargetId());
			GroupInfoCache groupInfo = CacheStore.getInstance()
					.getGroupInfo(groupId);
			if (groupInfo != null) {
				avatarFile = groupInfo.getAvatarFile();
			}
			if (!TextUtils.isEmpty(title)) {
				Logger.info(strings[2], new StringBuilder(strings[25])
						.append(title).toString());
				conversation.setTitle(title);
			} else if ((groupInfo != null)
					&& (!TextUtils.isEmpty(groupInfo.getGroupName()))) {
				Logger.info(strings[2], new StringBuilder(strings[24])
						.append(groupInfo.getGroupName()).toString());
				title = String
						.valueOf(groupInfo.getGroupName());
				conversation.setTitle(title);
			} else if (groupInfo == null) {
				Logger.info(strings[2], strings[26]);
				conversation.setTitle(targetId);
			} else {
				Logger.info(strings[2], strings[30]);
				// Reached only when group info exists but its name is empty; the title passed in
				// is empty at this point.
				title = groupInfo.buildMemberNames(title);
				conversation.setTitle(title);
			}
		} else if (ConversationType.chatroom == conversationType) {
			if (TextUtils.isEmpty(title)) {
				conversation.setTitle(targetId);
			} else {
				Logger.info(strings[2], new StringBuilder(strings[25])
						.append(title).toString());
				conversation.setTitle(title);
			}
		}
		if ((avatarFile != null) && (avatarFile.exists())) {
			Logger.info(strings[2], new StringBuilder(strings[29])
					.append(avatarFile.getAbsolutePath()).toString());
			conversation.setAvatarPath(avatarFile.getAbsolutePath());
		}
	}

	/**
	 * Blocking write of the extra column through updateConversationValues, returning its result.
	 */
	public static boolean updateExtra(
			ConversationType conversationType, String targetId,
			String targetAppKey, String extra) {
		ContentValues values = new ContentValues();
		values.put(strings[8], extra);
		return updateConversationValues(conversationType, targetId,
				targetAppKey, values);
	}

	/**
	 * Reads only the unread column of the matching row; readUnreadCount yields 0 when no row
	 * matches.
	 */
	public static int getUnreadCount(
			ConversationType conversationType, String targetId,
			String targetAppKey) {
		return readUnreadCount(DbHelper.query(strings[1],
				new String[]{strings[16]},
				buildWhereClause(conversationType),
				buildArgs(conversationType, targetId, targetAppKey),
				null, null));
	}

	/**
	 * Stores the path as given, without the existence check toContentValues applies.
	 */
	public static ResultTask<Boolean> updateAvatar(
			ConversationType conversationType, String targetId,
			String targetAppKey, String avatarPath) {
		ContentValues values = new ContentValues();
		values
				.put(strings[23], avatarPath);
		return updateConversation(conversationType, targetId,
				targetAppKey, values);
	}

	/**
	 * Maps the current cursor row without moving it. Only chatroom rows pass their stored title
	 * on; single and group get null, so resolveDisplayName rebuilds their title and avatar from
	 * the user or group caches instead of the stored values.
	 */
	private static InternalConversation readConversation(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		InternalConversation conversation = null;

		String targetId = cursor.getString(cursor
				.getColumnIndex(strings[11]));

		ConversationType conversationType = ConversationType
				.valueOf(cursor.getString(cursor
						.getColumnIndex(strings[12])));
		String convTitle = null;

		String convId = cursor.getString(cursor
				.getColumnIndex(strings[14]));
		if ((conversationType == ConversationType.single)
				|| (conversationType == ConversationType.group)) {
			conversation = new InternalConversation();
		} else if (conversationType == ConversationType.chatroom) {
			conversation = new ConversationImpl();
			convTitle = cursor.getString(cursor
					.getColumnIndex(strings[6]));
		}
		conversation.setId(convId);
		conversation.setTargetId(targetId);
		conversation.setType(conversationType);
		conversation.setContentType(ContentType.valueOf(cursor
				.getString(cursor.getColumnIndex(strings[15]))));
		conversation.setLastText(cursor.getString(cursor
				.getColumnIndex(strings[19])));
		conversation.setLastMsgDate(cursor.getLong(cursor
				.getColumnIndex(strings[22])));
		conversation.setUnReadMsgCnt(cursor.getInt(cursor
				.getColumnIndex(strings[16])));
		conversation.setSequence(cursor.getString(cursor
				.getColumnIndex(strings[18])));
		conversation.setExtra(cursor.getString(cursor
				.getColumnIndex(strings[8])));
		String storedAppKey = cursor.getString(cursor
				.getColumnIndex(strings[17]));
		// A single row with an empty stored app key gets the current app key in memory and also
		// written back asynchronously, so later lookups that include the app key can match the
		// row.
		if ((TextUtils.isEmpty(storedAppKey))
				&& (conversationType == ConversationType.single)) {
			AppKeyProvider.getAppKey();
			conversation.setTargetAppKey(AppKeyProvider.getAppKey());

			if (!ResponseHelper.isEnabled(strings[13])) {
				ResultTask.forResult(Boolean.valueOf(false));
			} else if (targetId != null) {
				ContentValues values = new ContentValues();
				values.put(strings[17],
						AppKeyProvider.getAppKey());
				// The where clause leaves out the app key, because the stored key is the empty
				// value being replaced.
				DbHelper.updateAsync(
						strings[1], values,
						ContentDecoder.toSelection(new String[]{strings[12], strings[11]}),
						new String[]{ConversationType.single.toString(),
								targetId});
			} else {
				Logger.warn(strings[2], strings[21]);
				ResultTask.forResult(Boolean.valueOf(false));
			}
		}
		else {
			conversation.setTargetAppKey(storedAppKey);
		}
		resolveDisplayName(conversation, convTitle);
		// The conversation key is recomputed with the same prefix and id rule
		// getOrCreateConversation uses, so both paths produce equal keys for equal target id and
		// app key.
		String conversationId = buildConversationId(
				conversation.getTargetId(),
				conversation.getTargetAppKey());
		conversation
				.setConversationKey(new StringBuilder(strings[7]).append(conversationId)
						.toString());
		conversation.setMtime(cursor.getLong(cursor
				.getColumnIndex(strings[10])));
		Logger.info(strings[2], new StringBuilder(strings[20])
				.append(conversation.getConversationKey()).toString());
		Logger.info(strings[2], new StringBuilder(strings[9]).append(conversation).toString());
		return conversation;
	}

	/**
	 * Blocking counterpart of updateConversation with the same gate and null target id check,
	 * returning false in both cases and otherwise DbHelper.update's result.
	 */
	public static boolean updateConversationValues(
			ConversationType conversationType, String targetId,
			String targetAppKey, ContentValues values) {
		if (!ResponseHelper.isEnabled(strings[0])) {
			return false;
		}
		if (targetId == null) {
			Logger.warn(strings[2], strings[4] + conversationType + strings[5]
					+ targetId);
			return false;
		}
		Logger.info(strings[2], new StringBuilder()
				.append(strings[3]).append(values).toString());
		return DbHelper.update(strings[1],
				values, buildWhereClause(conversationType),
				buildArgs(conversationType, targetId, targetAppKey));
	}

	/**
	 * Keeps the value of the last row read, 0 when there is none, and closes any non-null cursor,
	 * also before rethrowing.
	 */
	private static int readUnreadCount(Cursor cursor) {
		int unreadCount = 0;
		if ((cursor != null) && (cursor.getCount() > 0)) {
			try {
				while (cursor.moveToNext()) {
					unreadCount = cursor.getInt(cursor
							.getColumnIndex(strings[16]));
				}
			} catch (Throwable throwable) {
				cursor.close();
				throw throwable;
			}
		} else if (cursor == null) {
			return unreadCount;
		}
		cursor.close();

		return unreadCount;
	}

	/**
	 * Writes 0 to the unread column asynchronously for the matching row.
	 */
	public static ResultTask<Boolean> clearUnreadCount(
			ConversationType conversationType, String targetId,
			String targetAppKey) {
		ContentValues values = new ContentValues();
		values
				.put(strings[16], Integer.valueOf(0));
		return updateConversation(conversationType, targetId,
				targetAppKey, values);
	}

	/**
	 * Asynchronous write of the title column; getConversations will still rebuild single and group
	 * titles through resolveDisplayName.
	 */
	public static ResultTask<Boolean> updateTitle(
			ConversationType conversationType, String targetId,
			String targetAppKey, String title) {
		ContentValues values = new ContentValues();
		values.put(strings[6], title);
		return updateConversation(conversationType, targetId,
				targetAppKey, values);
	}

	/**
	 * Maps only the first row; returns null for a null or empty cursor, and closes any non-null
	 * cursor, also before rethrowing.
	 */
	private static InternalConversation readFirstConversation(Cursor cursor) {
		InternalConversation conversation = null;
		if ((cursor != null) && (cursor.getCount() > 0)) {
			try {
				if (cursor.moveToFirst()) {
					conversation = readConversation(cursor);
				}
			} catch (Throwable throwable) {
				cursor.close();
				throw throwable;
			}
		} else if (cursor == null) {
			return conversation;
		}
		cursor.close();

		return conversation;
	}

	/**
	 * Reads the table only: it neither consults ConversationManager nor creates a row. The type
	 * and target id check runs before the gate, so missing ids are logged even when the gate is
	 * off.
	 */
	public static InternalConversation queryConversation(
			ConversationType conversationType, String targetId,
			String targetAppKey) {
		if ((conversationType == null) || (targetId == null)) {
			Logger.warn(strings[2], new StringBuilder()
					.append(strings[55]).append(conversationType)
					.append(strings[46]).append(targetId)
					.append(strings[41]).append(targetAppKey).toString());
			return null;
		}
		String selection = buildWhereClause(conversationType);
		String[] selectionArgs = buildArgs(conversationType, targetId,
				targetAppKey);
		if (!ResponseHelper.isEnabled(strings[54])) {
			return null;
		}
		return readFirstConversation(DbHelper.query(strings[1], null,
				selection, selectionArgs, strings[51], null));
	}

	/**
	 * Removes the row first; only when DbHelper.delete reports true are the messages in the
	 * caller-supplied table removed and a conversation broadcast sent with the current user id,
	 * type, target id and app key.
	 */
	public static boolean deleteConversation(
			ConversationType conversationType, String targetId,
			String targetAppKey, String messageTable) {
		if ((conversationType == null) || (targetId == null)) {
			Logger.warn(strings[2], new StringBuilder()
					.append(strings[38]).append(conversationType)
					.append(strings[5]).append(targetId)
					.append(strings[37]).append(targetAppKey).toString());
			return false;
		}
		if (DbHelper.delete(strings[1],
				buildWhereClause(conversationType),
				buildArgs(conversationType, targetId, targetAppKey))) {
			MessageDao.deleteMessages(messageTable);
			ChatBroadcaster.sendMessage(
					BizStore.CONVERSATION_ACTION,
					String.valueOf(SessionManager.getUserId()),
					conversationType.toString(), targetId,
					targetAppKey);
			return true;
		}
		return false;
	}

	/**
	 * Collects the sequence column of every row, in cursor order, and closes the cursor on both
	 * paths.
	 */
	private static List<String> readTargetIds(Cursor cursor) {
		List<String> ids = new ArrayList<>();
		if ((cursor != null) && (cursor.getCount() > 0)) {
			try {
				while (cursor.moveToNext()) {
					ids.add(cursor.getString(cursor
							.getColumnIndex(strings[18])));
				}
			} catch (Throwable throwable) {
				cursor.close();
				throw throwable;
			}
		} else if (cursor == null) {
			return ids;
		}
		cursor.close();

		return ids;
	}

    /**
     * Argument order mirrors buildWhereClause: type name and target id, plus app key for every
     * type except group and chatroom.
     */
    private static String[] buildArgs(
			ConversationType conversationType, String targetId,
			String targetAppKey) {
		if ((ConversationType.group != conversationType)
				&& (ConversationType.chatroom != conversationType)) {
			return new String[]{conversationType.toString(),
					targetId, targetAppKey};
		}
		return new String[]{conversationType.toString(), targetId};
	}

	/**
	 * Keeps the value of strings[34] from the last row, 0 for an empty or null cursor, logs the
	 * result, and closes any non-null cursor before returning or rethrowing.
	 */
	static int readCount(Cursor cursor) {
		int i = 0;
		if ((cursor != null) && (cursor.getCount() > 0)) {
			try {
				while (cursor.moveToNext()) {
					i = cursor.getInt(cursor
							.getColumnIndex(strings[34]));
				}
			} catch (Throwable throwable) {
				cursor.close();
				throw throwable;
			}

			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		Logger.info(strings[2], new StringBuilder(strings[33]).append(i)
				.toString());
		return i;
	}
}
