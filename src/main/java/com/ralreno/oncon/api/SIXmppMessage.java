/*
 * Holds one chat message as plain public fields and moves its attachments to and from a FastDFS
 * file server on background threads. Each send method uploads a local path and keeps the returned
 * file id. downloadFile picks a file id by type, saves the file under Constants.FILE_TEMP_DIC and
 * records the local path. Listeners are called on the worker thread, not the UI thread. Several
 * enums are stored by ordinal, so their constant order is part of the stored format.
 */
package com.ralreno.oncon.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsHttp;
import com.ralreno.oncon.api.util.Log;

import java.io.File;
import java.util.ArrayList;

public class SIXmppMessage {

	/** Stored by ordinal (ImMessage.msgType). */
	public enum ContentType {
		/**
		 * Inserting or reordering constants shifts the ordinals of rows already stored, so
		 * existing messages would read back as other types.
		 */
		TYPE_TEXT, TYPE_AUDIO, TYPE_IMAGE, TYPE_VIDEO, TYPE_FILE, TYPE_LOC, TYPE_TALK_PIC,
		TYPE_SNAP_PIC, TYPE_SYSTEM, TYPE_DYN_EXP, TYPE_MUSIC, TYPE_PUBLICACCOUNT_NAMECARD,
		TYPE_IMAGE_TEXT, TYPE_LINK_MSG, TYPE_HTML_TEXT, TYPE_HTML_TEXT_2, TYPE_HTML_TEXT_GENERAL,
		TYPE_NEWS, TYPE_WEBPAGE, TYPE_WEBPAGE2, TYPE_POPUP, TYPE_APP_MSG, TYPE_APP_NOTI,
		TYPE_FRIENDCIRCLE_NOTI, TYPE_TEAM, TYPE_INVOKE_OFFLINE_WEBAPP, TYPE_GROUP_TASK,
		TYPE_GROUP_TASK_OTHER, TYPE_GROUP_SYS_NOTI, TYPE_MESSAGE_RECORD, TYPE_REPEAL,
		TYPE_LUCKY_PACKET_SEND, TYPE_LUCKY_PACKET_RECEIVE, TYPE_LUCKY_PACKET_REFUND,
		TYPE_LUCKY_PACKET_EXPIRE, TYPE_LUCKY_PACKET_ENTRY_RESULT, TYPE_LUCKY_PACKET_PAYMENT_RESULT,
		TYPE_CONFERENCE, TYPE_CONFMNG, TYPE_CONF_64, TYPE_CONF_65, TYPE_CONF_66, TYPE_CONF_LIVE,
		TYPE_CONF_PHONE_NOTI_RES, TYPE_VIDEO_CONF, TYPE_INTERCOM, TYPE_PROJECTVIEWER,
		TYPE_PUBLICACCOUNT_SYS_NOTI, TYPE_ORDER_APP, TYPE_CHANGE_SKIN, TYPE_CHANGE_WEBAPP,
		TYPE_CHANGE_IMMOREFUNC, TYPE_CHANGE_ENTER_CONTACT, TYPE_LOGIN, TYPE_LOGOUT,
		TYPE_LIVE_OP, TYPE_LIVE_OP_61, TYPE_LIVE_START_AND_END, TYPE_LIVE_67,
		TYPE_50_MIDDLE_TIP, TYPE_50_WINDOW_TOP_RIGHT, TYPE_50_dialogbox, TYPE_70, TYPE_71, TYPE_72,
		TYPE_UNKNOWN
	}

	/** Stored by ordinal (ImMessage.sendStatus). */
	public enum SendStatus {
		/**
		 * IMDataDBHelper.clearSendingMsg treats STATUS_DRAFT as still being sent and turns it into
		 * STATUS_ERROR.
		 */
		STATUS_NULL, STATUS_DRAFT, STATUS_SENT, STATUS_ARRIVED, STATUS_READED, STATUS_ERROR
	}

	public enum SourceType {
		SEND_MESSAGE, RECEIVE_MESSAGE, SYSTEM_MESSAGE
	}

	public enum Device {
		DEVICE_UNKNOWN, DEVICE_ANDROID
	}

	public enum UrgeStatus {
		URGE_NULL, URGE_SENT, URGE_ARRIVED
	}

	public enum DownloadType {
		TYPE_IMAGE, TYPE_THUMBNAIL, TYPE_AUDIO, TYPE_VIDEO, TYPE_FILE
	}

	/** Sent as ordinal + 1 in the link message's subtype. */
	public enum LinkMsgType {
		LINK_WEB
	}

	public interface OnSendFileFinishListener {
		void onSendFileFinish(boolean success);
	}

	public interface OnDownloadFileFinishListener {
		void onDownloadFinish(SIXmppMessage message, boolean isSuccess);
	}

	public String id;
	public String from;
	public String to;
	public long time;
	public String textContent;
	public ContentType contentType = ContentType.TYPE_TEXT;
	public SendStatus status = SendStatus.STATUS_NULL;
	public SourceType sourceType = SourceType.RECEIVE_MESSAGE;
	public SIXmppThreadInfo.Type chatType = SIXmppThreadInfo.Type.P2P;
	public Device device = Device.DEVICE_UNKNOWN;
	public ArrayList<String> atList;
	public String nickname;
	public String onconActive = "1";
	public String onconArrived = "0";
	/** "1" for a new message that is not our own and has not arrived before. */
	public String newMsgFlag = "0";
	public boolean needDB;
	public UrgeStatus urgestatus = UrgeStatus.URGE_NULL;
	/** 群消息已读信息: the raw answer and the count of members who have not read it. */
	public String read_ids;
	public String noread_count;

	public String imagePath;
	public String imageFileId;
	public String imageName;
	public long imageFileSize;
	public boolean isOriginalImage;
	public String thumbnailPath;
	public String thumbnailFileId;
	public String audioPath;
	public String audioFileId;
	public String audioName;
	public long audioFileSize;
	public String videoPath;
	public String videoFileId;
	public String videoName;
	public long videoFileSize;
	/** 阅后即焚秒数 */
	public int snapTime;

	/** 列表显示用: time shown above this row (0 for none), and the first row of its time group. */
	public long time4show;
	public long time4showfirst;
	public int idx4showfirst;

	/** Uploads imagePath (and thumbnailPath when set) and keeps the file ids. */
	public void sendImageFile(Context context, final OnSendFileFinishListener listener) {
		// Each call starts its own thread. imageFileId and thumbnailFileId are written on that
		// thread before the listener is told the result.
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					imageFileId = upload(imagePath);
					// Success depends only on the main image; if the thumbnail upload returns
					// null, the result is still true and thumbnailFileId is null.
					ok = !TextUtils.isEmpty(imageFileId);
					// The thumbnail is skipped when it is the same file as the image, so that file
					// is uploaded once; thumbnailFileId then keeps whatever value it had.
					if (ok && !TextUtils.isEmpty(thumbnailPath) && !thumbnailPath.equals(imagePath)) {
						thumbnailFileId = upload(thumbnailPath);
					}
				} catch (Exception e) {
					Log.e(e);
					ok = false;
				}
				finish(listener, ok);
			}
		}.start();
	}

	public void sendAudioFile(Context context, final OnSendFileFinishListener listener) {
		new Thread() {
			@Override
			public void run() {
				// An empty path or a missing file makes upload return null, and the listener then
				// gets false.
				audioFileId = upload(audioPath);
				finish(listener, !TextUtils.isEmpty(audioFileId));
			}
		}.start();
	}

	public void sendVideoFile(Context context, final OnSendFileFinishListener listener) {
		new Thread() {
			@Override
			public void run() {
				videoFileId = upload(videoPath);
				finish(listener, !TextUtils.isEmpty(videoFileId));
			}
		}.start();
	}

	/** 文件消息: the file travels in the image fields (see OnconIMMessage.getFileMsgBody). */
	public void sendFile(Context context, final OnSendFileFinishListener listener) {
		new Thread() {
			@Override
			public void run() {
				imageFileId = upload(imagePath);
				finish(listener, !TextUtils.isEmpty(imageFileId));
			}
		}.start();
	}

	/** Downloads the file of the given kind into Constants.FILE_TEMP_DIC and keeps its path. */
	public void downloadFile(Context context, final DownloadType type,
			final OnDownloadFileFinishListener listener) {
		new Thread() {
			@Override
			public void run() {
				String fileId;
				// TYPE_IMAGE and TYPE_FILE both fall to the default branch and use imageFileId,
				// matching sendFile, which keeps files in the image fields.
				switch (type) {
					case TYPE_THUMBNAIL:
						fileId = thumbnailFileId;
						break;
					case TYPE_AUDIO:
						fileId = audioFileId;
						break;
					case TYPE_VIDEO:
						fileId = videoFileId;
						break;
					default:
						fileId = imageFileId;
						break;
				}
				boolean ok = false;
				if (!TextUtils.isEmpty(fileId)) {
					// Each ".." in the id becomes "_" before the id is used as a file name under
					// the temp directory; for example "a..b" becomes "a_b".
					String path = Constants.FILE_TEMP_DIC + fileId.replace("..", "_");
					// A return value of 0 from FastdfsHttp.downloadFile counts as success; any
					// other value leaves every path field unchanged.
					ok = new FastdfsHttp().downloadFile(fileId, path) == 0;
					if (ok) {
						switch (type) {
							case TYPE_THUMBNAIL:
								thumbnailPath = path;
								break;
							case TYPE_AUDIO:
								audioPath = path;
								break;
							case TYPE_VIDEO:
								videoPath = path;
								break;
							default:
								imagePath = path;
								break;
						}
					}
				}
				// The listener gets this message in every case, with false when the id was empty
				// or the download failed.
				if (listener != null) {
					listener.onDownloadFinish(SIXmppMessage.this, ok);
				}
			}
		}.start();
	}

	/**
	 * Returns null without contacting the server when the path is empty or no file exists there.
	 */
	private static String upload(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		String fileId = new FastdfsHttp().uploadFile(path);
		// A literal "null" string from the server, in any letter case, becomes a real null, so
		// callers' isEmpty checks treat it as failure.
		return "null".equalsIgnoreCase(fileId) ? null : fileId;
	}

	private static void finish(OnSendFileFinishListener listener, boolean ok) {
		// A null listener is allowed; the result is then dropped.
		if (listener != null) {
			listener.onSendFileFinish(ok);
		}
	}
}
