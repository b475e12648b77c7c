/*
 * Builds outgoing chat messages of many content types, stores them, and delivers them over an XMPP
 * connection through Smack or, for comma-separated recipient lists, through NetInterface. Each
 * public send method fills a draft SIXmppMessage via createMessage, puts non-text payloads into a
 * "|||"-separated extended body, and hands it to sendMessage. sendMessage writes the message to
 * IMDB, notifies MsgManager, and on a background thread uploads any attached files before calling
 * the packet-level sendMessage. A per-message watchdog marks the message as errored after a
 * size-based timeout unless sendSuccess stops it first. Messages in flight are shared between
 * threads through tempMessageHashMap, keyed by message id.
 */
package com.ralreno.oncon.api.core.im.manager;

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
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Singleton sender; all state lives on the one instance returned by getInstance.
 */
public class IMMsgSender extends BaseManager {
    /**
     * Used for the m1_contact_p2p_send calls, both in the direct path and in the BATCH branch of
     * delivery; it stays null until init runs.
     */
    private NetInterface mNetInterface;
    /**
     * Created lazily by getInstance.
     */
    private static IMMsgSender instance;
    /**
     * Lock guarding the first creation of instance.
     */
    private static final Object obj = new Object();
    /**
     * Messages waiting for delivery, keyed by message id. Entries are added before background work
     * starts and removed when the packet-level sendMessage or the m1_contact_p2p_send worker
     * finishes; sendMessageError reads an entry to decide whether the chat was P2P.
     */
    HashMap<String, SIXmppMessage> tempMessageHashMap = new HashMap<String, SIXmppMessage>();

    /**
     * Convenience overload with no mention list.
     */
    private SIXmppMessage createMessage(String to, ContentType type, Type chatType) {
        return createMessage(to, null, type, chatType);
    }

    /**
     * Every new message starts as an Android-device draft from the logged-in user, with the
     * current epoch milliseconds as its time. Its fresh random UUID id later becomes the stanza id
     * and the key for IMDB lookups and tempMessageHashMap.
     */
    private SIXmppMessage createMessage(String to, ArrayList<String> atList, ContentType type, Type chatType) {
        SIXmppMessage _msg = new SIXmppMessage();
        _msg.device = Device.DEVICE_ANDROID;
        _msg.from = IMConnectionManager.getInstance().getUsername();
        _msg.id = UUID.randomUUID().toString();
        _msg.sourceType = SourceType.SEND_MESSAGE;
        _msg.status = SendStatus.STATUS_DRAFT;
        _msg.atList = atList;
        _msg.time = System.currentTimeMillis();

        _msg.to = to;
        _msg.contentType = type;

        // A null chat type leaves the default that SIXmppMessage assigns;
        // m1_contact_p2p_send(String, ...) relies on this for single recipients.
        if (chatType != null) {
            _msg.chatType = chatType;
        }

        return _msg;
    }

    /**
     * Converts the internal message to a Smack packet. The body is whatever textContent holds at
     * this moment, which is why the packet-level sendMessage regenerates it with genMsgBody first.
     */
    private Message createSMACKMessage(SIXmppMessage msg) {
        // 调用Smack的message;
        Message message = new Message();
        message.setBody(msg.textContent);

        // Reusing msg.id keeps the stanza id equal to the stored row id, so sendSuccess(String,
        // Message) can find the row from the server's echo via getStanzaId.
        if (TextUtils.isEmpty(msg.id)) {
            message.setStanzaId(UUID.randomUUID().toString());
        } else {
            message.setStanzaId(msg.id);
        }

        // Only group messages get an explicit recipient here: the room name plus the conference
        // domain. P2P packets are sent through the Chat returned by createChat(to).
        if (Type.GROUP == msg.chatType) {
            message.setType(Message.Type.groupchat);
            message.setTo(msg.to + "@" + SIXmppAccout.conferenceDomain);
        } else {
            message.setType(Message.Type.chat);
        }

        ArrayList<String> atList = msg.atList;

        // The mention list travels as an AtPacket extension only when it is present; every packet
        // also carries a DevicePacket.
        if (atList != null) {
            AtPacket atPacket = new AtPacket(atList);
            message.addExtension(atPacket);
        }

        DevicePacket extPacket = new DevicePacket();
        message.addExtension(extPacket);

        return message;
    }
    
    /**
     * Double-checked creation under obj, so concurrent first callers share one instance.
     */
    public static IMMsgSender getInstance() {
        if (instance == null) {
            synchronized (obj) {
                if (instance == null) {
                    instance = new IMMsgSender();
                }
            }
        }
        return instance;
    }

    /**
     * 调用Smack发送消息
     *
     * @param message
     */
    private void sendMessageBySmack(Message message, String to) {
        // The stanza id is read up front because it is the key sendMessageError needs on every
        // failure path.
        String msgId = message.getStanzaId();
        try {
            // A missing network or XMPP connection, or a null chat object, marks the stored
            // message as errored through sendMessageError.
            if (NetworkStatusCheck.isNetworkConnected(mContext) && IMConnectionManager.getInstance().isConnected()) {
                Object objChat = null;
                // Group packets use the existing group chat for `to`; all others use a chat from
                // createChat(to).
                if (message.getType() == Message.Type.groupchat) {
                    objChat = SIChatManager.getInstance().getGroupChat(to);
                } else {
                    objChat = SIChatManager.getInstance().createChat(to);
                }

                if (objChat != null) {
                    if (objChat instanceof Chat) {
                        ((Chat) objChat).sendMessage(message);
                    } else if (objChat instanceof MultiUserChat) {
                        ((MultiUserChat) objChat).sendMessage(message);
                    }

                    // Connection status 0 is reported after a successful hand-off to Smack.
                    IMConnectionManager.getInstance().notifyStatusChanged(0);
                } else {
                    sendMessageError(to, msgId);
                }
            } else {
                sendMessageError(to, msgId);
            }
        } catch (NotConnectedException e) {
            IMConnectionManager.getInstance().notifyStatusChanged(1);
            Log.e(e);
        }
    }

    /**
     * Moves a stored message from DRAFT to ERROR, both in memory and in IMDB. Messages already
     * past draft keep their status, so a watchdog that fires after success changes nothing.
     * Listeners are notified in both cases, but a missing row or a row without status returns
     * silently.
     */
    final void sendMessageError(String to, String msgId) {
        IMDB mmpDB = IMDB.getInstance();
        SIXmppMessage message = mmpDB.queryMessageOfThreadById(to, msgId);
        if (message == null || message.status == null) {
            return ;
        }
        if (message.status == SendStatus.STATUS_DRAFT) {
            message.status = SendStatus.STATUS_ERROR;
            IMDB.getInstance().updateMessageStatusError(to, msgId);
            SIXmppMessage msg = tempMessageHashMap.get(msgId);
            // Only a P2P message still present in tempMessageHashMap triggers status code 1 and a
            // heartbeat wake-up; group and batch failures skip this.
            if (msg != null && Type.P2P == msg.chatType) {
                IMConnectionManager.getInstance().notifyStatusChanged(1);
                IMConnectionManager.getInstance().wakeupHeartBeat();
            }
        }

        MsgManager.notifyStatusChanged(message);
    }

    /**
     * 转发消息
     * @param body
     * @param to
     * @param type
     * @param status
     */
    public SIXmppMessage forwardMessage(String body, String to, Type type, ContentType status) {
        // The ContentType parameter named status becomes the content type, and parseMsgBody fills
        // the message fields from the raw body. isForward=true makes the background step skip any
        // file upload and send the body directly; the message is still saved to IMDB.
        SIXmppMessage msg = createMessage(to, status, type);
        msg.textContent = body;
        OnconIMMessage.parseMsgBody(msg, body);
        sendMessage(msg, false, true, true);
        return msg;
    }

    /**
     * Must run before any BATCH or m1_contact_p2p_send delivery, since mNetInterface is only
     * assigned here.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        
        mNetInterface = new NetInterface();
    }

    /**
     * A comma anywhere in `to`, e.g. "a,b", marks a multi-recipient BATCH message; otherwise
     * chatType stays null and createMessage keeps the default. The message is then stored and sent
     * at once by the overload below.
     */
    public SIXmppMessage m1_contact_p2p_send(String to, String message, ContentType type) {
        Type msgType = null;
        if (to.indexOf(",") > -1) {
            msgType = Type.BATCH;
        }
        SIXmppMessage _msg = createMessage(to, type, msgType);
        _msg.textContent = message;

        m1_contact_p2p_send(_msg);
        return _msg;
    }

    /**
     * 撤回消息
     */
    public void repealMessage(String peer, String msgId, boolean isGroup) {
        // Builds a raw control packet instead of going through createMessage, so nothing is stored
        // or tracked. The sender JID is username@domain, with "/resource" added only when a
        // resource is set; the recipient uses the conference domain for groups.
        try {
            Message repealMessage = new Message();
            repealMessage.setFrom(IMConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain + (TextUtils.isEmpty(IMConnectionManager.getInstance().getResouce()) ? "" : "/" + IMConnectionManager.getInstance().getResouce()));
            repealMessage.setTo(peer + "@" + (isGroup ? SIXmppAccout.conferenceDomain : SIXmppAccout.domain));

            StringBuffer msg = new StringBuffer();
            msg.append("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=42");
            msg.append("|||from=" + IMConnectionManager.getInstance().getUsername());
            msg.append("|||to=" + peer);
            // chattype is 2 for groups and 1 otherwise; the stanza id reuses the original message
            // id so the peer can match it.
            msg.append("|||chattype=" + (isGroup ? 2 : 1));
            msg.append("|||msgid=" + msgId);

            repealMessage.setBody(msg.toString());
            repealMessage.setStanzaId(msgId);

            if (isGroup) {
                repealMessage.setType(Message.Type.groupchat);
            } else {
                repealMessage.setType(Message.Type.chat);
            }

            IMConnectionManager.getInstance().sendPacket(repealMessage);
        } catch (Exception e) {
            // Any failure, including a send error, is only logged; the caller gets no result.
            Log.e(e);
        }
    }

    /**
     * 发送音频
     *
     * @param filePath
     */
    public SIXmppMessage sendAudioMessage(String to, String filePath, Type type) {
        // Returns null when either argument is null or the file is missing. Otherwise the file
        // size is recorded and the message is stored and sent, with the upload done later by
        // sendMessage's background step.
        if (to != null && filePath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_AUDIO, type);
            _msg.audioPath = filePath;

            File tempFile = new File(filePath);
            if (tempFile.exists()) {
                _msg.audioFileSize = tempFile.length();
                sendMessage(_msg, false, true, false);
                return _msg;
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * 发动态表情
     *
     * @param filePath
     */
    public SIXmppMessage sendDynExpMessage(String to, String filePath, Type type,
            String content) {
        // Only to and filePath are checked. filePath goes in as the name field and content as
        // desc, so a null content is written as the text "null".
        if (to != null && filePath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_DYN_EXP, type);

            StringBuffer msg = new StringBuffer();
            msg.append("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=3");
            msg.append("|||name=" + filePath);
            msg.append("|||desc=" + content);
            _msg.textContent = msg.toString();

            sendMessage(_msg, false, true, false);
            return _msg;
        }

        return null;
    }

    /**
     * 发送反馈消息
     */
    public void sendFeedbackMessage(Message message) {
        // Answers an incoming packet with a feedback body that keeps the same stanza id and type.
        // The reply goes to the sender's bare address: for a from of "user@host/res", everything
        // from the first "/" is cut, giving "user@host".
        try {
            Message feedbackMessage = new Message();
            feedbackMessage.setFrom(IMConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain + (TextUtils.isEmpty(IMConnectionManager.getInstance().getResouce()) ? "" : "/" + IMConnectionManager.getInstance().getResouce()));
            String from = message.getFrom();
            feedbackMessage.setTo(from.indexOf("/") >= 0 ? from.substring(0, from.indexOf("/")) : from);

            StringBuffer msg = new StringBuffer();
            msg.append("m1_feedback_msg@@@ralreno-oncon@@@v1.0");

            feedbackMessage.setBody(msg.toString());
            feedbackMessage.setStanzaId(message.getStanzaId());
            feedbackMessage.setType(message.getType());

            IMConnectionManager.getInstance().sendPacket(feedbackMessage);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * 发送文件
     *
     * @param filePath
     */
    public SIXmppMessage sendFileMessage(String to, String filePath, Type type) {
        // Unlike the audio and image senders, this makes no existence check. File.length() returns
        // 0 for a missing file, so a missing path still produces a message of size 0; the empty
        // catch ignores any failure while reading the size and name.
        if (to != null && filePath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_FILE, type);
            _msg.imagePath = filePath;
            try {
                File tempFile = new File(filePath);
                _msg.imageFileSize = tempFile.length();
                _msg.imageName = tempFile.getName();
            } catch (Exception ex) {
            }

            sendMessage(_msg, false, true, false);
            return _msg;
        }

        return null;
    }

    /**
     * 发送图片
     *
     * @param filePath
     */
    public SIXmppMessage sendImageMessage(String to, String filePath,
            boolean isOriginal, Type type) {
        // Same pattern as audio: null arguments or a missing file give null; otherwise isOriginal
        // and the byte size are recorded before storing and sending.
        if (to != null && filePath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_IMAGE, type);
            _msg.imagePath = filePath;
            _msg.isOriginalImage = isOriginal;

            File tempFile = new File(filePath);
            if (tempFile.exists()) {
                _msg.imageFileSize = tempFile.length();
                sendMessage(_msg, false, true, false);
                return _msg;
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * 发送图文消息
     * 
     * @param peer
     * @param title 消息标题
     * @param desc 消息描述
     * @param imgUrl 消息图片地址
     * @param link 消息链接地址
     * @param pubAccount 公众号ID
     * @param author 作者
     * @param iType 聊天类型(P2P or GROUP)
     * @return SIXmppMessage
     */
    public SIXmppMessage sendImageTextMessage(String peer, String title, String desc,
            String imgUrl, String link, String pubAccount, String author, Type iType) {
        // peer, title, desc and link must be non-empty. imgUrl, pubAccount and author are appended
        // unchecked, so a null one appears as "null" in the body.
        if (!TextUtils.isEmpty(peer) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)
                && !TextUtils.isEmpty(link)) {
            // m1_extend_msg@@@ralreno-oncon@@@v1.0|||type=20|||title=aaa|||brief=fas|||image_url=f_0_voice.thumb.jpg|||
            // detail_url=f_0_500a272794fbfe41fb825eb535222a91.flag|||pub_account= |||author= |||

            SIXmppMessage _msg = createMessage(peer, ContentType.TYPE_IMAGE_TEXT, iType);
            _msg.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=20"
                    + "|||title=" + title
                    + "|||brief=" + desc
                    + "|||image_url=" + imgUrl
                    + "|||detail_url=" + link
                    + "|||pub_account=" + pubAccount
                    + "|||author=" + author;
            sendMessage(_msg, false, true, false);
            return _msg;

        } else {
            return null;
        }
    }

    /**
     * 发送链接
     * 
     * @param peer
     * @param type image_text: 图文消息 interact_text: 互动消息
     * @param title 消息标题
     * @param desc 消息描述
     * @param link 消息链接地址
     * @param imgUrl 消息图片地址
     * @param imgWidth 消息图片宽度
     * @param imgHeight 消息图片高度
     * @param source 消息图片来源
     * @param iType 聊天类型(P2P or GROUP)
     * @return SIXmppMessage
     */
    public SIXmppMessage sendLinkMessage(String peer, LinkMsgType type, String title,
            String desc, String link, String imgUrl, String imgWidth, String imgHeight,
            String source, Type iType) {

        // Rejects a null type, or an empty peer, title, desc or link, before any message is
        // created.
        if (type == null || TextUtils.isEmpty(peer) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(desc) || TextUtils.isEmpty(link)) {
            return null;
        }

        SIXmppMessage _msg = createMessage(peer, ContentType.TYPE_LINK_MSG, iType);

        StringBuffer tmp = new StringBuffer();
        tmp.append("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=27");
        // subtype is the enum position plus one, so the first LinkMsgType constant encodes as 1
        // and the second as 2.
        tmp.append("|||subtype=").append((type.ordinal() + 1));
        tmp.append("|||title=").append(title);
        tmp.append("|||desc=").append(desc);
        tmp.append("|||link=").append(link);
        // The optional image and source fields go through StringUtil.repNull before being
        // appended.
        tmp.append("|||img_url=").append(StringUtil.repNull(imgUrl));
        tmp.append("|||img_width=").append(StringUtil.repNull(imgWidth));
        tmp.append("|||img_height=").append(StringUtil.repNull(imgHeight));
        tmp.append("|||source=").append(StringUtil.repNull(source));

        _msg.textContent = tmp.toString();
        sendMessage(_msg, false, true, false);
        return _msg;
    }

    /**
     * 发送位置消息
     *
     * @param coor
     * @param longi
     * @param lati
     * @param loc
     */
    public SIXmppMessage sendLocMessage(String to, String coor, String longi,
            String lati, String loc, Type type) {
        // All five location parts must be non-null; they are written in the order coor, long, lat,
        // loc.
        if (to != null && coor != null && longi != null && lati != null && loc != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_LOC, type);

            StringBuffer msg = new StringBuffer();
            msg.append("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=2");
            msg.append("|||coor=" + coor);
            msg.append("|||long=" + longi);
            msg.append("|||lat=" + lati);
            msg.append("|||loc=" + loc);

            _msg.textContent = msg.toString();
            sendMessage(_msg, false, true, false);

            return _msg;
        }

        return null;
    }

    /**
     * 发送位置消息
     *
     * @param coor
     * @param longi
     * @param lati
     * @param loc
     */
    public SIXmppMessage sendLocMessageNoDB(String to, String coor,
            String longi, String lati, String loc, Type type) {
        // Same body as sendLocMessage, but isSaveToDB=false means no IMDB insert or update happens
        // here. Listeners are still notified and the message still goes through the background
        // send.
        if (to != null && coor != null && longi != null && lati != null && loc != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_LOC, type);

            StringBuffer msg = new StringBuffer();
            msg.append("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=2");
            msg.append("|||coor=" + coor);
            msg.append("|||long=" + longi);
            msg.append("|||lat=" + lati);
            msg.append("|||loc=" + loc);

            _msg.textContent = msg.toString();
            sendMessage(_msg, false, false, false);
            return _msg;
        }

        return null;
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public SIXmppMessage sendMessage(final SIXmppMessage message, final boolean needGroupRejoin, final boolean isSaveToDB,
            final boolean isForward) {
        // packetId is captured before the background thread starts so that upload callbacks can
        // look the message up in tempMessageHashMap by id.
        final String packetId = message.id;

        // Resets to DRAFT even on a resend, then downgrades to ERROR at once when the network or
        // XMPP connection is down, so the stored row reflects the offline state.
        message.status = SendStatus.STATUS_DRAFT;

        if (!NetworkStatusCheck.isNetworkConnected(mContext)
                || !IMConnectionManager.getInstance().isConnected()) {
            message.status = SendStatus.STATUS_ERROR;
        }

        // Inserts a new row, or updates an existing row with the same id, which lets a failed
        // message be resent through this method. A comma in `to` stores the row as BATCH whatever
        // chatType holds.
        if (isSaveToDB) {
            message.needDB = true;
            IMDB db = IMDB.getInstance();

            // 待发送的消息
            SIXmppMessage tmpMsg = db
                    .queryMessageOfThreadById(message.to, message.id);
            if (tmpMsg == null) {
                if (message.to.indexOf(",") > -1) {
                    db.insertMessage(message.to, message.to, message, Type.BATCH);
                } else {
                    db.insertMessage(message.to, message.to, message,
                            message.chatType);
                }
            } else {
                db.updateMessage(message.to, message);
            }
        }

        // Listeners hear about the message before any network work, so they see it as draft or
        // error immediately.
        MsgManager.notifyStatusChanged(message);

        // The connection is checked again rather than reusing the earlier result. Only when
        // connected is the message cached and the background work scheduled.
        if (NetworkStatusCheck.isNetworkConnected(mContext)
                && IMConnectionManager.getInstance().isConnected()) {
            tempMessageHashMap.put(message.id, message);

            OnconIMCore.getInstance().execFThread(new Runnable() {
                @Override
                public void run() {
                    // Waits 500 ms before estimating timeouts and starting uploads.
                    SystemClock.sleep(500);

                    ContentType type = message.contentType;
                    // 按文件大小估算发送超时秒数
                    int seconds = 10;
                    try {
                        if (ContentType.TYPE_IMAGE == type) {
                            File file = new File(message.imagePath);
                            long size = file.length();
                            seconds = (int) ((size / 1024 / 12) * 2) + 15;
                        } else if (ContentType.TYPE_AUDIO == type) {
                            File file = new File(message.audioPath);
                            long size = file.length();
                            // Audio is not doubled: a 122880-byte clip gives 120/12 = 10, plus 15
                            // = 25 seconds.
                            seconds = (int) (((size / 1024 / 12)) + 15);

                        } else if (ContentType.TYPE_VIDEO == type) {
                            File imagefile = new File(message.imagePath);
                            long imagesize = imagefile.length();
                            // Video adds the cover-image estimate and the video estimate, so the
                            // result is at least 30 seconds even for empty files.
                            int imageseconds = (int) (((imagesize / 1024 / 12) * 2) + 15);

                            File audiofile = new File(message.videoPath);
                            long size = audiofile.length();
                            int audioseconds = (int) (((size / 1024 / 12)) + 15);

                            seconds = imageseconds + audioseconds;
                        } else if (ContentType.TYPE_TALK_PIC == type) {
                            // A talk picture combines an image estimate and an audio estimate the
                            // same way video does.
                            File imagefile = new File(message.imagePath);
                            long imagesize = imagefile.length();
                            int imageseconds = (int) (((imagesize / 1024 / 12) * 2) + 15);

                            File audiofile = new File(message.audioPath);
                            long size = audiofile.length();
                            int audioseconds = (int) (((size / 1024 / 12)) + 15);

                            seconds = imageseconds + audioseconds;
                        } else if (ContentType.TYPE_FILE == type) {
                            File file = new File(message.imagePath);
                            long size = file.length();
                            // Files use the single-weight formula, like audio.
                            seconds = (int) (((size / 1024 / 12) * 1) + 15);
                        } else if (ContentType.TYPE_SNAP_PIC == type) {
                            File file = new File(message.imagePath);
                            long size = file.length();
                            seconds = (int) (((size / 1024 / 12) * 2) + 15);
                        }

                        // The watchdog is registered under the message id. After sleeping it calls
                        // sendMessageError, which only changes the status if it is still DRAFT,
                        // and then removes itself; sendSuccess passes the same id to
                        // termSendErrThread.
                        final int xseconds = seconds;
                        OnconChatCore.getInstance().execSendErrThread(
                                message.id, new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(xseconds * 1000);
                                            sendMessageError(message.to,
                                                    message.id);
                                            OnconChatCore.getInstance()
                                                    .removeSendErrThread(
                                                            message.id);
                                        } catch (InterruptedException e1) {
                                            // An interrupted watchdog only prints the id and never
                                            // marks an error.
                                            System.out.println(message.id
                                                    + "  send err thread interrupted 3");
                                        }
                                    }
                                });
                    } catch (Exception ex) {
                        // A failure while estimating, such as a null path for the content type
                        // (new File(null) throws), marks the message errored at once, but the
                        // dispatch below still runs.
                        Log.e(ex);
                        sendMessageError(message.to, message.id);
                    }

                    // Types whose content lives entirely in the body, and every forwarded message,
                    // are sent without any upload.
                    if (ContentType.TYPE_TEXT == type
                            || ContentType.TYPE_LOC == type
                            || ContentType.TYPE_DYN_EXP == type
                            || ContentType.TYPE_MUSIC == type
                            || ContentType.TYPE_PUBLICACCOUNT_NAMECARD == type
                            || ContentType.TYPE_IMAGE_TEXT == type
                            || ContentType.TYPE_LINK_MSG == type
                            || isForward) {

                        sendMessage(packetId, true, needGroupRejoin);
                    } else if (type == ContentType.TYPE_IMAGE
                            || type == ContentType.TYPE_SNAP_PIC) {
                        // An image or snap picture that already has a file id is not uploaded
                        // again.
                        if (!TextUtils.isEmpty(message.imageFileId)) {
                            sendMessage(packetId, true, needGroupRejoin);
                        } else {
                            // Upload callbacks pass their success flag on, so a failed upload
                            // leads to the ok=false branch of the packet-level sendMessage.
                            message.sendImageFile(mContext,
                                    new OnSendFileFinishListener() {
                                        @Override
                                        public void onSendFileFinish(boolean b) {
                                            sendMessage(packetId, b, needGroupRejoin);
                                        }
                                    });
                        }
                    } else if (type == ContentType.TYPE_AUDIO) {
                        message.sendAudioFile(mContext,
                                new OnSendFileFinishListener() {
                                    @Override
                                    public void onSendFileFinish(boolean b) {
                                        sendMessage(packetId, b, needGroupRejoin);
                                    }
                                });
                    } else if (type == ContentType.TYPE_VIDEO) {
                        // Video uploads the cover image first and the video from its callback;
                        // only the video upload's result reaches sendMessage.
                        message.sendImageFile(mContext,
                                new OnSendFileFinishListener() {

                                    @Override
                                    public void onSendFileFinish(boolean b) {
                                        message.sendVideoFile(mContext,
                                                new OnSendFileFinishListener() {
                                                    @Override
                                                    public void onSendFileFinish(
                                                            boolean b) {
                                                        sendMessage(packetId,
                                                                b, needGroupRejoin);
                                                    }
                                                });
                                    }
                                });
                    } else if (type == ContentType.TYPE_TALK_PIC) {
                        // A talk picture uploads the image and then the audio, again passing on
                        // only the second result.
                        message.sendImageFile(mContext,
                                new OnSendFileFinishListener() {

                                    @Override
                                    public void onSendFileFinish(boolean b) {
                                        message.sendAudioFile(mContext,
                                                new OnSendFileFinishListener() {
                                                    @Override
                                                    public void onSendFileFinish(
                                                            boolean b) {
                                                        sendMessage(packetId,
                                                                b,
                                                                needGroupRejoin);
                                                    }
                                                });
                                    }
                                });
                    } else if (ContentType.TYPE_FILE == type) {
                        message.sendFile(mContext,
                                new OnSendFileFinishListener() {
                                    @Override
                                    public void onSendFileFinish(boolean b) {
                                        sendMessage(packetId, b, needGroupRejoin);
                                    }
                                });
                    }
                }
            });

            // Returns at once; delivery continues on the background thread.
            return message;
        } else {
            // Offline P2P sends report status code 1 and wake the heartbeat; the message stays
            // stored with ERROR status.
            if (Type.P2P == message.chatType) {
                IMConnectionManager.getInstance().notifyStatusChanged(1);
                IMConnectionManager.getInstance().wakeupHeartBeat();
            }

            return message;
        }
    }

    /**
     * 发送音乐
     *
     * @param sid
     * @param sname
     * @param singer
     * @param spath
     * @param sAImgPath
     * @param sSImgPath
     */
    public SIXmppMessage sendMusicMessage(String to, String sid, String sname,
            String singer, String spath, String sAImgPath, String sSImgPath,
            Type type) {
        // All seven song fields must be non-null before a message is built.
        if (to != null && sid != null && sname != null && singer != null
                && spath != null && sAImgPath != null && sSImgPath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_MUSIC, type);

            StringBuffer msg = new StringBuffer();
            msg.append("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=11");
            msg.append("|||songId=" + sid);
            msg.append("|||songName=" + sname);
            msg.append("|||singer=" + singer);
            msg.append("|||songPath=" + spath);
            msg.append("|||bigImgPath=" + sAImgPath);
            msg.append("|||smallImgPath=" + sSImgPath);
            _msg.textContent = msg.toString();

            sendMessage(_msg, false, true, false);
            return _msg;
        }
        return null;
    }

    /**
     * 发送在线状态
     *
     * @param mode
     */
    public void sendPresence(Presence.Mode mode) {
        // Always sends an "available" presence; only the mode varies.
        Presence m2_presence = new Presence(Presence.Type.available);
        m2_presence.setMode(mode);

        IMConnectionManager.getInstance().sendPacket(m2_presence);
    }

    /**
     * 发送公众号名片
     *
     * @param to
     * @param accountId
     * @param accountName
     */
    public SIXmppMessage sendPublicAccountNameCardMessage(String to,
            String accountId, String accountName, Type type) {
        // to, accountId and accountName must all be non-empty. The card is pure body text, so it
        // is sent without upload.
        if (!TextUtils.isEmpty(to) && !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountName)) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_PUBLICACCOUNT_NAMECARD, type);
            _msg.textContent = "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=19"
                    + "|||pubaccount_id=" + accountId
                    + "|||pubaccount_name=" + accountName;


            sendMessage(_msg, false, true, false);
            return _msg;
        } else {
            return null;
        }
    }

    /**
     * 发送已读反馈消息
     */
    public void sendReadMessage(String peer, String packetId, boolean isGroup) {
        // Read receipt addressed the same way as repealMessage, carrying the stanza id of the
        // message being acknowledged. It is not stored, and errors are only logged.
        try {
            Message feedbackMessage = new Message();
            feedbackMessage.setFrom(IMConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain + (TextUtils.isEmpty(IMConnectionManager.getInstance().getResouce()) ? "" : "/" + IMConnectionManager.getInstance().getResouce()));
            feedbackMessage.setTo(peer + "@" + (isGroup ? SIXmppAccout.conferenceDomain : SIXmppAccout.domain));

            StringBuffer msg = new StringBuffer();
            msg.append("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1");

            feedbackMessage.setBody(msg.toString());
            feedbackMessage.setStanzaId(packetId);

            if (isGroup) {
                feedbackMessage.setType(Message.Type.groupchat);
            } else {
                feedbackMessage.setType(Message.Type.chat);
            }

            IMConnectionManager.getInstance().sendPacket(feedbackMessage);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * 发送阅后即焚图片
     *
     * @param filePath
     */
    public SIXmppMessage sendSnapPicMessage(String to, String filePath,
            int snapTime, Type type) {
        // snapTime is kept on the message; null arguments or a missing image return null.
        if (to != null && filePath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_SNAP_PIC,
                    type);
            _msg.snapTime = snapTime;
            _msg.imagePath = filePath;

            File tempFile = new File(filePath);
            if (tempFile.exists()) {
                _msg.imageFileSize = tempFile.length();
                sendMessage(_msg, false, true, false);
                return _msg;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 发送成功
     */
    public void sendSuccess(String to, String packetId) {
        // Stops the watchdog for this id and marks the stored row SENT. Nothing is notified when
        // no row exists; this overload is used after a zero result from m1_contact_p2p_send.
        try {
            OnconChatCore.getInstance().termSendErrThread(packetId,
                    SendStatus.STATUS_SENT);

            IMDB mmpDB = IMDB.getInstance();
            SIXmppMessage message = mmpDB.queryMessageOfThreadById(to, packetId);
            if (message != null) {
                message.status = SendStatus.STATUS_SENT;
                IMDB.getInstance().updateMessageStatusSended(to, packetId);
                MsgManager.notifyStatusChanged(message);
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * 发送对讲图片
     *
     * @param picFilePath
     * @param audioFilePath
     */
    public SIXmppMessage sendTalkPicMessage(String to, String picFilePath,
            String audioFilePath, Type type) {
        // Both files must exist. The audio is checked first and its size recorded, but nothing is
        // sent unless the image is present too.
        if (to != null && audioFilePath != null && picFilePath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_TALK_PIC, type);
            _msg.imagePath = picFilePath;
            _msg.audioPath = audioFilePath;

            File tempFile = new File(audioFilePath);
            if (tempFile.exists()) {
                _msg.audioFileSize = tempFile.length();
                File tempFileImg = new File(picFilePath);
                if (tempFileImg.exists()) {
                    _msg.imageFileSize = tempFileImg.length();
                    sendMessage(_msg, false, true, false);
                    return _msg;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * 发送文本消息,接口
     *
     * @param message
     */
    public SIXmppMessage sendTextMessage(String to, String message, Type type, boolean saveToDB) {
        // Delegates with a null mention list.
        return sendTextMessage(to, message, null, type, saveToDB);
    }

    /**
     * 发送视频
     *
     * @param coverFilePath
     * @param videoFilePath
     */
    public SIXmppMessage sendVideoMessage(String to, String coverFilePath,
            String videoFilePath, Type type) {
        // Video and cover must both exist; the video is checked first.
        if (to != null && videoFilePath != null && coverFilePath != null) {
            SIXmppMessage _msg = createMessage(to, ContentType.TYPE_VIDEO, type);
            _msg.videoPath = videoFilePath;
            _msg.imagePath = coverFilePath;

            File videoFile = new File(videoFilePath);
            if (videoFile.exists()) {
                _msg.videoFileSize = videoFile.length();
                File imgFile = new File(coverFilePath);
                if (imgFile.exists()) {
                    _msg.imageFileSize = imgFile.length();
                    sendMessage(_msg, false, true, false);
                    return _msg;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        return null;
    }

    public SIXmppMessage sendTextMessage(String to, String message, ArrayList<String> atList, Type type, boolean saveToDB) {
        // A null to or message returns null, and a non-null atList is attached for mentions.
        // saveToDB is passed straight to sendMessage as isSaveToDB.
        if (to != null && message != null) {
            SIXmppMessage _msg = (atList != null) ? createMessage(to, atList, ContentType.TYPE_TEXT, type) : createMessage(to, ContentType.TYPE_TEXT, type);
            _msg.textContent = message;
            sendMessage(_msg, false, saveToDB, false);
            return _msg;
        }

        return null;
    }

    /**
     * Direct send path that always stores the message, as BATCH for a comma-separated recipient
     * list and as P2P otherwise. It bypasses Smack and the watchdog entirely.
     */
    public void m1_contact_p2p_send(SIXmppMessage _msg) {
        final String packetId = _msg.id;
        // Cached before anything else so the worker thread can fetch the message by id.
        tempMessageHashMap.put(packetId, _msg);
        _msg.status = SendStatus.STATUS_DRAFT;

        IMDB db = IMDB.getInstance();

        _msg.needDB = true;
        // 待发送的消息
        SIXmppMessage tmpMsg = db
                .queryMessageOfThreadById(_msg.to, _msg.id);
        if (tmpMsg == null) {
            if (_msg.to.indexOf(",") > -1) {
                db.insertMessage(_msg.to, _msg.to, _msg, Type.BATCH);
            } else {
                db.insertMessage(_msg.to, _msg.to, _msg,
                        Type.P2P);
            }
        } else {
            db.updateMessage(_msg.to, _msg);
        }

        MsgManager.notifyStatusChanged(_msg);

        // Only the network is checked here, not the XMPP connection; offline sends fail at once
        // and drop the cache entry.
        if (!NetworkStatusCheck.isNetworkConnected(mContext)) {
            sendMessageError(_msg.to, _msg.id);
            tempMessageHashMap.remove(packetId);
            return;
        }

        OnconIMCore.getInstance().execFThread(new Runnable() {
            @Override
            public void run() {
                SIXmppMessage msg = tempMessageHashMap
                        .get(packetId);

                // A result of 0 counts as success; any other value marks the message errored.
                int result = mNetInterface.m1_contact_p2p_send(msg.id,
                        IMConnectionManager.getInstance().getUsername(), msg.to,
                        msg.textContent);
                if (result == 0) {
                    sendSuccess(msg.to, msg.id);
                } else {
                    sendMessageError(msg.to, msg.id);
                }

                // The cache entry is removed whichever way the result went.
                tempMessageHashMap.remove(packetId);
            }
        });
    }

    /**
     * Handles the server's echo of a sent packet. The stored row becomes SENT unless it has
     * already reached ARRIVED or READED, so a late echo cannot roll back a delivery or read
     * status.
     */
    public void sendSuccess(String to, Message m) {
        try {
            OnconChatCore.getInstance().termSendErrThread(m.getStanzaId(),
                    SendStatus.STATUS_SENT);

            IMDB db = IMDB.getInstance();
            SIXmppMessage message = db.queryMessageOfThreadById(to, m.getStanzaId());

            // A non-zero send time from the packet is converted through TimeUtils.getStringByTime
            // and replaces the stored time, both in memory and in IMDB.
            long time = OnconIMMessage.getMessageSendTime(m);

            if (message != null) {
                if (message.status.ordinal() != SendStatus.STATUS_ARRIVED
                        .ordinal()
                        && message.status.ordinal() != SendStatus.STATUS_READED
                                .ordinal()) {
                    message.status = SendStatus.STATUS_SENT;
                }

                if (time != 0) {
                    message.time = TimeUtils.getStringByTime(time);
                    db.updateMessageSendTime(to, m.getStanzaId(),
                            message.time);
                }

                // 避免如果已经发送端收到对方“已送达”后，重新修改“已发送”状态
                if (message.status.ordinal() != SendStatus.STATUS_ARRIVED
                        .ordinal()
                        && message.status.ordinal() != SendStatus.STATUS_READED
                                .ordinal()) {
                    db.updateMessageStatusSended(to, m.getStanzaId());
                }
            } else {
                // With no stored row, a transient message is built from the packet only for the
                // listener notification; nothing is written to IMDB.
                message = new SIXmppMessage();
                message.id = m.getStanzaId();
                message.from = IMConnectionManager
                        .getInstance().getUsername();
                message.to = to;
                message.textContent = m.getBody();
                message.time = time;
                message.status = SendStatus.STATUS_SENT;
            }

            MsgManager.notifyStatusChanged(message);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Final delivery step after uploads, with ok telling whether they succeeded. The body is
     * regenerated from the message fields by genMsgBody. P2P and GROUP messages then go through
     * Smack, and BATCH messages through NetInterface.
     */
    final void sendMessage(String packetId, boolean ok, boolean needGroupRejoin) {
        // The message must still be in tempMessageHashMap, where sendMessage(SIXmppMessage, ...)
        // put it before starting the background step.
        SIXmppMessage message = tempMessageHashMap.get(packetId);

        if (ok) {
            message.textContent = OnconIMMessage.genMsgBody(message);
            
            if (Type.P2P.ordinal() == message.chatType.ordinal()) {
                Message _msg = createSMACKMessage(message);
                sendMessageBySmack(_msg, message.to);
            } else if (Type.GROUP.ordinal() == message.chatType.ordinal()) {
                // When needGroupRejoin is set, the room is fetched or added and then rejoined; a
                // failed rejoin marks the message errored and stops here.
                if (needGroupRejoin) {
                    MultiUserChat group = SIChatManager.getInstance().getGroupChatWithAdd(message.to);
                    if (!GroupManager.getInstance().groupRejoin(group)) {
                        sendMessageError(message.to, message.id);
                        return ;
                    }
                }

                Message _msg = createSMACKMessage(message);
                sendMessageBySmack(_msg, message.to);
            } else if (Type.BATCH.ordinal() == message.chatType.ordinal()) {
                int result = mNetInterface.m1_contact_p2p_send(message.id,
                        IMConnectionManager.getInstance().getUsername(),
                        message.to, message.textContent);
                if (result == 0) {
                    sendSuccess(message.to, message.id);
                } else {
                    sendMessageError(message.to, message.id);
                }
            }

            // Non-batch messages are written back to IMDB after the send attempt so that the
            // regenerated body is stored.
            if (Type.BATCH.ordinal() != message.chatType.ordinal()) {
                // 更新消息数据库
                IMDB.getInstance().updateMessage(message.to, message);
            }
        } else {
            // On a failed upload, a non-batch message is saved and then marked errored; a batch
            // message is only marked errored.
            if (Type.BATCH.ordinal() != message.chatType.ordinal()) {
                // 更新消息数据库
                IMDB.getInstance().updateMessage(message.to, message);

                sendMessageError(message.to, message.id);
            } else {
                sendMessageError(message.to, message.id);
            }
        }

        // Removes the cache entry once delivery has been attempted.
        tempMessageHashMap.remove(packetId);
    }
}
