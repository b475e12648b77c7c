/*
 * Turns one message record read from a text file into an SIXmppMessage, or returns null when the
 * record should be skipped. It first asks IMDB whether the thread keyed by the record's to field
 * already holds that message id. It then drops extension notices whose type status is "0" and lets
 * OnconIMMessage.parseMsgBody fill the content fields from the body. Finally it decides the
 * direction by comparing the sender with the username from IMConnectionManager.
 */
package com.ralreno.oncon.api.core.im.core;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.data.MessageForTxtFile;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.util.TimeUtils;

public class OnconIMMessageFromTxt {

	public static SIXmppMessage createSIXmppFromTxt(MessageForTxtFile msgTxt) {
		SIXmppMessage localMessage = IMDB.getInstance()
				.queryMessageOfThreadById(msgTxt.to, msgTxt.messageId);
		// A hit means the message is already stored, so null is returned instead of building a
		// second copy.
		if (localMessage != null) {
			return null;
		}

		SIXmppMessage message = new SIXmppMessage();
		message.id = msgTxt.messageId;
		message.from = msgTxt.from;
		message.to = msgTxt.to;
		message.time = TimeUtils.getTimeMillis(msgTxt.time);
		String tempStr = msgTxt.body;
		// 扩展消息通知消息
		if (tempStr.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
			// The body is split on the literal "|||". Segment 0 holds the marker and the later
			// segments are key=value pairs. For example, "...v1.0|||type=0@x" yields "type=0@x",
			// which splits into ["type", "0@x"].
			String[] msgArray = tempStr.split("\\|\\|\\|");
			if (msgArray != null && msgArray.length > 1) {
				for (int i = 1; i < msgArray.length; i++) {
					String[] detailArray = msgArray[i].split("=");
					// A pair is only considered when it splits into exactly two parts, so a value
					// that itself contains "=" is passed over.
					if (detailArray != null
							&& detailArray.length == 2
							&& detailArray[0]
									.equalsIgnoreCase("type")) {
						// The status is the text before the first "@", so "0@x" gives "0" and the
						// whole record is skipped.
						String status = detailArray[1].split("@")[0];
						if ("0".equals(status)) {
							return null;
						}
					}
				}
			}
		}
		// The contentType tested below is read after this call, so parsing must happen before the
		// direction is decided.
		OnconIMMessage.parseMsgBody(message, tempStr);
		// Without a logged-in username the direction cannot be decided, so the record is dropped.
		if (TextUtils.isEmpty(IMConnectionManager.getInstance().getUsername())) {
			return null;
		}
		// Records sent by the current user become sent messages with STATUS_NULL. Records from
		// others become system messages or received messages, depending on contentType.
		if (msgTxt.from.equals(IMConnectionManager.getInstance().getUsername())) {
			message.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
			message.status = SIXmppMessage.SendStatus.STATUS_NULL;
		} else {
			// 如果是系统消息，type设置为系统消息
			if (message.contentType == SIXmppMessage.ContentType.TYPE_SYSTEM) {
				message.sourceType = SIXmppMessage.SourceType.SYSTEM_MESSAGE;
			} else {
				message.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
			}
		}
		if (!TextUtils.isEmpty(message.audioFileId)) {
			// The local audio path is the temp directory followed by the file id.
			message.audioPath = Constants.FILE_TEMP_DIC + message.audioFileId;
		}
		message.device = SIXmppMessage.Device.DEVICE_UNKNOWN;
		return message;
	}

}
