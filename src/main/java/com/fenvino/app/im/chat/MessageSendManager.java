/*
 * Sends chat messages of many content types, plus recall, read and delivery-feedback control
 * packets, and tracks each outgoing message's status in the local message database. A public send
 * method builds an SIXmppMessage, and the general sendMessage stores it and tells the UI. When the
 * network and connection are up, it puts the message in pendingMessages and runs a SendMessageTask
 * on a background executor. That task first registers a timeout that marks the message failed,
 * then uploads any attached files. When the upload finishes it calls the id-based sendMessage,
 * which sends over XMPP or, for batch recipients, through NetInterface, then removes the pending
 * entry. sendSuccess and sendMessageError move the stored status between draft, sent and error and
 * notify the UI each time.
 */
package com.fenvino.app.im.chat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralreno.core.util.StringUtil;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.api.SIXmppMessage.Device;
import com.ralreno.oncon.api.SIXmppMessage.LinkMsgType;
import com.ralreno.oncon.api.SIXmppMessage.OnSendFileFinishListener;
import com.ralreno.oncon.api.SIXmppMessage.SendStatus;
import com.ralreno.oncon.api.SIXmppMessage.SourceType;
import com.ralreno.oncon.api.SIXmppThreadInfo.Type;
import com.ralreno.oncon.api.core.im.core.OnconChatCore;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.manager.BaseManager;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.MsgManager;
import com.ralreno.oncon.api.core.im.manager.SIChatManager;
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.api.core.im.packet.AtPacket;
import com.ralreno.oncon.api.core.im.packet.DevicePacket;
import com.ralreno.oncon.api.util.Log;
import com.ralreno.oncon.api.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Mode;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Process-wide singleton; init must run before any send, because netInterface is only created
 * there and the batch paths use it.
 */
public class MessageSendManager extends BaseManager {
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a reference
	 * to a half-constructed instance.
	 */
	private static volatile MessageSendManager instance = null;
	private static final Object lock = new Object();

	public static MessageSendManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MessageSendManager();
				}
			}
		}
		return instance;
	}

	private NetInterface netInterface;
	/**
	 * Holds messages that are currently being sent, keyed by message id, and is shared between the
	 * calling thread and the background send and upload callbacks. Only get, put and remove are
	 * synchronized; any other map operation on it is not.
	 */
	HashMap<String, SIXmppMessage> pendingMessages = new HashMap<String, SIXmppMessage>() {
		@Override
		public synchronized SIXmppMessage get(Object key) {
			return super.get(key);
		}

		@Override
		public synchronized SIXmppMessage put(String key, SIXmppMessage value) {
			return super.put(key, value);
		}

		@Override
		public synchronized SIXmppMessage remove(Object key) {
			return super.remove(key);
		}
	};
	
	@Override
	public void init(Context context) {
		super.init(context);
		// Created here rather than at construction, so calling the batch send paths before init
		// leaves netInterface null.
		netInterface = new NetInterface();
	}

	private SIXmppMessage createMessage(String to, ContentType type, Type chatType) {
		return createMessage(to, null, type, chatType);
	}

	/**
	 * Every new message starts as a draft from the logged-in user, with a fresh random UUID as its
	 * id. That id later becomes the stanza id and the database key.
	 */
	private SIXmppMessage createMessage(String to, ArrayList<String> atList, ContentType type, Type chatType) {
		SIXmppMessage msg = new SIXmppMessage();
		msg.device = Device.DEVICE_ANDROID;
		msg.from = IMConnectionManager.getInstance().getUsername();
		msg.id = UUID.randomUUID().toString();
		msg.sourceType = SourceType.SEND_MESSAGE;
		msg.status = SendStatus.STATUS_DRAFT;
		msg.atList = atList;
		msg.time = System.currentTimeMillis();
		msg.to = to;
		msg.contentType = type;
		// A null chatType leaves whatever default SIXmppMessage assigns, which is how
		// m1_contact_p2p_send marks a single-recipient contact.
		if (chatType != null) {
			msg.chatType = chatType;
		}
		return msg;
	}

	/**
	 * Converts the app message into a Smack stanza; the body is the already generated textContent,
	 * not the raw user text.
	 */
	private Message createSMACKMessage(SIXmppMessage sixmppMessage) {
		Message m = new Message();
		m.setBody(sixmppMessage.textContent);
		// Reusing the app id as the stanza id lets later sendSuccess, recall and read packets find
		// the same database row by stanza id.
		if (TextUtils.isEmpty(sixmppMessage.id)) {
			m.setStanzaId(UUID.randomUUID().toString());
		} else {
			m.setStanzaId(sixmppMessage.id);
		}
		if (Type.GROUP == sixmppMessage.chatType) {
			m.setType(Message.Type.groupchat);
			// Only group messages get an explicit address (room name plus conference domain); for
			// one-to-one chat the address is left to the Chat object created for the recipient.
			m.setTo(sixmppMessage.to + "@" + SIXmppAccout.conferenceDomain);
		} else {
			m.setType(Message.Type.chat);
		}
		// The mention list is attached only when present, so a text message sent without atList
		// carries no AtPacket.
		if (sixmppMessage.atList != null) {
			AtPacket ap = new AtPacket(sixmppMessage.atList);
			m.addExtension(ap);
		}
		// Every outgoing chat stanza carries a DevicePacket extension, whatever its type.
		DevicePacket d_ap = new DevicePacket();
		m.addExtension(d_ap);
		return m;
	}

	/**
	 * A successful hand-off here only reports connection status 0; it does not mark the message
	 * sent, which is left to sendSuccess.
	 */
	private void sendMessageBySmack(Message m, String to) {
		String mid = m.getStanzaId();
		try {
			// Checked again because the state can change between queuing the task and running it;
			// if it is down, the message is failed through sendMessageError instead of being
			// attempted.
			if (NetworkStatusCheck.isNetworkConnected(mContext) && IMConnectionManager.getInstance().isConnected()) {
				Object chat = null;
				// Group stanzas go through a multi-user chat that is fetched or joined as needed;
				// everything else goes through a one-to-one chat created for the address.
				if (m.getType() == Message.Type.groupchat) {
					chat = SIChatManager.getInstance().getGroupChatWithAdd(to);

				} else {

					chat = SIChatManager.getInstance().createChat(to);
				}
				if (chat != null) {
					if (chat instanceof Chat) {
						((Chat) chat).sendMessage(m);
					} else if (chat instanceof MultiUserChat) {
						((MultiUserChat) chat).sendMessage(m);
					}
					IMConnectionManager.getInstance().notifyStatusChanged(0);
				} else {
					// No chat object could be obtained for the recipient, so the message is marked
					// failed.
					sendMessageError(to, mid);
				}
			} else {
				sendMessageError(to, mid);
			}

		} catch (NotConnectedException e) {
			// Status 1 is the same code used on the offline paths below; the message status itself
			// is left alone here and is settled later by the timeout task or by sendSuccess.
			IMConnectionManager.getInstance().notifyStatusChanged(1);
			Log.e(e);
		}
	}

	/**
	 * Works from the stored row, not the in-memory object, so when the database has no row for
	 * this id (for example a message sent without insert2db) nothing happens at all.
	 */
	final void sendMessageError(String to, String mid) {
		SIXmppMessage msg = IMDB.getInstance().queryMessageOfThreadById(to, mid);
		if (msg != null && msg.status != null) {
			// Only a draft can become an error. A message already marked sent, arrived or read
			// keeps its status when a late timeout fires, though the UI is still notified.
			if (msg.status == SendStatus.STATUS_DRAFT) {
				msg.status = SendStatus.STATUS_ERROR;
				IMDB.getInstance().updateMessageStatusError(to, mid);
				SIXmppMessage pendingMsg = pendingMessages.get(mid);
				// Only a one-to-one message that is still pending also reports connection status 1
				// and wakes the heartbeat; group and batch failures do not.
				if (pendingMsg != null && Type.P2P == pendingMsg.chatType) {
					IMConnectionManager.getInstance().notifyStatusChanged(1);
					IMConnectionManager.getInstance().wakeupHeartBeat();
				}
			}
			MsgManager.notifyStatusChanged(msg);
		}
	}

	/**
	 * Forwards existing content. parseMsgBody fills the message fields from the body, and
	 * dontUpload=true makes the task send immediately even for media types, so the referenced
	 * files are not uploaded again.
	 */
	public SIXmppMessage forwardMessage(String content, String to, Type chatType, ContentType contentType) {
		SIXmppMessage message = createMessage(to, contentType, chatType);
		message.textContent = content;
		OnconIMMessage.parseMsgBody(message, content);
		sendMessage(message, false, true, true);
		return message;
	}

	/**
     * 点对点互动信息的发送，通过NetInterface发送，不走XMPP
     */
    public SIXmppMessage m1_contact_p2p_send(String brandId, String content,
                                             ContentType type) {
        Type chatType = null;
        // A comma-separated recipient list (for example "b1,b2") becomes a batch message. A single
        // id leaves chatType unset and is stored as P2P by the overload below.
        if (brandId.indexOf(",")>-1) {
                chatType = Type.BATCH;
        }
        SIXmppMessage message = createMessage(brandId,type,chatType);
        message.textContent = content;
        m1_contact_p2p_send(message);
        return message;
    }

	/**
	 * Sends a recall request for message mid; the control body carries type=42, sender, target,
	 * chattype (2 for group, 1 for one-to-one) and the recalled id. Failures are only logged.
	 */
	public void repealMessage(String to, String mid, boolean isGroup) {
		try {
			Message m = new Message();
			// The full sender address is user@domain, plus "/resource" only when a resource is
			// set.
			m.setFrom(IMConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain
					+ (TextUtils.isEmpty(IMConnectionManager.getInstance().getResouce()) ? "" : ("/" + IMConnectionManager.getInstance().getResouce())));
			m.setTo(to + "@" + (isGroup ? SIXmppAccout.conferenceDomain : SIXmppAccout.domain));
			// content
			m.setBody("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=42|||from=" + IMConnectionManager.getInstance().getUsername() + "|||to="
					+ to + "|||chattype=" + (isGroup ? "2" : "1") + "|||msgid=" + mid);
			// msgid
			m.setStanzaId(mid);
			// The recalled id is reused as this packet's stanza id, so the packet shares the
			// original message's id.
			if (isGroup) {
				m.setType(Message.Type.groupchat);
			} else {
				m.setType(Message.Type.chat);
			}

			IMConnectionManager.getInstance().sendPacket(m);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * Returns null without queuing anything when either argument is null or the audio file does
	 * not exist; otherwise the file size is recorded for the upload step.
	 */
	public SIXmppMessage sendAudioMessage(String to, String audioPath, Type chatType) {
		if (to != null && audioPath != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_AUDIO, chatType);
			message.audioPath = audioPath;
			File f = new File(audioPath);
			if (f.exists()) {
				message.audioFileSize = f.length();
				sendMessage(message, false, true, false);
				return message;
			}
		}
		return null;
	}

	/**
	 * The name and description go straight into the pipe-separated extend body with type=3; desc
	 * is not null-checked, so a null desc appears as the text "null".
	 */
	public SIXmppMessage sendDynExpMessage(String to, String name, Type chatType, String desc) {
		if (to != null && name != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_DYN_EXP, chatType);
			message.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=3|||name=" + name + "|||desc=" + desc;
			sendMessage(message, false, true, false);
			return message;
		}
		return null;
	}
	
	/**
	 * Acknowledges a received stanza by sending a feedback body back to its sender with the same
	 * stanza id and the same message type.
	 */
	public void sendFeedbackMessage(Message msg) {
		try {
			Message m = new Message();
			m.setFrom(IMConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain
					+ (TextUtils.isEmpty(IMConnectionManager.getInstance().getResouce()) ? "" : ("/" + IMConnectionManager.getInstance().getResouce())));
			String from = msg.getFrom();
			
			// Drops the resource part so the reply goes to the bare address: "u1@host/res" becomes
			// "u1@host"; an address with no "/" is used unchanged.
			m.setTo(from.indexOf("/")>=0?from.substring(0, from.indexOf("/")):from);
			// content
			m.setBody("m1_feedback_msg@@@ralreno-oncon@@@v1.0");
			// msgid
			m.setStanzaId(msg.getStanzaId());
			m.setType(msg.getType());
			IMConnectionManager.getInstance().sendPacket(m);
		} catch (Exception e) {
			Log.e(e);
		}
	}
	
	/**
	 * Read receipt for message mid: it carries the same id as its stanza id, with the feedback
	 * body subtype=1.
	 */
	public void sendReadMessage(String to, String mid, boolean isGroup) {
		try {
			Message m = new Message();
			m.setFrom(IMConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain
					+ (TextUtils.isEmpty(IMConnectionManager.getInstance().getResouce()) ? "" : ("/" + IMConnectionManager.getInstance().getResouce())));
			m.setTo(to + "@" + (isGroup ? SIXmppAccout.conferenceDomain : SIXmppAccout.domain));
			// content
			m.setBody("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1");
			// msgid
			m.setStanzaId(mid);
			if (isGroup) {
				m.setType(Message.Type.groupchat);
			} else {
				m.setType(Message.Type.chat);
			}

			IMConnectionManager.getInstance().sendPacket(m);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * Generic files reuse the image fields for path, size and name. The existence check and any
	 * exception are skipped, so a missing file is still queued and fails later at upload.
	 */
	public SIXmppMessage sendFileMessage(String to, String filePath, Type chatType) {
		if (to != null && filePath != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_FILE, chatType);
			message.imagePath = filePath;
			try {
				File f = new File(filePath);
				message.imageFileSize = f.length();

				message.imageName = f.getName();
			} catch (Exception e) {
			}
			sendMessage(message, false, true, false);
			return message;
		}
		return null;
	}

	/**
	 * isOriginal is stored for the upload step; a nonexistent picture returns null and nothing is
	 * stored or sent.
	 */
	public SIXmppMessage sendImageMessage(String to, String picturePath, boolean isOriginal, Type chatType) {
		if (to != null && picturePath != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_IMAGE, chatType);
			message.imagePath = picturePath;
			message.isOriginalImage = isOriginal;
			File f = new File(picturePath);
			if (f.exists()) {
				message.imageFileSize = f.length();
				sendMessage(message, false, true, false);
				return message;
			}
		}
		return null;
	}
	
	/**
	 * Requires recipient, title, description and detail link to be non-empty; imgUrl, pub_account
	 * and author are appended as-is, so null values become "null" in the body.
	 */
	public SIXmppMessage sendImageTextMessage(String to, String title, String desc, String imgUrl, String url, String pub_account, String author, Type chatType) {
		if (!TextUtils.isEmpty(to) && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(desc)
				&& !TextUtils.isEmpty(url)) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_IMAGE_TEXT, chatType);
			message.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=20|||title=" + title + "|||brief=" + desc + "|||image_url=" + imgUrl
					+ "|||detail_url=" + url+"|||pub_account="+pub_account+"|||author="+author;
			sendMessage(message, false, true, false);
			return message;
		}
		return null;
	}
	
	public SIXmppMessage sendLinkMessage(String to, LinkMsgType linkMsgType, String title, String desc, String link, String img_url, String img_width, String img_height, String source, Type chatType) {
		if (linkMsgType != null && !TextUtils.isEmpty(to)
				&& !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(desc)
				&& !TextUtils.isEmpty(link)) {
			StringBuffer sb = new StringBuffer();
			// The subtype is the enum's ordinal plus one, so the first LinkMsgType constant is
			// sent as subtype=1. The optional image and source fields pass through repNull, so
			// null arguments do not end up as the text "null".
			sb.append("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=27").append("|||subtype=").append(linkMsgType.ordinal()+1)
			.append("|||title=").append(title)
			.append("|||desc=").append(desc)
			.append("|||link=").append(link)
			.append("|||img_url=").append(StringUtil.repNull(img_url))
			.append("|||img_width=").append(StringUtil.repNull(img_width))
			.append("|||img_height=").append(StringUtil.repNull(img_height))
			.append("|||source=").append(StringUtil.repNull(source));
		
			SIXmppMessage message = createMessage(to, ContentType.TYPE_LINK_MSG, chatType);
			message.textContent = sb.toString();
			sendMessage(message, false, true, false);
			return message;
		}
		return null;
	}
	

	/**
	 * All five location fields must be non-null; they are concatenated unescaped, so a value
	 * containing "|||" would break the field layout.
	 */
	public SIXmppMessage sendLocMessage(String to, String map_type, String longitude, String latitude, String loc_address, Type chatType) {
		if (to != null && map_type != null && longitude != null && latitude != null && loc_address != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_LOC, chatType);
			message.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=2|||coor=" + map_type + "|||long=" + longitude + "|||lat=" + latitude + "|||loc=" + loc_address;
			sendMessage(message, false, true, false);
			return message;
		}
		return null;
	}

	public SIXmppMessage sendLocMessageNoDB(String to, String map_type, String longitude, String latitude, String loc_address, Type chatType) {
		if (to != null && map_type != null && longitude != null && latitude != null && loc_address != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_LOC, chatType);
			message.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=2|||coor=" + map_type + "|||long=" + longitude + "|||lat=" + latitude + "|||loc=" + loc_address;
			// Same as sendLocMessage but with insert2db=false: the message is never written to the
			// database, and sendMessageError and sendSuccess find no row for it.
			sendMessage(message, false, false, false);
			return message;
		}
		return null;
	}

	/**
	 * Sets up a send: sets the status, optionally stores the message, notifies the UI, and when
	 * online queues the SendMessageTask; the same object is returned in every case. rejoinCheck
	 * asks for a group rejoin before sending, insert2db controls storage, and dontUpload skips
	 * file uploads.
	 */
	public SIXmppMessage sendMessage(SIXmppMessage message, boolean rejoinCheck, boolean insert2db, boolean dontUpload) {
		// Captured before anything else runs; this method never changes message.id, so the task's
		// messageId key matches the pendingMessages key put below.
		String oldMsgId = message.id;

		// Reset to draft so a resend of a previously failed message starts over; when offline it
		// is marked error right away, before it is stored.
		message.status = SendStatus.STATUS_DRAFT;
		if (!NetworkStatusCheck.isNetworkConnected(mContext) || !IMConnectionManager.getInstance().isConnected()) {
			message.status = SendStatus.STATUS_ERROR;
		}

		if (insert2db) {
			message.needDB = true;
			IMDB db = IMDB.getInstance();
			// check if resend
			if (db.queryMessageOfThreadById(message.to, message.id) == null) {
				// A recipient containing a comma is stored as a batch thread whatever chatType
				// says, mirroring the rule in m1_contact_p2p_send.
				if (message.to.indexOf(",")>-1) {
					db.insertMessage(message.to, message.to, message,Type.BATCH);
				} else {
					db.insertMessage(message.to, message.to, message,message.chatType);
				}
			} else {
				db.updateMessage(message.to, message);
			}
		}

		// notify to update ui
		MsgManager.notifyStatusChanged(message);

		// Offline sends are never queued or retried here; they stay stored with STATUS_ERROR.
		if (NetworkStatusCheck.isNetworkConnected(mContext) && IMConnectionManager.getInstance().isConnected()) {
			// Must be put before the task starts, because the id-based sendMessage and the upload
			// listeners look the message up by this key.
			pendingMessages.put(message.id, message);
			OnconIMCore.getInstance().execFThread(new SendMessageTask(this, message, dontUpload, oldMsgId, rejoinCheck));
		} else {
			// Only one-to-one sends report the lost connection and wake the heartbeat; group and
			// batch sends that fail offline only keep the error status.
			if (Type.P2P == message.chatType) {
				IMConnectionManager.getInstance().notifyStatusChanged(1);
				IMConnectionManager.getInstance().wakeupHeartBeat();
			}
		}
		return message;
	}

	// called once the attached files are uploaded (or directly for plain content)
	final void sendMessage(String messageId, boolean uploaded, boolean rejoinCheck) {
		// The entry must have been put in pendingMessages under this id before this is called. It
		// is removed at the end of every path, including a failed group rejoin.
		SIXmppMessage message = pendingMessages.get(messageId);
		// uploaded is true for plain content and for successful uploads, and false when an upload
		// callback reported failure.
		if (uploaded) {
			// The wire body is rebuilt from the message fields here, so file ids obtained during
			// upload end up in the text that is sent.
			message.textContent = OnconIMMessage.genMsgBody(message);
			if (Type.P2P.ordinal() == message.chatType.ordinal()) {
				sendMessageBySmack(createSMACKMessage(message), message.to);
			} else if (Type.GROUP.ordinal() == message.chatType.ordinal()) {
				// When asked, the group is fetched or joined and rejoined before sending. If the
				// rejoin fails, the message is failed and removed from pending before the early
				// return.
				if (rejoinCheck) {
					MultiUserChat muc = SIChatManager.getInstance().getGroupChatWithAdd(message.to);
					if (!GroupManager.getInstance().groupRejoin(muc)) {
						sendMessageError(message.to, message.id);
						pendingMessages.remove(messageId);
						return;
					}
				}
				sendMessageBySmack(createSMACKMessage(message), message.to);
			} else if (Type.BATCH.ordinal() == message.chatType.ordinal()) {
				// Batch messages skip XMPP entirely; a NetInterface result of 0 means success and
				// any other value means failure.
				if (netInterface.m1_contact_p2p_send(message.id, IMConnectionManager.getInstance().getUsername(), message.to,
						message.textContent) == 0) {
					sendSuccess(message.to, message.id);
				} else {
					sendMessageError(message.to, message.id);
				}
			}
			// Batch messages are not written back here, because sendSuccess and sendMessageError
			// already update their stored status.
			if (Type.BATCH.ordinal() != message.chatType.ordinal()) {
				IMDB.getInstance().updateMessage(message.to, message);
			}
		} else if (Type.BATCH.ordinal() != message.chatType.ordinal()) {
			// On a failed upload the current message fields are saved first, then the status is
			// moved from draft to error.
			IMDB.getInstance().updateMessage(message.to, message);
			sendMessageError(message.to, message.id);
		} else {
			sendMessageError(message.to, message.id);
		}
		pendingMessages.remove(messageId);
	}
	
	/**
	 * 点对点互动信息的发送，通过NetInterface发送，不走XMPP
	 */
    public void m1_contact_p2p_send(SIXmppMessage m) {
        // The id is copied to a final local so the background runnable can look the message up
        // again and remove it when done.
        final String messageId = m.id;
        pendingMessages.put(messageId, m);
        m.status = SendStatus.STATUS_DRAFT;
        IMDB db = IMDB.getInstance();
        // db
        m.needDB = true;
        // Same insert-or-update check as sendMessage, but a single recipient is always stored as
        // P2P, whatever chatType the message holds.
        if (db.queryMessageOfThreadById(m.to, m.id) == null) {
            if (m.to.indexOf(",")>-1) {
                db.insertMessage(m.to, m.to, m,Type.BATCH);
            } else {
                db.insertMessage(m.to, m.to, m,Type.P2P);
            }
        } else {
            db.updateMessage(m.to, m);
        }
        // 通知UI列表更新
        MsgManager.notifyStatusChanged(m);

        // Only network reachability is checked, not the XMPP connection, since this path does not
        // use XMPP.
        if (!NetworkStatusCheck.isNetworkConnected(mContext)) {
            sendMessageError(m.to, m.id);
            pendingMessages.remove(messageId);
        } else {
            OnconIMCore.getInstance().execFThread(new Runnable() {

                public void run() {
                    // Reads the message back from pendingMessages rather than using m, so it
                    // relies on the put made at the start of this method.
                    SIXmppMessage message = pendingMessages.get(messageId);
                    int result = netInterface.m1_contact_p2p_send(message.id,
                            IMConnectionManager.getInstance().getUsername(), message.to, message.textContent);
                    // 0 from NetInterface is the only success value; any other return marks the
                    // stored message as failed.
                    if (result == 0) {
                        sendSuccess(message.to, message.id);
                    } else {
                        // 发送失败
                        sendMessageError(message.to, message.id);
                    }
                    pendingMessages.remove(messageId);
                }
            });
        }
    }

    /**
     * Marks a stored message sent and stops its pending timeout task. A row that is missing is
     * skipped without a UI update, and exceptions are logged, not thrown.
     */
    public void sendSuccess(String to, String mid) {
        try {
            // cancel send_err thread
            OnconChatCore.getInstance().termSendErrThread(mid, SendStatus.STATUS_SENT);
            SIXmppMessage msg = IMDB.getInstance().queryMessageOfThreadById(to, mid);
            if (msg != null) {
                msg.status = SendStatus.STATUS_SENT;
                IMDB.getInstance().updateMessageStatusSended(to, mid);
                // update ui
                MsgManager.notifyStatusChanged(msg);
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Variant driven by a received stanza. It keeps a stored arrived or read status rather than
     * downgrading it to sent, and records the time the stanza reports the message was sent.
     */
    public void sendSuccess(String to, Message message) {
        try {
            // cancel send_err thread
            OnconChatCore.getInstance().termSendErrThread(message.getStanzaId(), SendStatus.STATUS_SENT);
            SIXmppMessage msg = IMDB.getInstance().queryMessageOfThreadById(to, message.getStanzaId());
            long sendTime = OnconIMMessage.getMessageSendTime(message);
            if (msg != null) {
                // arrived / readed status is kept
                if (msg.status.ordinal() != SendStatus.STATUS_ARRIVED.ordinal()
                        && msg.status.ordinal() != SendStatus.STATUS_READED.ordinal()) {
                    msg.status = SendStatus.STATUS_SENT;
                }
                // A send time of 0 means none could be read from the stanza, so the stored time is
                // left unchanged.
                if (sendTime != 0L) {
                    msg.time = TimeUtils.getStringByTime(sendTime);
                    IMDB.getInstance().updateMessageSendTime(to, message.getStanzaId(), msg.time);
                }
                if (msg.status.ordinal() != SendStatus.STATUS_ARRIVED.ordinal()
                        && msg.status.ordinal() != SendStatus.STATUS_READED.ordinal()) {
                    IMDB.getInstance().updateMessageStatusSended(to, message.getStanzaId());
                }
            } else {
                // With no stored row (for example a message sent without insert2db), a temporary
                // message is built only so the UI can show the sent state; it is not saved.
                msg = new SIXmppMessage();
                msg.id = message.getStanzaId();
                msg.from = IMConnectionManager.getInstance().getUsername();
                msg.to = to;
                msg.textContent = message.getBody();
                msg.time = sendTime;
                msg.status = SendStatus.STATUS_SENT;
            }
            // update ui
            MsgManager.notifyStatusChanged(msg);
        } catch (Exception e) {
            Log.e(e);
        }
    }

	/**
	 * All seven arguments must be non-null; they become type=11 fields in the extend body.
	 */
	public SIXmppMessage sendMusicMessage(String to, String songId, String songName, String singer, String songPath, String imgBigPath, String imgSmallPath, Type chatType) {
		if (to != null && songId != null && songName != null && singer != null && songPath != null && imgBigPath != null && imgSmallPath != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_MUSIC, chatType);
			message.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=11|||songId=" + songId + "|||songName=" + songName + "|||singer=" + singer + "|||songPath="
					+ songPath + "|||bigImgPath=" + imgBigPath + "|||smallImgPath=" + imgSmallPath;
			sendMessage(message, false, true, false);
			return message;
		}
		return null;
	}

	/**
	 * Announces the user as available with the given presence mode (such as away or
	 * do-not-disturb).
	 */
	public void sendPresence(Mode mode) {
		Presence presence = new Presence(Presence.Type.available);
		presence.setMode(mode);
		IMConnectionManager.getInstance().sendPacket(presence);
	}

	/**
	 * Sends a public-account card as a type=19 body; empty or null id, name or recipient returns
	 * null.
	 */
	public SIXmppMessage sendPublicAccountNameCardMessage(String to, String pubAccountId, String pubAccountName, Type chatType) {
		if (!TextUtils.isEmpty(to) && !TextUtils.isEmpty(pubAccountId) && !TextUtils.isEmpty(pubAccountName)) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_PUBLICACCOUNT_NAMECARD, chatType);
			message.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=19|||pubaccount_id=" + pubAccountId + "|||pubaccount_name=" + pubAccountName;
			sendMessage(message, false, true, false);
			return message;
		}
		return null;
	}
	
	/**
	 * snapTime is stored on the message for the upload and receiving side; the picture must exist,
	 * or null is returned.
	 */
	public SIXmppMessage sendSnapPicMessage(String to, String picturePath, int snapTime, Type chatType) {
		if (to != null && picturePath != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_SNAP_PIC, chatType);
			message.snapTime = snapTime;
			message.imagePath = picturePath;
			File f = new File(picturePath);
			if (f.exists()) {
				message.imageFileSize = f.length();
				sendMessage(message, false, true, false);
				return message;
			}
		}
		return null;
	}

	/**
	 * Both the audio and the picture file must exist; if either is missing, nothing is stored and
	 * null is returned.
	 */
	public SIXmppMessage sendTalkPicMessage(String to, String picturePath, String audioPath, Type chatType) {
		if (to != null && audioPath != null && picturePath != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_TALK_PIC, chatType);
			message.imagePath = picturePath;
			message.audioPath = audioPath;
			File f = new File(audioPath);
			if (f.exists()) {
				message.audioFileSize = f.length();
				File pictureFile = new File(picturePath);
				if (pictureFile.exists()) {
					message.imageFileSize = pictureFile.length();
					sendMessage(message, false, true, false);
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * group is passed on as insert2db below; it controls whether the message is stored, not how it
	 * is addressed, which comes from chatType.
	 */
	public SIXmppMessage sendTextMessage(String to, String content, Type chatType, boolean group) {
		return sendTextMessage(to, content, null, chatType, group);
	}

	public SIXmppMessage sendTextMessage(String to, String content, ArrayList<String> atList, Type chatType, boolean group) {
		if (to != null && content != null) {
			SIXmppMessage message;
			if (atList != null) {
				message = createMessage(to, atList, ContentType.TYPE_TEXT, chatType);
			} else {
				message = createMessage(to, ContentType.TYPE_TEXT, chatType);
			}
			message.textContent = content;
			// With group=false the message is not stored, so later status changes from
			// sendMessageError and sendSuccess find no row and do not reach the UI through those
			// paths.
			sendMessage(message, false, group, false);
			return message;
		}
		return null;
	}

	/**
	 * Requires both a preview picture and a video file on disk; the picture is uploaded first,
	 * then the video.
	 */
	public SIXmppMessage sendVideoMessage(String to, String picturePath, String videoPath, Type chatType) {
		if (to != null && videoPath != null && picturePath != null) {
			SIXmppMessage message = createMessage(to, ContentType.TYPE_VIDEO, chatType);
			message.videoPath = videoPath;
			message.imagePath = picturePath;
			File f = new File(videoPath);
			if (f.exists()) {
				message.videoFileSize = f.length();
				File pictureFile = new File(picturePath);
				if (pictureFile.exists()) {
					message.imageFileSize = pictureFile.length();
					sendMessage(message, false, true, false);
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * Background job for one queued message: it registers the failure timeout, then uploads files
	 * or sends directly, ending in the id-based sendMessage.
	 */
	class SendMessageTask implements Runnable {

		final SIXmppMessage message;
		final String messageId;
		final boolean dontUpload;
		final boolean rejoinCheck;
		final MessageSendManager outer;

		SendMessageTask(MessageSendManager outer, SIXmppMessage message, boolean dontUpload, String messageId, boolean rejoinCheck) {
			this.outer = outer;
			this.message = message;
			this.dontUpload = dontUpload;
			this.messageId = messageId;
			this.rejoinCheck = rejoinCheck;
		}

		public void run() {
			// Waits half a second before anything is timed or sent.
			SystemClock.sleep(500);
			ContentType type = message.contentType;
			// set send_err_core timeout
			try {
				// Timeout in seconds, 10 by default for content without files. For files, bytes
				// are divided by 1024 and then by 12 using integer division, so anything under 12
				// KB adds nothing.
				int timeout = 10;
				if (ContentType.TYPE_IMAGE == type) {
					// Example: a 1,228,800-byte image gives 1200 KB, then 100, doubled to 200,
					// plus 15, so 215 seconds.
					timeout = (int) ((new File(message.imagePath).length() / 1024 / 12) * 2 + 15);
				} else if (ContentType.TYPE_AUDIO == type) {
					timeout = (int) ((new File(message.audioPath).length() / 1024 / 12) + 15);
				} else if (ContentType.TYPE_VIDEO == type) {
					// Video adds a picture part and a video part. For example, a 24,576-byte
					// picture gives 2×2+15=19, and a 1,228,800-byte video gives 100+15=115, so the
					// total is 134 seconds.
					timeout = (int) ((new File(message.imagePath).length() / 1024 / 12) * 2 + 15) + (int) ((new File(message.videoPath).length() / 1024 / 12) + 15);
				} else if (ContentType.TYPE_TALK_PIC == type) {
					timeout = (int) ((new File(message.imagePath).length() / 1024 / 12) * 2 + 15) + (int) ((new File(message.audioPath).length() / 1024 / 12) + 15);
				} else if (ContentType.TYPE_SNAP_PIC == type) {
					timeout = (int) ((new File(message.imagePath).length() / 1024 / 12) * 2 + 15);
				} else if (ContentType.TYPE_FILE == type) {
					timeout = (int) ((new File(message.imagePath).length() / 1024 / 12) + 15);
				}

				// The timeout task marks the message failed once it expires. sendSuccess stops it
				// through termSendErrThread, and a late firing cannot undo a sent status because
				// sendMessageError only changes drafts.
				OnconChatCore.getInstance().execSendErrThread(message.id, new SendErrTimeoutTask(timeout));
			} catch (Exception e) {
				Log.e(e);
				// If computing or registering the timeout throws (for example because a path is
				// null), the message is marked failed at once; execution then still continues into
				// the send branches below.
				outer.sendMessageError(message.to, message.id);
			}

			// plain text
			if (ContentType.TYPE_TEXT == type || ContentType.TYPE_LOC == type || ContentType.TYPE_DYN_EXP == type || ContentType.TYPE_MUSIC == type || ContentType.TYPE_PUBLICACCOUNT_NAMECARD == type || ContentType.TYPE_IMAGE_TEXT == type || ContentType.TYPE_LINK_MSG == type
					|| dontUpload) {
				// Content that has no attachment, and any forwarded message (dontUpload), goes
				// straight to the final send step.
				outer.sendMessage(messageId, true, rejoinCheck);
			}// with files
			else if (type == ContentType.TYPE_IMAGE || type == ContentType.TYPE_SNAP_PIC) {
				// An image that already has a server file id skips the upload and is sent
				// directly.
				if (TextUtils.isEmpty(message.imageFileId)) {
					message.sendImageFile(outer.mContext, new ImageSendListener(this));
				} else {
					outer.sendMessage(messageId, true, rejoinCheck);
				}
			} else if (type == ContentType.TYPE_AUDIO) {
				message.sendAudioFile(outer.mContext, new AudioFileSendListener(this));
			} else if (type == ContentType.TYPE_VIDEO) {
				// Video starts by uploading the preview picture; the video itself is uploaded from
				// that listener's callback.
				message.sendImageFile(outer.mContext, new VideoFileSendListener(this));
			} else if (type == ContentType.TYPE_TALK_PIC) {
				// A talk picture also uploads the picture first, then the audio from the next
				// callback.
				message.sendImageFile(outer.mContext, new TalkPicFileSendListener(this));
			} else if (ContentType.TYPE_FILE == type) {
				message.sendFile(outer.mContext, new FileSendListener(this));
			}
		}

		/**
		 * Every listener ends in the id-based sendMessage with the upload result, which sends or
		 * fails the message and clears its pending entry.
		 */
		class ImageSendListener implements OnSendFileFinishListener {
			final SendMessageTask task;

			ImageSendListener(SendMessageTask task) {
				this.task = task;
			}

			public void onSendFileFinish(boolean success) {
				task.outer.sendMessage(task.messageId, success, task.rejoinCheck);
			}

		}

		class FileSendListener implements OnSendFileFinishListener {
			final SendMessageTask task;

			FileSendListener(SendMessageTask task) {
				this.task = task;
			}

			public void onSendFileFinish(boolean success) {
				task.outer.sendMessage(task.messageId, success, task.rejoinCheck);
			}

		}

		class AudioFileSendListener implements OnSendFileFinishListener {
			final SendMessageTask task;

			AudioFileSendListener(SendMessageTask task) {
				this.task = task;
			}

			public void onSendFileFinish(boolean success) {
				task.outer.sendMessage(task.messageId, success, task.rejoinCheck);
			}

		}

		class TalkPicFileSendListener implements OnSendFileFinishListener {
			final SendMessageTask task;

			TalkPicFileSendListener(SendMessageTask task) {
				this.task = task;
			}

			public void onSendFileFinish(boolean success) {
				// Starts the audio upload whatever the picture upload returned; only the audio
				// upload's result reaches the final send step.
				task.message.sendAudioFile(outer.mContext, new TalkPicSendCompleteListener(this));
			}

			class TalkPicSendCompleteListener implements OnSendFileFinishListener {
				private final TalkPicFileSendListener listener;

				public TalkPicSendCompleteListener(TalkPicFileSendListener listener) {
					this.listener = listener;
				}

				public void onSendFileFinish(boolean success) {
					listener.task.outer.sendMessage(listener.task.messageId, success, listener.task.rejoinCheck);
				}

			}
		}

		class VideoFileSendListener implements OnSendFileFinishListener {
			final SendMessageTask task;

			VideoFileSendListener(SendMessageTask task) {
				this.task = task;
			}

			public void onSendFileFinish(boolean success) {
				// Starts the video upload once the picture upload reports back; only the video
				// upload's result reaches the final send step.
				task.message.sendVideoFile(outer.mContext, new VideoSendCompleteListener(this));
			}

			class VideoSendCompleteListener implements OnSendFileFinishListener {
				private final VideoFileSendListener listener;

				public VideoSendCompleteListener(VideoFileSendListener listener) {
					this.listener = listener;
				}

				public void onSendFileFinish(boolean success) {
					listener.task.outer.sendMessage(listener.task.messageId, success, listener.task.rejoinCheck);
				}
			}
		}

		/**
		 * Runs on the send-error executor and fails the message if it is still a draft when the
		 * timeout expires.
		 */
		class SendErrTimeoutTask implements Runnable {
			private int timeout;
			final SendMessageTask task;

			SendErrTimeoutTask(int timeout) {
				this.task = SendMessageTask.this;
				this.timeout = timeout;
			}

			public void run() {
				try {
					// Sleeps the computed number of seconds; being interrupted during the sleep
					// (as when sendSuccess stops this task) skips the failure marking below.
					Thread.sleep(timeout * 1000);
					// Runs only if the sleep finished; the stored status changes only if the
					// message is still a draft, and the task then removes itself from the
					// send-error registry.
					task.outer.sendMessageError(task.message.to, task.message.id);
					OnconChatCore.getInstance().removeSendErrThread(task.message.id);
				} catch (InterruptedException e) {
					System.out.println(task.message.id + "  send err thread interrupted 3");
				}
			}
		}
	}

}
