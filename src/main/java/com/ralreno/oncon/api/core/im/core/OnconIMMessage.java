/*
 * Turns incoming XMPP stanzas and vendor push payloads into SIXmppMessage objects, and builds the
 * "|||"-delimited bodies that carry media references back out. On the inbound path the four
 * createSIXmppMessageBySmackMessage overloads narrow to the four-argument one. It reads
 * addressing, delay timestamps and custom extensions, gets a possibly Base64-decoded body from
 * getMsgBody, and hands that body to parseMsgBody. parseMsgBody picks a content type from the
 * body's header prefix, uses parseExtMsg for key=value segments, and uses parseContentType for
 * numeric type codes. createMsgByThridPush unpacks a compressed JSON push payload into a Smack
 * Message and sends it through the same converter. On the outbound path genMsgBody writes the same
 * key names that parseMsgBody reads. Every method is static and no state is shared between calls.
 */
package com.ralreno.oncon.api.core.im.core;

import android.text.TextUtils;
import android.util.Base64;

import com.ralreno.core.util.GZipUtil;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.api.SIXmppMessage.SourceType;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.packet.ActivePacket;
import com.ralreno.oncon.api.core.im.packet.ArrivedPacket;
import com.ralreno.oncon.api.core.im.packet.AtPacket;
import com.ralreno.oncon.api.core.im.packet.DevicePacket;
import com.ralreno.oncon.api.core.im.packet.PushPacket;
import com.ralreno.oncon.api.util.Log;
import com.ralreno.oncon.api.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.json.JSONObject;
import org.jxmpp.util.XmppDateTime;

public class OnconIMMessage {

    /** 解析第三方推送过来的消息 */
    public static SIXmppMessage createMsgByThridPush(String rowMsg) {
        // Returns null for empty input, and also when the JSON lacks extra.onconParams. Exceptions
        // are logged and swallowed. A failure before the converter runs therefore yields null,
        // while a failure while parsing delay returns the already-built message with its
        // converter-set time.
        if (TextUtils.isEmpty(rowMsg)) {
            return null;
        }
        SIXmppMessage message = null;
        try {
            JSONObject json = new JSONObject(rowMsg);
            if (json.has("extra")) {
                json = json.getJSONObject("extra");
                if (json.has("onconParams")) {
                    // onconParams is Base64 text without line breaks wrapping gzip data. It
                    // inflates to a JSON object whose msgFrom, msgTo, msgId, msgContent, msgType
                    // and delay keys are all required, since getString throws on a missing key and
                    // the catch below ends the parse.
                    String onconParams = GZipUtil.uncompress(Base64.decode(
                            json.getString("onconParams"), Base64.NO_WRAP));
                    json = new JSONObject(onconParams);
                    Message msg = new Message();
                    String from = json.getString("msgFrom");
                    String to = json.getString("msgTo");
                    String id = json.getString("msgId");
                    msg.setFrom(from);
                    // An empty recipient falls back to the sender, and an empty id is replaced by
                    // a random UUID, so the converter always sees a non-empty stanza id.
                    msg.setTo(TextUtils.isEmpty(to) ? from : to);
                    msg.setStanzaId(TextUtils.isEmpty(id) ? UUID.randomUUID()
                            .toString() : id);
                    msg.setBody(json.getString("msgContent"));
                    // The group flag goes to the converter as isPublicAccount. A group push then
                    // takes the resource-based sender parsing and yields null when msgFrom has no
                    // "/resource" part.
                    boolean isGroupMsg = json.getString("msgType")
                            .equalsIgnoreCase("groupchat");
                    msg.setType(isGroupMsg ? Type.groupchat : Type.chat);
                    message = createSIXmppMessageBySmackMessage(
                            msg,
                            SourceType.RECEIVE_MESSAGE,
                            isGroupMsg);
                    String delay = json.getString("delay");
                    // A delay value containing a "T" separator is parsed as an XMPP date-time.
                    // Anything else must match "yyyy-MM-dd HH:mm:ss" in the device's default time
                    // zone, or a ParseException is thrown and caught.
                    if (delay.toUpperCase().contains("T")) {
                        message.time = XmppDateTime.parseDate(delay).getTime();
                    } else {
                        message.time = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss").parse(delay).getTime();
                    }
                    // Overwrites the text that parseMsgBody derived from msgContent, so push-built
                    // messages carry the whole raw push JSON as their text.
                    message.textContent = rowMsg;
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return message;
    }

    /**
     * Convenience overload for one-to-one chats: chatType becomes P2P, the sender is the bare JID
     * local part, and the body is not treated as old-group Base64.
     */
    public static SIXmppMessage createSIXmppMessageBySmackMessage(
            Message message, SourceType sourceType) {
        return createSIXmppMessageBySmackMessage(message, sourceType, false);
    }

    /**
     * Produces the wire body for an outgoing message. The six media types get a header-plus-"|||"
     * encoding built from their file fields. Every other content type falls to default and sends
     * textContent unchanged.
     */
    public static String genMsgBody(SIXmppMessage message) {
        String msgbody = message.textContent;
        switch (message.contentType) {
            case TYPE_TALK_PIC:
                msgbody = getTalkPicMsgBody(message);
                break;
            case TYPE_SNAP_PIC:
                msgbody = getSnapPicMsgBody(message);
                break;
            case TYPE_FILE:
                msgbody = getFileMsgBody(message);
                break;
            case TYPE_IMAGE:
                msgbody = getImageMsgBody(message);
                break;
            case TYPE_AUDIO:
                msgbody = getAudioMsgBody(message);
                break;
            case TYPE_VIDEO:
                msgbody = getVideoMsgBody(message);
                break;
            default:
                break;
        }
        return msgbody;
    }

    private static String getAudioMsgBody(SIXmppMessage message) {
        StringBuffer sb = new StringBuffer("m1_file_msg@@@ralreno-oncon@@@v1.0");
        sb.append("|||fileid=" + message.audioFileId);
        sb.append("|||filename=" + message.audioName);
        sb.append("|||filesize=" + message.audioFileSize);
        sb.append("|||filetype=call");
        return sb.toString();
    }

    /**
     * Files use the extend header with type=8, which parseContentType maps to TYPE_FILE. They
     * reuse the image fields for url, name and size, the keys parseMsgBody reads back for that
     * type.
     */
    private static String getFileMsgBody(SIXmppMessage message) {
        StringBuffer sb = new StringBuffer(
                "m1_extend_msg@@@ralreno-oncon@@@v1.0");
        sb.append("|||type=8");
        sb.append("|||url=" + message.imageFileId);
        sb.append("|||name=" + message.imageName);
        sb.append("|||size=" + message.imageFileSize);
        return sb.toString();
    }

    /**
     * filetype=pic is the marker parseMsgBody maps back to TYPE_IMAGE. smallfileid carries the
     * thumbnail id into thumbnailFileId on receipt.
     */
    private static String getImageMsgBody(SIXmppMessage message) {
        StringBuffer sb = new StringBuffer("m1_file_msg@@@ralreno-oncon@@@v1.0");
        sb.append("|||fileid=" + message.imageFileId);
        sb.append("|||smallfileid=" + message.thumbnailFileId);
        sb.append("|||filename=" + message.imageName);
        sb.append("|||filesize=" + message.imageFileSize);
        sb.append("|||filetype=pic");
        return sb.toString();
    }

    /**
     * Tries the urn:xmpp:delay extension first and only then the older jabber:x:delay one. Returns
     * 0 when neither is present, and the converter passes that 0 on to TimeUtils unchanged.
     */
    public static long getMessageSendTime(Message msg) {
        DelayInformation delay = (DelayInformation) msg.getExtension("delay",
                "urn:xmpp:delay");
        long sendTime = 0;
        if (delay != null) {
            sendTime = delay.getStamp().getTime();
        }
        if (sendTime == 0) {
            delay = (DelayInformation) msg.getExtension("x", "jabber:x:delay");
            if (delay != null) {
                sendTime = delay.getStamp().getTime();
            }
        }
        return sendTime;
    }

    /**
     * Default path: the body is Base64-decoded only when a push extension declares base64
     * encoding.
     */
    public static String getMsgBody(Message msg) {
        return getMsgBody(msg, false);
    }

    /**
     * Reads the custom active extension and falls back to "1" when the stanza lacks it.
     */
    public static String getOnconActive(Message msg) {
        ActivePacket active = (ActivePacket) msg.getExtension("x",
                "jabber:x:oncon_active");
        if (active != null) {
            return active.active;
        }
        return "1";
    }

    /**
     * Reads the custom arrived extension and falls back to "0" when the stanza lacks it.
     */
    public static String getOnconArrived(Message msg) {
        ArrivedPacket arrived = (ArrivedPacket) msg.getExtension("x",
                "jabber:x:oncon_arrived");
        if (arrived != null) {
            return arrived.arrived;
        }
        return "0";
    }

    /**
     * type=5 maps to TYPE_SNAP_PIC on receipt. There i_url refills imageFileId and time is parsed
     * with Integer.parseInt into snapTime.
     */
    private static String getSnapPicMsgBody(SIXmppMessage message) {
        StringBuffer sb = new StringBuffer(
                "m1_extend_msg@@@ralreno-oncon@@@v1.0");
        sb.append("|||type=5");
        sb.append("|||i_url=" + message.imageFileId);
        sb.append("|||time=" + message.snapTime);
        return sb.toString();
    }

    /**
     * The extra "|||" after type=4 leaves an empty segment, which parseExtMsg drops because it
     * contains no "=". The b_url, m_url and v_url keys are read back by parseMsgBody.
     */
    private static String getTalkPicMsgBody(SIXmppMessage message) {
        StringBuffer sb = new StringBuffer(
                "m1_extend_msg@@@ralreno-oncon@@@v1.0");
        sb.append("|||type=4|||");
        sb.append("|||b_url=" + message.imageFileId);
        sb.append("|||m_url=" + message.thumbnailFileId);
        sb.append("|||v_url=" + message.audioFileId);
        return sb.toString();
    }

    /**
     * filetype=video maps back to TYPE_VIDEO. fileid, filename and filesize then fill the video
     * fields, and smallfileid fills the shared thumbnail field.
     */
    private static String getVideoMsgBody(SIXmppMessage message) {
        StringBuffer sb = new StringBuffer("m1_file_msg@@@ralreno-oncon@@@v1.0");
        sb.append("|||fileid=" + message.videoFileId);
        sb.append("|||smallfileid=" + message.thumbnailFileId);
        sb.append("|||filename=" + message.videoName);
        sb.append("|||filesize=" + message.videoFileSize);
        sb.append("|||filetype=video");
        return sb.toString();
    }

    /**
     * Maps the numeric type code from an extend body to a content type and stores the whole body
     * as textContent. A null code, or one not listed such as "12" or "17", gives TYPE_UNKNOWN.
     */
    public static void parseContentType(SIXmppMessage message,
            String body, String ctype) {
        if ("1".equals(ctype)) {
            message.contentType = ContentType.TYPE_NEWS;
            message.textContent = body;
        } else if ("2".equals(ctype)) {
            message.contentType = ContentType.TYPE_LOC;
            message.textContent = body;
        } else if ("3".equals(ctype)) {
            message.contentType = ContentType.TYPE_DYN_EXP;
            message.textContent = body;
        } else if ("4".equals(ctype)) {
            message.contentType = ContentType.TYPE_TALK_PIC;
            message.textContent = body;
        } else if ("5".equals(ctype)) {
            message.contentType = ContentType.TYPE_SNAP_PIC;
            message.textContent = body;
        } else if ("6".equals(ctype)) {
            message.contentType = ContentType.TYPE_INTERCOM;
            message.textContent = body;
        } else if ("7".equals(ctype)) {
            message.contentType = ContentType.TYPE_APP_MSG;
            message.textContent = body;
        } else if ("8".equals(ctype)) {
            message.contentType = ContentType.TYPE_FILE;
            message.textContent = body;
        } else if ("9".equals(ctype)) {
            message.contentType = ContentType.TYPE_GROUP_SYS_NOTI;
            message.textContent = body;
        } else if ("10".equals(ctype)) {
            message.contentType = ContentType.TYPE_PUBLICACCOUNT_SYS_NOTI;
            message.textContent = body;
        } else if ("11".equals(ctype)) {
            message.contentType = ContentType.TYPE_MUSIC;
            message.textContent = body;
        } else if ("13".equals(ctype)) {
            message.contentType = ContentType.TYPE_APP_NOTI;
            message.textContent = body;
        } else if ("14".equals(ctype)) {
            message.contentType = ContentType.TYPE_HTML_TEXT;
            message.textContent = body;
        } else if ("15".equals(ctype)) {
            message.contentType = ContentType.TYPE_SYSTEM;
            message.textContent = body;
        } else if ("16".equals(ctype)) {
            message.contentType = ContentType.TYPE_HTML_TEXT_2;
            message.textContent = body;
        } else if ("19".equals(ctype)) {
            message.contentType = ContentType.TYPE_PUBLICACCOUNT_NAMECARD;
            message.textContent = body;
        } else if ("20".equals(ctype)) {
            message.contentType = ContentType.TYPE_IMAGE_TEXT;
            message.textContent = body;
        } else if ("21".equals(ctype)) {
            message.contentType = ContentType.TYPE_FRIENDCIRCLE_NOTI;
            message.textContent = body;
        } else if ("22".equals(ctype)) {
            message.contentType = ContentType.TYPE_VIDEO_CONF;
            message.textContent = body;
        } else if ("26".equals(ctype)) {
            message.contentType = ContentType.TYPE_HTML_TEXT_GENERAL;
            message.textContent = body;
        } else if ("27".equals(ctype)) {
            message.contentType = ContentType.TYPE_LINK_MSG;
            message.textContent = body;
        } else if ("32".equals(ctype)) {
            message.contentType = ContentType.TYPE_TEAM;
            message.textContent = body;
        } else if ("34".equals(ctype)) {
            message.contentType = ContentType.TYPE_ORDER_APP;
            message.textContent = body;
        } else if ("35".equals(ctype)) {
            message.contentType = ContentType.TYPE_CHANGE_ENTER_CONTACT;
            message.textContent = body;
        } else if ("36".equals(ctype)) {
            message.contentType = ContentType.TYPE_CHANGE_SKIN;
            message.textContent = body;
        } else if ("38".equals(ctype)) {
            message.contentType = ContentType.TYPE_CHANGE_WEBAPP;
            message.textContent = body;
        } else if ("39".equals(ctype)) {
            message.contentType = ContentType.TYPE_CHANGE_IMMOREFUNC;
            message.textContent = body;
        } else if ("40".equals(ctype)) {
            message.contentType = ContentType.TYPE_CONFERENCE;
            message.textContent = body;
        } else if ("42".equals(ctype)) {
            message.contentType = ContentType.TYPE_REPEAL;
            message.textContent = body;
        } else if ("43".equals(ctype)) {
            message.contentType = ContentType.TYPE_CONF_PHONE_NOTI_RES;
            message.textContent = body;
        } else if ("44".equals(ctype)) {
            message.contentType = ContentType.TYPE_CONFMNG;
            message.textContent = body;
        } else if ("45".equals(ctype)) {
            message.contentType = ContentType.TYPE_CONF_LIVE;
            message.textContent = body;
        } else if ("46".equals(ctype)) {
            message.contentType = ContentType.TYPE_INVOKE_OFFLINE_WEBAPP;
            message.textContent = body;
        } else if ("47".equals(ctype)) {
            message.contentType = ContentType.TYPE_LUCKY_PACKET_REFUND;
            message.textContent = body;
        } else if ("48".equals(ctype)) {
            message.contentType = ContentType.TYPE_LOGIN;
            message.textContent = body;
        } else if ("49".equals(ctype)) {
            message.contentType = ContentType.TYPE_WEBPAGE;
            message.textContent = body;
        } else if ("50".equals(ctype)) {
            message.contentType = ContentType.TYPE_WEBPAGE2;
            message.textContent = body;
        } else if ("51".equals(ctype)) {
            message.contentType = ContentType.TYPE_POPUP;
            message.textContent = body;
        } else if ("56".equals(ctype)) {
            message.contentType = ContentType.TYPE_LOGOUT;
            message.textContent = body;
        } else if ("58".equals(ctype)) {
            message.contentType = ContentType.TYPE_PROJECTVIEWER;
            message.textContent = body;
        } else if ("59".equals(ctype)) {
            message.contentType = ContentType.TYPE_LIVE_START_AND_END;
            message.textContent = body;
        } else if ("60".equals(ctype)) {
            message.contentType = ContentType.TYPE_LIVE_OP;
            message.textContent = body;
        } else if ("61".equals(ctype)) {
            message.contentType = ContentType.TYPE_LIVE_OP_61;
            message.textContent = body;
        } else if ("62".equals(ctype)) {
            // Type 62 is split by a substring test on the raw body. A body containing "subtype=1"
            // is a group task, and any other body is TYPE_GROUP_TASK_OTHER.
            if (body.contains("subtype=1")) {
                message.contentType = ContentType.TYPE_GROUP_TASK;
            } else {
                message.contentType = ContentType.TYPE_GROUP_TASK_OTHER;
            }
            message.textContent = body;
        } else if ("63".equals(ctype)) {
            message.contentType = ContentType.TYPE_MESSAGE_RECORD;
            message.textContent = body;
        } else if ("64".equals(ctype)) {
            message.contentType = ContentType.TYPE_CONF_64;
            message.textContent = body;
        } else if ("65".equals(ctype)) {
            message.contentType = ContentType.TYPE_CONF_65;
            message.textContent = body;
        } else if ("66".equals(ctype)) {
            message.contentType = ContentType.TYPE_CONF_66;
            message.textContent = body;
        } else if ("67".equals(ctype)) {
            message.contentType = ContentType.TYPE_LIVE_67;
            message.textContent = body;
        } else if ("70".equals(ctype)) {
            message.contentType = ContentType.TYPE_70;
            message.textContent = body;
        } else if ("71".equals(ctype)) {
            message.contentType = ContentType.TYPE_71;
            message.textContent = body;
        } else if ("72".equals(ctype)) {
            message.contentType = ContentType.TYPE_72;
            message.textContent = body;
        } else if ("1001".equals(ctype)) {
            // Subtypes are tested in the order 8 to 12 as substrings of the raw body. When none
            // matches, contentType keeps whatever value it had before this call, and only
            // textContent is set.
            if (body.contains("subtype=8")) {
                message.contentType = ContentType.TYPE_LUCKY_PACKET_PAYMENT_RESULT;
            } else if (body.contains("subtype=9")) {
                message.contentType = ContentType.TYPE_LUCKY_PACKET_SEND;
            } else if (body.contains("subtype=10")) {
                message.contentType = ContentType.TYPE_LUCKY_PACKET_RECEIVE;
            } else if (body.contains("subtype=11")) {
                message.contentType = ContentType.TYPE_LUCKY_PACKET_ENTRY_RESULT;
            } else if (body.contains("subtype=12")) {
                message.contentType = ContentType.TYPE_LUCKY_PACKET_EXPIRE;
            }
            message.textContent = body;
        } else { // other
            message.contentType = ContentType.TYPE_UNKNOWN;
            message.textContent = body;
        }
    }

    /**
     * Splits on the literal "|||" (escaped because split takes a regex), drops segment 0 as the
     * header, and keeps segments whose first "=" sits after position 0. Keys and values are
     * trimmed, and a later duplicate key replaces the earlier one. Example: "H|||a= 1
     * |||b=|||=x|||c" gives {a="1", b=""}, and "=x" and "c" are dropped.
     */
    public static HashMap<String, String> parseExtMsg(String msgbody) {
        HashMap<String, String> m = new HashMap<String, String>();
        String[] infos = msgbody.split("\\|\\|\\|");
        if (infos != null && infos.length > 1) {
            for (int i = 1; i < infos.length; i++) {
                String tmp = infos[i];
                if (tmp.indexOf("=") > 0) {
                    m.put(tmp.substring(0, tmp.indexOf("=")).trim(),
                            tmp.indexOf("=") < tmp.length() - 1 ? tmp.substring(
                                    tmp.indexOf("=") + 1).trim() : "");
                }
            }
        }
        return m;
    }

    public static void parseMsgBody(SIXmppMessage message, String body) {
        // File bodies use two passes because HashMap order is unspecified. The first pass fixes
        // contentType from filetype, so the second pass knows which type's fields fileid, filename
        // and filesize belong to.
        if (body.startsWith("m1_file_msg@@@ralreno-oncon@@@v1.0")) {
            HashMap<String, String> infos = parseExtMsg(body);
            for (Entry<String, String> entry : infos.entrySet()) {
                if (entry.getKey().equals("filetype")) {
                    String value = entry.getValue();
                    if (value.equals("pic")) {
                        message.contentType = ContentType.TYPE_IMAGE;
                    } else if (value.equals("call")) {
                        message.contentType = ContentType.TYPE_AUDIO;
                    } else if (value.equals("video")) {
                        message.contentType = ContentType.TYPE_VIDEO;
                    }
                }
            }
            for (Entry<String, String> entry : infos.entrySet()) {
                // When filetype is absent or unrecognized, contentType keeps its earlier value. In
                // that case fileid, filename and filesize land in no field unless that value is
                // image, audio or video.
                if (entry.getKey().equals("fileid")) {
                    switch (message.contentType) {
                        case TYPE_IMAGE:
                            message.imageFileId = entry.getValue();
                            break;
                        case TYPE_AUDIO:
                            message.audioFileId = entry.getValue();
                            break;
                        case TYPE_VIDEO:
                            message.videoFileId = entry.getValue();
                            break;
                    }
                }
                if (entry.getKey().equals("filename")) {
                    switch (message.contentType) {
                        case TYPE_IMAGE:
                            message.imageName = entry.getValue();
                            break;
                        case TYPE_AUDIO:
                            message.audioName = entry.getValue();
                            break;
                        case TYPE_VIDEO:
                            message.videoName = entry.getValue();
                            break;
                    }
                }
                if (entry.getKey().equals("smallfileid")) {
                    message.thumbnailFileId = entry.getValue();
                }
                if (entry.getKey().equals("filesize")) {
                    try {
                        // A filesize containing "Sorry" is skipped. Any other non-numeric size is
                        // logged and leaves the previous size in place.
                        if (!entry.getValue().contains("Sorry")) {
                            switch (message.contentType) {
                                case TYPE_IMAGE:
                                    message.imageFileSize = Long
                                            .parseLong(entry.getValue());
                                    break;
                                case TYPE_AUDIO:
                                    message.audioFileSize = Long
                                            .parseLong(entry.getValue());
                                    break;
                                case TYPE_VIDEO:
                                    message.videoFileSize = Long
                                            .parseLong(entry.getValue());
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(e);
                    }
                }
            }
            message.textContent = body;
        } else if (body.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
            // 解析content
            HashMap<String, String> infos = parseExtMsg(body);
            // 解析内容
            parseContentType(message, body, infos.get("type"));
            switch (message.contentType) {
                // imageFileId ends up holding b_url (null when that key is absent), since it is
                // assigned after i_url.
                case TYPE_TALK_PIC:
                    message.imageFileId = infos.get("i_url");
                    message.thumbnailFileId = infos.get("m_url");
                    message.imageFileId = infos.get("b_url");
                    message.audioFileId = infos.get("v_url");
                    break;
                case TYPE_SNAP_PIC:
                    message.imageFileId = infos.get("i_url");
                    // A missing or non-numeric time leaves snapTime at its previous value.
                    try {
                        message.snapTime = Integer.parseInt(infos
                                .get("time"));
                    } catch (Exception e) {
                        // invalid time is ignored
                    }
                    break;
                // A missing or non-numeric size leaves imageFileSize unchanged, while name and url
                // become null when their keys are absent.
                case TYPE_FILE:
                    message.imageName = infos.get("name");
                    message.imageFileId = infos.get("url");
                    try {
                        message.imageFileSize = Long.parseLong(infos
                                .get("size"));
                    } catch (Exception e) {
                        // invalid size is ignored
                    }
                    break;
                case TYPE_NEWS:
                    // News bodies carry a display name in the name segment, and refund bodies
                    // carry it in pubaccname, both stored as nickname.
                    message.nickname = infos.get("name");
                    break;
                case TYPE_LUCKY_PACKET_REFUND:
                    message.nickname = infos.get("pubaccname");
                    break;
            }
        } else if (body.startsWith("m1_chatroom_msg@@@ralreno-oncon@@@v1.0")) {
            // 获得消息正文
            message.contentType = ContentType.TYPE_SYSTEM;
            // Chat-room bodies are stored whole and shown as system messages.
            message.textContent = body;
        } else {
            // A body wrapped in braces is a webpage message only if it parses as JSON with both
            // alert and extra keys. Malformed JSON, a missing key and any non-brace body all
            // become plain text.
            if (body.startsWith("{") && body.endsWith("}")) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (!json.has("alert") || !json.has("extra")) {
                        message.contentType = ContentType.TYPE_TEXT;
                    } else {
                        message.contentType = ContentType.TYPE_WEBPAGE;
                    }
                } catch (Throwable e) {
                    message.contentType = ContentType.TYPE_TEXT;
                }
            } else {
                message.contentType = ContentType.TYPE_TEXT;
            }
            message.textContent = body;
        }
        if (message.contentType == ContentType.TYPE_TEXT) {
            message.textContent = body;
        }
    }

    /**
     * Overload for callers that know whether the sender is a public account or group but not an
     * old group.
     */
    public static SIXmppMessage createSIXmppMessageBySmackMessage(
            Message message, SourceType sourceType, boolean isPublicAccount) {
        return createSIXmppMessageBySmackMessage(message, sourceType, isPublicAccount, false);
    }

    /**
     * Uses the first language listed for the stanza's bodies and passes null when the list is
     * empty. Decoded bytes are turned into text with the platform default charset.
     */
    public static String getMsgBody(Message msg, boolean isOldGroup) {
        Collection<String> bodyLanguages = msg.getBodyLanguages();
        String lang = null;
        Iterator<String> iterator = bodyLanguages.iterator();
        if (iterator.hasNext()) {
            lang = iterator.next();
        }
        String source = msg.getBody(lang);
        PushPacket pushPacket = (PushPacket) msg.getExtension("push",
                "urn:xmpp:push");

        // Old-group bodies are always Base64, and a successful decode returns at once, so the push
        // extension is not consulted for them. A failed decode is logged and processing falls
        // through to the push check.
        if (isOldGroup) {
            try {
                return new String(Base64.decode(source, Base64.NO_WRAP));
            } catch (Throwable e) {
                Log.e(e);
            }
        }

        // Decodes only when the push extension declares base64 encoding and the body is non-empty.
        // A decode error is logged, and the body is then returned as received.
        if (pushPacket != null) {
            try {
                if (!TextUtils.isEmpty(source)
                        && "base64".equalsIgnoreCase(pushPacket.encode)) {
                    source = new String(Base64.decode(source, Base64.NO_WRAP));
                }
            } catch (Throwable e) {
                Log.e(e);
            }
        }
        return source;
    }

    /**
     * Main converter; the other overloads and the push path all end here. Both from and to
     * addresses must be present on the stanza, since toString is called on them without a null
     * check.
     */
    public static SIXmppMessage createSIXmppMessageBySmackMessage(
            Message message, SourceType sourceType, boolean isPublicAccount, boolean isOldGroup) {
        SIXmppMessage m = new SIXmppMessage();
        m.chatType = isPublicAccount ? SIXmppThreadInfo.Type.GROUP
                : SIXmppThreadInfo.Type.P2P;

        m.id = message.getStanzaId();
        String formJid = message.getFrom().toString();
        String toJid = message.getTo().toString();
        // For received public-account or group stanzas the sender is taken from the resource, for
        // example "room@host/alice_pc" gives "alice". A from address without "/" makes the method
        // return null, so callers must handle null. Otherwise "alice@host/res" gives "alice".
        if (isPublicAccount && sourceType == SourceType.RECEIVE_MESSAGE) {
            if(formJid.split("/").length > 1) {
                String from = formJid.split("/")[1];
                if (from.indexOf("_") > -1) {
                    m.from = from.split("_")[0];
                } else {
                    m.from = from;
                }
            } else {
                return null;
            }
        } else {
            m.from = formJid.split("@")[0];
        }
        // The received public-account branch requires the to address to carry a "/resource" part,
        // since element 1 of the split is read directly. All other cases take the local part
        // before "@".
        m.to = isPublicAccount && sourceType == SourceType.RECEIVE_MESSAGE ? toJid
                .split("/")[1] : toJid.split("@")[0];
        m.device = DevicePacket.getDeviceIdByMessage(message);
        m.atList = AtPacket.getAtIdByMessage(message);
        // A stanza without either delay extension yields 0 here, and that 0 is what TimeUtils
        // formats into m.time.
        long time = getMessageSendTime(message);

        m.time = TimeUtils.getStringByTime(time);
        m.onconActive = getOnconActive(message);
        m.onconArrived = getOnconArrived(message);

        String body = getMsgBody(message, isOldGroup);
        // parseMsgBody fills contentType, textContent and any media fields. sourceType is set
        // afterwards and is not read during parsing.
        parseMsgBody(m, new String(body));

        m.sourceType = sourceType;
        return m;
    }

}
