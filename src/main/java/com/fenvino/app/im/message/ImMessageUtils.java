/*
 * Converts chat messages between the XMPP SDK's SIXmppMessage, the app's stored ImMessage,
 * ImChatEntity and ImMessageCopy records, and the typed InnerMessage JSON payload. Incoming text
 * first goes through parseBody, which unwraps a "|||"-separated envelope and base64-decodes its
 * text field. parserInnerMsg then reads the JSON "type" code and has Gson build the matching body
 * class. createSendText and createInnerMsg/createStrContent build the same shapes for sending. The
 * string type codes drive every switch here: createInnerMsg, copyChat, createChat, createMsg,
 * getMessageBody and getPushMessageBody each pick one preview field per code, so a new code has to
 * be added to each of them. One shared static Gson does every conversion, and the two
 * sortMsgsShowtime methods mark which messages in an ordered list start a timestamp run.
 */
package com.fenvino.app.im.message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.app.im.manager.ImDataManager;
import com.fenvino.app.im.manager.MessageDbManager;
import com.fenvino.app.im.manager.ImSearchManager;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImChatEntity;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.data.entity.NetMessage;
import com.fenvino.app.im.data.entity.PushDisplay;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.entity.InnerMessage.ActionShare;
import com.fenvino.app.im.entity.InnerMessage.AlbumShare;
import com.fenvino.app.im.entity.InnerMessage.CertificateShare;
import com.fenvino.app.im.entity.InnerMessage.CompetitionShare;
import com.fenvino.app.im.entity.InnerMessage.DrawNotice;
import com.fenvino.app.im.entity.InnerMessage.Face;
import com.fenvino.app.im.entity.InnerMessage.ImageShare;
import com.fenvino.app.im.entity.InnerMessage.Invite;
import com.fenvino.app.im.entity.InnerMessage.LikeNotify;
import com.fenvino.app.im.entity.InnerMessage.LiveOutOfLine;
import com.fenvino.app.im.entity.InnerMessage.LiveRoomShare;
import com.fenvino.app.im.entity.InnerMessage.LiveStart;
import com.fenvino.app.im.entity.InnerMessage.MusicShare;
import com.fenvino.app.im.entity.InnerMessage.NewsShare;
import com.fenvino.app.im.entity.InnerMessage.NotifyEntity;
import com.fenvino.app.im.entity.InnerMessage.Picture;
import com.fenvino.app.im.entity.InnerMessage.RankShare;
import com.fenvino.app.im.entity.InnerMessage.ShopPay;
import com.fenvino.app.im.entity.InnerMessage.TopicShare;
import com.fenvino.app.im.entity.InnerMessage.TribeShare;
import com.fenvino.app.im.entity.InnerMessage.Video;
import com.fenvino.app.im.entity.InnerMessage.VideoShare;
import com.fenvino.app.im.entity.InnerMessage.VideoVidShare;
import com.fenvino.app.im.entity.InnerMessage.WalletEntry;
import com.fenvino.app.im.entity.InnerMessage.WebShare;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used only through its methods and the one shared Gson
 * field.
 */
public class ImMessageUtils {

    /**
     * One Gson with default settings serves every fromJson and toJson call here. InnerMessage
     * bodies, extensions and PushDisplay are therefore written with their declared field names,
     * and null fields are left out of the JSON.
     */
    private static Gson gson = new Gson();


    /**
     * Copies only the group name, header URL, remind flag, status and top flag from ef into temp.
     * Every other field of temp keeps its value, so an existing row can be refreshed from newer
     * data without losing its own identity. Both arguments must be non-null.
     */
    public static void compyImGroup(ImGroup temp, ImGroup ef) {
        temp.groupName = ef.groupName;
        temp.headerUrl = ef.headerUrl;
        temp.remind = ef.remind;
        temp.status = ef.status;
        temp.isTop = ef.isTop;
    }

    /**
     * 判断群通知消息是否需要拒绝处理
     */
    public static boolean chatGroupNeedReject(ImMessage message) {

        // Only group chats whose msgType equals the code parsed from "11" are examined. Every
        // other chat type or message type falls through to the final false, which means the
        // message is not rejected.
        if (ChatInfo.Type.GROUP.ordinal() == message.chatType
                && message.msgType == StringUtils.parseInt("11")) {

            // The body must be a NotifyEntity. For a null inner message, a null body or any other
            // body class, the method skips the option checks and returns false.
            if (message.innerMessage != null
                    && message.innerMessage.getBody() != null
                    && message.innerMessage.getBody() instanceof InnerMessage.NotifyEntity) {

                InnerMessage.NotifyEntity entity = (InnerMessage.NotifyEntity) message.innerMessage.getBody();

                // Option "5" rejects unless the current user is the operator or is listed in
                // rejectUserIds. Example: with userId "u1", operator "u2" and rejectUserIds
                // ["u3","u1"], the loop finds "u1" and returns false, so the message is kept. With
                // ["u3"], the loop ends and the method returns true.
                if ("5".equals(entity.getOption())) {
                    if (null != entity.getAttachMap()) {
                        // The operator check comes before the list scan, so the operator keeps the
                        // message even when absent from rejectUserIds.
                        if (StringUtils.equals(AppConfig.userId, entity.getAttachMap().getOperatorUserId())) {
                            return false;
                        }
                        List<String> stds = entity.getAttachMap().getRejectUserIds();
                        // A null reject list is treated like an empty one, so unless the user is
                        // the operator the method reaches the rejecting return.
                        if (stds != null) {
                            for (String userId : stds) {
                                if (StringUtils.equals(AppConfig.userId, userId)) {
                                    return false;
                                }
                            }
                        }
                    }
                    // Reached when attachMap is null or the current user matched neither the
                    // operator nor any rejected id. A notify message with no attach data is
                    // therefore always rejected under option "5".
                    return true;
                } else if ("7".equals(entity.getOption())) {

                    // Option "7" keeps the message only for users listed in adminIds. A null
                    // attachMap, a null list or a list without the current user all lead to true.
                    if (null != entity.getAttachMap()) {
                        List<String> stds = entity.getAttachMap().getAdminIds();
                        if (stds != null) {
                            for (String userId : stds) {
                                if (StringUtils.equals(AppConfig.userId, userId)) {
                                    return false;
                                }
                            }
                        }
                    }

                    // Non-admins reach this return, so option "7" notifications are rejected for
                    // every member who is not an admin.
                    return true;

                }


            }

        }

        // Also reached for NotifyEntity options other than "5" and "7", which are never rejected.
        return false;
    }


    /**
     * 当前信息中的操作者是否是我
     */
    public static boolean chatGroupOperatorIsMe(InnerMessage.NotifyEntity entity) {
        // A null attachMap gives false rather than an exception, but entity itself must be
        // non-null.
        return null != entity.getAttachMap() && StringUtils.equals(AppConfig.userId, entity.getAttachMap().getOperatorUserId());
    }


    /**
     * 关闭im相关的数据库资源
     */
    public static void closeAllDb() {

        // Shuts down four manager singletons in this order: message store, chat manager state,
        // data store, then search store. Nothing here reopens them.
        MessageDbManager.getInstance().closeBb();
        IMManager.getInstance().getIMChatManager().clear();
        ImDataManager.getInstance().closeDb();
        ImSearchManager.getInstance().closeDb();

    }

    /**
     * 信息复制
     */
    public static ImChatEntity copyChat(ImChatEntity result, ChatInfo chatInfo) {


        // Updates an existing entity in place. With no last message, only noReadMsgCount changes,
        // and the content, type, time and sender stay as they were.
        if (chatInfo.getLastMsg() != null) {

            // Without an inner message or its type code, the raw msgContent becomes the preview.
            // lastContentType and lastContentExtion are left unchanged on this path.
            if (chatInfo.getLastMsg().innerMessage == null || chatInfo.getLastMsg().innerMessage.getType() == null) {
                result.lastContent = chatInfo.getLastMsg().msgContent;
            } else {


                // The body is read once for the instanceof checks below. When a case's check
                // fails, lastContent keeps its previous value but lastContentType is still set.
                // Example: type "5" with a body that is not NewsShare leaves the old text but
                // stores the type parsed from "5".
                Object body = chatInfo.getLastMsg().innerMessage.getBody();

                switch (chatInfo.getLastMsg().innerMessage.getType()) {

                    // Text-style code "0" uses the body's toString, or "" for a null body. It is
                    // the only case that also stores the extension as JSON through getExtion, and
                    // getExtion returns "" for a null extension.
                    case "0":

                        if (chatInfo.getLastMsg().innerMessage.getBody() != null) {
                            result.lastContent = chatInfo.getLastMsg().innerMessage.
                                    getBody().toString();
                        } else {
                            result.lastContent = "";
                        }

                        result.lastContentType = StringUtils.parseInt("0");
                        result.lastContentExtion = getExtion(chatInfo.getLastMsg().innerMessage.getExtension());

                        break;


                    // Codes "2" and "14" ignore the body and store a fixed bracketed label, so
                    // media metadata never reaches the chat list.
                    case "2":

                        result.lastContent = "[图片]";
                        result.lastContentType = StringUtils.parseInt("2");
                        break;

                    case "14":

                        result.lastContent = "[视频]";
                        result.lastContentType = StringUtils.parseInt("14");
                        break;

                    // Code "4" is handled like "0" but sets no extension, so lastContentExtion
                    // keeps whatever value the entity already had.
                    case "4":

                        if (chatInfo.getLastMsg().innerMessage.getBody() != null) {
                            result.lastContent = chatInfo.getLastMsg().innerMessage.
                                    getBody().toString();
                        } else {
                            result.lastContent = "";
                        }

                        result.lastContentType = StringUtils.parseInt("4");
                        break;

                    // From here on, each case reads one preview field that createInnerMsg fills
                    // from its content argument for the same code. The text round-trips, e.g. code
                    // "6" writes and reads MusicShare's song name.
                    case "1":

                        if (null != body && body instanceof InnerMessage.VideoShare) {
                            result.lastContent = ((InnerMessage.VideoShare) body).getContent();
                        }

                        result.lastContentType = StringUtils.parseInt("1");


                        break;
                    case "5":

                        if (null != body && body instanceof InnerMessage.NewsShare) {
                            result.lastContent = ((InnerMessage.NewsShare) body).getTitle();
                        }

                        result.lastContentType = StringUtils.parseInt("5");
                        break;
                    case "6":

                        if (null != body && body instanceof InnerMessage.MusicShare) {
                            result.lastContent = ((InnerMessage.MusicShare) body).getSongName();
                        }

                        result.lastContentType = StringUtils.parseInt("6");

                        break;
                    case "7":

                        if (null != body && body instanceof InnerMessage.ImageShare) {
                            result.lastContent = ((InnerMessage.ImageShare) body).getContent();
                        }
                        result.lastContentType = StringUtils.parseInt("7");
                        break;
                    case "8":

                        if (null != body && body instanceof InnerMessage.CompetitionShare) {
                            result.lastContent = ((InnerMessage.CompetitionShare) body).getCompetitionName();
                        }
                        result.lastContentType = StringUtils.parseInt("8");
                        break;
                    case "10":

                        if (null != body && body instanceof InnerMessage.TribeShare) {
                            result.lastContent = ((InnerMessage.TribeShare) body).getTribeName();
                        }
                        result.lastContentType = StringUtils.parseInt("10");
                        break;
                    // Notify messages, which chatGroupNeedReject filters, show their notify
                    // content as the preview.
                    case "11":

                        if (null != body && body instanceof InnerMessage.NotifyEntity) {
                            result.lastContent = ((InnerMessage.NotifyEntity) body).getContent();
                        }
                        result.lastContentType = StringUtils.parseInt("11");
                        break;

                    case "12":

                        if (null != body && body instanceof InnerMessage.AlbumShare) {
                            result.lastContent = ((InnerMessage.AlbumShare) body).getAlbumName();
                        }
                        result.lastContentType = StringUtils.parseInt("12");
                        break;
                    case "13":

                        if (null != body && body instanceof InnerMessage.RankShare) {
                            result.lastContent = ((InnerMessage.RankShare) body).getRankName();
                        }
                        result.lastContentType = StringUtils.parseInt("13");
                        break;
                    case "19":

                        if (null != body && body instanceof InnerMessage.TopicShare) {
                            result.lastContent = ((InnerMessage.TopicShare) body).getTopicName();
                        }
                        result.lastContentType = StringUtils.parseInt("19");
                        break;
                    case "15":

                        if (null != body && body instanceof InnerMessage.WebShare) {
                            result.lastContent = ((InnerMessage.WebShare) body).getTitle();
                        }
                        result.lastContentType = StringUtils.parseInt("15");

                        break;

                    case "16":

                        if (null != body && body instanceof InnerMessage.Face) {
                            result.lastContent = ((InnerMessage.Face) body).getIconName();
                        }

                        result.lastContentType = StringUtils.parseInt("16");

                        break;


                    // Codes "17" and "18" both carry an Invite body and differ only in the stored
                    // type number.
                    case "17":

                        if (null != body && body instanceof InnerMessage.Invite) {
                            result.lastContent = ((InnerMessage.Invite) body).getContent();
                        }

                        result.lastContentType = StringUtils.parseInt("17");
                        break;

                    case "18":

                        if (null != body && body instanceof InnerMessage.Invite) {
                            result.lastContent = ((InnerMessage.Invite) body).getContent();
                        }

                        result.lastContentType = StringUtils.parseInt("18");
                        break;


                    case "20":
                        if (null != body && body instanceof InnerMessage.ShopPay) {
                            result.lastContent = ((InnerMessage.ShopPay) body).getText();
                        }
                        result.lastContentType = StringUtils.parseInt("20");
                        break;
                    // These later cases cast chatInfo.getLastMsg().innerMessage.getBody() again
                    // instead of body. It is the same object, so the outcome is the same.
                    case "25":
                        if (null != body && body instanceof InnerMessage.ActionShare) {
                            result.lastContent = ((InnerMessage.ActionShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getDynamicTitle();
                        }
                        result.lastContentType = StringUtils.parseInt("25");
                        break;
                    case "26":
                        if (null != body && body instanceof InnerMessage.CertificateShare) {
                            result.lastContent = ((InnerMessage.CertificateShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getCertificateName();
                        }
                        result.lastContentType = StringUtils.parseInt("26");
                        break;

                    case "27":


                        if (null != body && body instanceof InnerMessage.WalletEntry) {
                            result.lastContent = ((InnerMessage.WalletEntry) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getTitle();
                        }
                        result.lastContentType = StringUtils.parseInt("27");

                        break;

                    case "28":

                        if (null != body && body instanceof InnerMessage.DrawNotice) {
                            result.lastContent = ((InnerMessage.DrawNotice) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getTitle();
                        }

                        result.lastContentType = StringUtils.parseInt("28");


                        break;

                    case "29":

                        if (null != body && body instanceof InnerMessage.VideoVidShare) {
                            result.lastContent = ((InnerMessage.VideoVidShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getNickName();
                        }
                        result.lastContentType = StringUtils.parseInt("29");

                        break;

                    case "30":

                        if (null != body && body instanceof InnerMessage.LiveRoomShare) {
                            result.lastContent = ((InnerMessage.LiveRoomShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getRoomTopic();
                        }

                        result.lastContentType = StringUtils.parseInt("30");

                        break;

                    case "31":

                        if (null != body && body instanceof InnerMessage.LiveStart) {
                            result.lastContent = ((InnerMessage.LiveStart) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getTitle();
                        }


                        result.lastContentType = StringUtils.parseInt("31");

                        break;

                    case "32":

                        if (null != body && body instanceof InnerMessage.LiveOutOfLine) {
                            // The LiveOutOfLine body's type string, not a title, becomes the
                            // preview text for code "32".
                            result.lastContent = ((InnerMessage.LiveOutOfLine) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getType();
                        }

                        result.lastContentType = StringUtils.parseInt("32");

                        break;

                    // Codes without a case, such as "21" to "24" which parserInnerMsg does parse,
                    // leave both lastContent and lastContentType at their previous values.
                    default:
                        break;
                }


            }


            // Time and sender are copied whenever a last message exists, even if no case matched.
            // The sender is taken from toId, not formId.
            result.lastContentTime = chatInfo.getLastMsg().msgTime;
            result.lastSendUserId = chatInfo.getLastMsg().toId;

        }


        // The unread count is overwritten on every call, including when there is no last message.
        result.noReadMsgCount = chatInfo.getNoReadMsgCount();

        return result;
    }


    /**
     * 图片消息复制
     */
    public static InnerMessage copyInnerPictureMessge(InnerMessage message) {

        // Builds a new message with the same type code and a fresh Picture body. Only width,
        // height and image URL carry over; other Picture fields stay at their defaults.
        InnerMessage newM = new InnerMessage();
        newM.setType(message.getType());

        Object body = message.getBody();

        if (body != null && body instanceof InnerMessage.Picture) {

            InnerMessage.Picture pic = (InnerMessage.Picture) body;
            InnerMessage.Picture np = new InnerMessage.Picture();

            // A scaled dimension wins when it is non-blank and not the literal "0". Example:
            // scaleWidth "320" with width "1080" gives "320"; scaleWidth "0" or "  " falls back to
            // "1080". Width and height are decided separately, so they can come from different
            // sources.
            if (!StringUtils.isTrimEmpty(pic.getScaleWidth()) && !"0".equals(pic.getScaleWidth())) {
                np.setWidth(pic.getScaleWidth());
            } else {
                np.setWidth(pic.getWidth());
            }

            if (!StringUtils.isTrimEmpty(pic.getScaleHeight()) && !"0".equals(pic.getScaleHeight())) {
                np.setHeight(pic.getScaleHeight());
            } else {
                np.setHeight(pic.getHeight());
            }
            np.setImgUrl(pic.getImgUrl());
            newM.setBody(np);
            return newM;

        } else {
            // A null or non-Picture body still yields an empty Picture, so callers can always cast
            // the copy's body to Picture.
            newM.setBody(new InnerMessage.Picture());
            return newM;
        }

    }


    /**
     * 视频消息复制
     */
    public static InnerMessage copyInnerVideoMessge(InnerMessage message) {

        // Like the picture copy, but width, height, cover URL, video URL and time are copied as
        // they are, with no scaled fallback.
        InnerMessage newM = new InnerMessage();
        newM.setType(message.getType());

        Object body = message.getBody();

        if (body != null && body instanceof InnerMessage.Video) {
            InnerMessage.Video pic = (InnerMessage.Video) body;

            InnerMessage.Video np = new InnerMessage.Video();
            np.setWidth(pic.getWidth());
            np.setHeight(pic.getHeight());
            np.setImgUrl(pic.getImgUrl());
            np.setVideoUrl(pic.getVideoUrl());
            np.setTime(pic.getTime());
            newM.setBody(np);
            return newM;

        } else {
            // A missing or mismatched body becomes an empty Video, keeping the body type
            // consistent with the copy's purpose.
            newM.setBody(new InnerMessage.Video());
            return newM;
        }

    }


    /**
     * 创建聊聊
     */
    public static ImChatEntity createChat(ChatInfo chatInfo) {

        // Unlike copyChat, which updates an existing entity, this builds a new entity and also
        // sets chatId and chatType. chatType is stored as the ordinal of ChatInfo.Type.
        ImChatEntity chatEntity = new ImChatEntity();
        chatEntity.chatId = chatInfo.getChatId();
        chatEntity.chatType = chatInfo.getChatType().ordinal();
        chatEntity.noReadMsgCount = chatInfo.getNoReadMsgCount();

        if (chatInfo.getLastMsg() != null) {

            // With a null inner message, the raw msgContent is used (see the else branch).
            // Otherwise its type must be non-null, because switching on a null String throws
            // NullPointerException; copyChat instead treats a null type like a missing inner
            // message.
            if (chatInfo.getLastMsg().innerMessage != null) {

                Object body = chatInfo.getLastMsg().innerMessage.getBody();
                String type = chatInfo.getLastMsg().innerMessage.getType();

                switch (type) {

                    case "0":


                        // Code "0" uses the body's toString, or "" for a null body, and stores the
                        // extension JSON from getExtion.
                        chatEntity.lastContent = body != null ? body.toString() : "";
                        chatEntity.lastContentType = StringUtils.parseInt("0");
                        chatEntity.lastContentExtion = getExtion(chatInfo.getLastMsg().innerMessage.getExtension());
                        break;


                    case "2":
                        chatEntity.lastContent = "[图片]";
                        chatEntity.lastContentType = StringUtils.parseInt("2");
                        break;

                    case "14":
                        chatEntity.lastContent = "[视频]";
                        chatEntity.lastContentType = StringUtils.parseInt("14");
                        break;

                    case "4":
                        chatEntity.lastContent = body != null ? body.toString() : "";
                        chatEntity.lastContentType = StringUtils.parseInt("4");
                        break;

                    // This case casts without an instanceof check, so code "1" requires a non-null
                    // VideoShare body here, while copyChat tolerates any body.
                    case "1":


                        chatEntity.lastContent = ((InnerMessage.VideoShare) chatInfo.getLastMsg().innerMessage.
                                getBody()).getContent();
                        chatEntity.lastContentType = StringUtils.parseInt("1");

                        break;
                    case "5":

                        if (null != body && body instanceof InnerMessage.NewsShare) {
                            chatEntity.lastContent = ((InnerMessage.NewsShare) body).getTitle();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("5");
                        break;
                    case "6":

                        if (null != body && body instanceof InnerMessage.MusicShare) {
                            chatEntity.lastContent = ((InnerMessage.MusicShare) body).getSongName();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("6");

                        break;
                    case "7":

                        if (null != body && body instanceof InnerMessage.ImageShare) {
                            chatEntity.lastContent = ((InnerMessage.ImageShare) body).getContent();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("7");
                        break;
                    case "8":

                        if (null != body && body instanceof InnerMessage.CompetitionShare) {
                            chatEntity.lastContent = ((InnerMessage.CompetitionShare) body).getCompetitionName();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("8");
                        break;
                    case "10":

                        if (null != body && body instanceof InnerMessage.TribeShare) {
                            chatEntity.lastContent = ((InnerMessage.TribeShare) body).getTribeName();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("10");
                        break;
                    // Same per-code field choice as copyChat, so a new chat and a refreshed chat
                    // show the same preview for one message.
                    case "11":

                        if (null != body && body instanceof InnerMessage.NotifyEntity) {
                            chatEntity.lastContent = ((InnerMessage.NotifyEntity) body).getContent();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("11");
                        break;

                    case "12":

                        if (null != body && body instanceof InnerMessage.AlbumShare) {
                            chatEntity.lastContent = ((InnerMessage.AlbumShare) body).getAlbumName();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("12");
                        break;
                    case "13":

                        if (null != body && body instanceof InnerMessage.RankShare) {
                            chatEntity.lastContent = ((InnerMessage.RankShare) body).getRankName();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("13");
                        break;
                    case "19":

                        if (null != body && body instanceof InnerMessage.TopicShare) {
                            chatEntity.lastContent = ((InnerMessage.TopicShare) body).getTopicName();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("19");
                        break;
                    case "15":

                        if (null != body && body instanceof InnerMessage.WebShare) {
                            chatEntity.lastContent = ((InnerMessage.WebShare) body).getTitle();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("15");

                        break;

                    case "16":

                        if (null != body && body instanceof InnerMessage.Face) {
                            chatEntity.lastContent = ((InnerMessage.Face) body).getIconName();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("16");

                        break;


                    case "17":

                        if (null != body && body instanceof InnerMessage.Invite) {
                            chatEntity.lastContent = ((InnerMessage.Invite) body).getContent();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("17");
                        break;

                    case "18":

                        if (null != body && body instanceof InnerMessage.Invite) {
                            chatEntity.lastContent = ((InnerMessage.Invite) body).getContent();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("18");
                        break;


                    case "20":
                        if (null != body && body instanceof InnerMessage.ShopPay) {
                            chatEntity.lastContent = ((InnerMessage.ShopPay) body).getText();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("20");
                        break;
                    case "25":
                        if (null != body && body instanceof InnerMessage.ActionShare) {
                            chatEntity.lastContent = ((InnerMessage.ActionShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getDynamicTitle();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("25");
                        break;
                    case "26":
                        if (null != body && body instanceof InnerMessage.CertificateShare) {
                            chatEntity.lastContent = ((InnerMessage.CertificateShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getCertificateName();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("26");
                        break;

                    case "27":


                        if (null != body && body instanceof InnerMessage.WalletEntry) {
                            chatEntity.lastContent = ((InnerMessage.WalletEntry) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getTitle();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("27");

                        break;

                    case "28":

                        if (null != body && body instanceof InnerMessage.DrawNotice) {
                            chatEntity.lastContent = ((InnerMessage.DrawNotice) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getTitle();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("28");

                        break;

                    case "29":

                        if (null != body && body instanceof InnerMessage.VideoVidShare) {
                            chatEntity.lastContent = ((InnerMessage.VideoVidShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getNickName();
                        }
                        chatEntity.lastContentType = StringUtils.parseInt("29");
                        break;

                    case "30":

                        if (null != body && body instanceof InnerMessage.LiveRoomShare) {
                            chatEntity.lastContent = ((InnerMessage.LiveRoomShare) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getRoomTopic();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("30");

                        break;

                    case "31":

                        if (null != body && body instanceof InnerMessage.LiveStart) {
                            chatEntity.lastContent = ((InnerMessage.LiveStart) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getTitle();
                        }


                        chatEntity.lastContentType = StringUtils.parseInt("31");

                        break;

                    case "32":

                        if (null != body && body instanceof InnerMessage.LiveOutOfLine) {
                            chatEntity.lastContent = ((InnerMessage.LiveOutOfLine) chatInfo.getLastMsg().innerMessage.
                                    getBody()).getType();
                        }

                        chatEntity.lastContentType = StringUtils.parseInt("32");

                        break;

                    // Unknown codes leave lastContent and lastContentType at the defaults of a new
                    // ImChatEntity.
                    default:
                        break;
                }


            } else {
                // A message with no parsed inner message falls back to its raw content, the same
                // fallback copyChat uses.
                chatEntity.lastContent = chatInfo.getLastMsg().msgContent;
            }

            // Time and sender come from the last message; the sender is taken from toId, as in
            // copyChat.
            chatEntity.lastContentTime = chatInfo.getLastMsg().msgTime;
            chatEntity.lastSendUserId = chatInfo.getLastMsg().toId;

        }


        return chatEntity;

    }

    /**
     * 创建消息体
     */
    public static ImMessage createImageMessage(ImMessage message, SIXmppMessage message1) {


        // Fills a caller-supplied ImMessage from an SDK message but never sets msgContent. The
        // caller must set msgContent beforehand, because parserInnerMsg below reads it.
        // createMessage(SIXmppMessage) instead derives it with parseBody.
        message.msgId = message1.id;
        message.formId = message1.from;
        message.toId = message1.to;
        message.msgTime = message1.time;
        // status must be non-null on the SDK message, since its ordinal is read directly.
        message.sendStatus = message1.status.ordinal();
        message.sourceType = message1.sourceType;
        // A missing chat type defaults to P2P. The default is written back into message1 itself,
        // so the SDK object is changed by this call.
        if (message1.chatType == null) message1.chatType = SIXmppThreadInfo.Type.P2P;
        message.chatType = message1.chatType.ordinal();
        // Indexes ChatInfo.Type by the SDK enum's ordinal, which assumes both enums declare their
        // constants in the same order for the values that occur.
        message.chatInfoType = ChatInfo.Type.values()[message1.chatType.ordinal()];
        message.innerMessage = parserInnerMsg(message.msgContent);
        // msgType is the parsed form of the inner type code. Text that is not JSON gets type ""
        // from parserInnerMsg, and msgType is whatever StringUtils.parseInt returns for "".
        message.msgType = StringUtils.parseInt(message.innerMessage.getType());

        return message;
    }

    /**
     * 创建一个源消息
     *
     * @param type    消息类型
     * @param content 消息体
     * @param ext     扩展字段
     * @return 内部消息
     */
    public static InnerMessage createInnerMsg(int type,
                                              String content,
                                              String ext) {


        // Builds an outgoing inner message for a type code. content goes into the single field
        // that the preview readers extract for that code, so getMessageBody on the result shows
        // content with that code's label. Example: type 5 with "Hi" gives a NewsShare titled "Hi",
        // which getMessageBody renders as "[乐闻]Hi".
        InnerMessage m = new InnerMessage();
        switch (String.valueOf(type)) {

            // Codes 0 and 4 keep content as a plain String body. Only these codes parse ext
            // through Gson into an Extension; every other code ignores ext.
            case "0":
            case "4":
                m.setType(String.valueOf(type));
                m.setBody(content);
                m.setExtension(gson.fromJson(ext, InnerMessage.Extension.class));
                break;
            case "1":

                m.setType(String.valueOf(type));
                InnerMessage.VideoShare videoShare = new InnerMessage.VideoShare();
                videoShare.setContent(content);
                m.setBody(videoShare);
                break;

            case "5":

                m.setType(String.valueOf(type));
                InnerMessage.NewsShare newsShare = new InnerMessage.NewsShare();
                newsShare.setTitle(content);
                m.setBody(newsShare);
                break;
            case "6":
                m.setType(String.valueOf(type));
                InnerMessage.MusicShare musicShare = new InnerMessage.MusicShare();
                musicShare.setSongName(content);
                m.setBody(musicShare);
                break;
            case "7":
                m.setType(String.valueOf(type));
                InnerMessage.ImageShare imageShare = new InnerMessage.ImageShare();
                imageShare.setContent(content);
                m.setBody(imageShare);
                break;
            case "8":
                m.setType(String.valueOf(type));
                InnerMessage.CompetitionShare competitionShare = new InnerMessage.CompetitionShare();
                competitionShare.setCompetitionName(content);
                m.setBody(competitionShare);
                break;
            case "10":
                m.setType(String.valueOf(type));
                InnerMessage.TribeShare tribeShare = new InnerMessage.TribeShare();
                tribeShare.setTribeName(content);
                m.setBody(tribeShare);
                break;

            case "11":
                m.setType(String.valueOf(type));
                InnerMessage.NotifyEntity notifyEntity = new InnerMessage.NotifyEntity();
                notifyEntity.setContent(content);
                m.setBody(notifyEntity);
                break;
            case "12":
                m.setType(String.valueOf(type));
                InnerMessage.AlbumShare albumShare = new InnerMessage.AlbumShare();
                albumShare.setAlbumName(content);
                m.setBody(albumShare);
                break;
            case "13":
                m.setType(String.valueOf(type));
                InnerMessage.RankShare rankShare = new InnerMessage.RankShare();
                rankShare.setRankName(content);
                m.setBody(rankShare);
                break;

            case "19":
                m.setType(String.valueOf(type));
                InnerMessage.TopicShare topicShare = new InnerMessage.TopicShare();
                topicShare.setTopicName(content);
                m.setBody(topicShare);
                break;


            // Codes 2 and 14 get empty Picture and Video bodies, ignoring content and ext. The
            // caller has to fill in the media fields afterwards.
            case "2":
                m.setType(String.valueOf(type));
                m.setBody(new InnerMessage.Picture());
                break;
            case "14":
                m.setType(String.valueOf(type));
                m.setBody(new InnerMessage.Video());
                break;
            case "15":
                m.setType(String.valueOf(type));
                InnerMessage.WebShare webShare = new InnerMessage.WebShare();
                webShare.setTitle(content);
                m.setBody(webShare);

                break;
            case "16":
                m.setType(String.valueOf(type));
                InnerMessage.Face face = new InnerMessage.Face();
                face.setIconName(content);
                m.setBody(face);
                break;
            case "20":
                m.setType(String.valueOf(type));
                InnerMessage.ShopPay shopPay = new InnerMessage.ShopPay();
                shopPay.setText(content);
                m.setBody(shopPay);
                break;

            // Codes 17 and 18 share the Invite body, matching parserInnerMsg, which parses both as
            // Invite.
            case "17":
            case "18":
                m.setType(String.valueOf(type));
                InnerMessage.Invite invite = new InnerMessage.Invite();
                invite.setContent(content);
                m.setBody(invite);
                break;


            case "25":
                m.setType(String.valueOf(type));
                InnerMessage.ActionShare actionShare = new InnerMessage.ActionShare();
                actionShare.setDynamicTitle(content);
                m.setBody(actionShare);
                break;
            case "26":
                m.setType(String.valueOf(type));
                InnerMessage.CertificateShare certificateShare = new InnerMessage.CertificateShare();
                certificateShare.setCertificateName(content);
                m.setBody(certificateShare);
                break;

            case "27":

                m.setType(String.valueOf(type));
                InnerMessage.WalletEntry walletShare = new InnerMessage.WalletEntry();
                walletShare.setTitle(content);
                m.setBody(walletShare);

                break;

            case "28":

                m.setType(String.valueOf(type));
                InnerMessage.DrawNotice drawNotice = new InnerMessage.DrawNotice();
                drawNotice.setTitle(content);
                m.setBody(drawNotice);

                break;


            case "29":


                m.setType(String.valueOf(type));
                InnerMessage.VideoVidShare videoVidShare = new InnerMessage.VideoVidShare();
                videoVidShare.setNickName(content);
                m.setBody(videoVidShare);

                break;

            case "30":

                m.setType(String.valueOf(type));
                InnerMessage.LiveRoomShare LiveRoomShare = new InnerMessage.LiveRoomShare();
                LiveRoomShare.setRoomTopic(content);
                m.setBody(LiveRoomShare);

                break;


            case "31":


                m.setType(String.valueOf(type));
                InnerMessage.LiveStart liveStart = new InnerMessage.LiveStart();
                liveStart.setTitle(content);
                m.setBody(liveStart);

                break;
            case "32":


                m.setType(String.valueOf(type));
                InnerMessage.LiveOutOfLine liveOutOfLine = new InnerMessage.LiveOutOfLine();
                liveOutOfLine.setType(content);
                m.setBody(liveOutOfLine);


                break;

            // Any other code, including 21 to 24, returns an InnerMessage with neither type nor
            // body set.
            default:
                break;


        }


        return m;


    }

    /**
     * Creates a draft outgoing message stamped with the current time in milliseconds, draft send
     * status and SEND_MESSAGE source. msgId, msgContent and innerMessage are left for the caller
     * to fill.
     */
    public static ImMessage createMessage(String toId, ChatInfo.Type type) {

        ImMessage message = new ImMessage();
        message.toId = toId;
        message.msgTime = System.currentTimeMillis();
        message.sendStatus = SIXmppMessage.SendStatus.STATUS_DRAFT.ordinal();
        message.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        message.chatType = type.ordinal();
        // values()[type.ordinal()] yields the same constant as type, so chatInfoType always equals
        // the argument.
        message.chatInfoType = ChatInfo.Type.values()[type.ordinal()];
        return message;
    }

    /**
     * 按消息中的 type 字段把 json 内容解析为内部消息
     */
    public static InnerMessage parserInnerMsg(String content) {

        InnerMessage im = null;

        // The type code comes from the JSON "type" field. Text that does not start with "{", fails
        // to parse or has no "type" yields "", which lands in the default branch. content must be
        // non-null, because getTraceId4Json trims it first.
        String type = getTraceId4Json(content);

        // Each branch gives Gson a TypeToken with the concrete body class. Without it the generic
        // body would be filled with a map structure, and every instanceof check on the body
        // elsewhere in this class would fail.
        switch (type) {

            case "2":

                Type jsonType = new TypeToken<InnerMessage<Picture>>() {
                }.getType();

                im = (InnerMessage<Picture>) gson.fromJson(content, jsonType);
                break;
            case "14":

                Type jsonType1 = new TypeToken<InnerMessage<Video>>() {
                }.getType();

                im = (InnerMessage<Video>) gson.fromJson(content, jsonType1);
                break;
            case "1":

                Type jsonType2 = new TypeToken<InnerMessage<VideoShare>>() {
                }.getType();

                im = (InnerMessage<VideoShare>) gson.fromJson(content, jsonType2);
                break;

            case "5":

                Type jsonType3 = new TypeToken<InnerMessage<NewsShare>>() {
                }.getType();

                im = (InnerMessage<NewsShare>) gson.fromJson(content, jsonType3);
                break;

            case "6":

                Type jsonType4 = new TypeToken<InnerMessage<MusicShare>>() {
                }.getType();

                im = (InnerMessage<MusicShare>) gson.fromJson(content, jsonType4);
                break;
            case "7":

                Type jsonType5 = new TypeToken<InnerMessage<ImageShare>>() {
                }.getType();

                im = (InnerMessage<ImageShare>) gson.fromJson(content, jsonType5);
                break;
            case "8":

                Type jsonType6 = new TypeToken<InnerMessage<CompetitionShare>>() {
                }.getType();

                im = (InnerMessage<CompetitionShare>) gson.fromJson(content, jsonType6);
                break;

            case "10":

                Type jsonType7 = new TypeToken<InnerMessage<TribeShare>>() {
                }.getType();

                im = (InnerMessage<TribeShare>) gson.fromJson(content, jsonType7);
                break;

            case "11":

                Type jsonType8 = new TypeToken<InnerMessage<NotifyEntity>>() {
                }.getType();

                im = (InnerMessage<NotifyEntity>) gson.fromJson(content, jsonType8);
                break;

            // Codes 22, 23 and 24 share the LikeNotify body. Only getMessageBody reads them back;
            // the chat preview and push text switches have no case for them.
            case "22":
            case "23":
            case "24":

                Type jsonType9 = new TypeToken<InnerMessage<LikeNotify>>() {
                }.getType();

                im = (InnerMessage<LikeNotify>) gson.fromJson(content, jsonType9);
                break;


            case "12":

                Type jsonType10 = new TypeToken<InnerMessage<AlbumShare>>() {
                }.getType();
                im = (InnerMessage<AlbumShare>) gson.fromJson(content, jsonType10);
                break;
            case "13":

                Type jsonType11 = new TypeToken<InnerMessage<RankShare>>() {
                }.getType();
                im = (InnerMessage<RankShare>) gson.fromJson(content, jsonType11);
                break;
            case "19":

                Type jsonType12 = new TypeToken<InnerMessage<TopicShare>>() {
                }.getType();
                im = (InnerMessage<TopicShare>) gson.fromJson(content, jsonType12);
                break;

            case "15":

                Type jsonType13 = new TypeToken<InnerMessage<WebShare>>() {
                }.getType();
                im = (InnerMessage<WebShare>) gson.fromJson(content, jsonType13);

                break;
            case "16":

                Type jsonType14 = new TypeToken<InnerMessage<Face>>() {
                }.getType();
                im = (InnerMessage<Face>) gson.fromJson(content, jsonType14);
                break;

            case "17":
            case "18":

                Type jsonType15 = new TypeToken<InnerMessage<Invite>>() {
                }.getType();
                im = (InnerMessage<Invite>) gson.fromJson(content, jsonType15);
                break;

            case "20":
                Type jsonType16 = new TypeToken<InnerMessage<ShopPay>>() {
                }.getType();
                im = (InnerMessage<ShopPay>) gson.fromJson(content, jsonType16);
                break;
            case "25":
                Type jsonType17 = new TypeToken<InnerMessage<ActionShare>>() {
                }.getType();
                im = (InnerMessage<ActionShare>) gson.fromJson(content, jsonType17);
                break;
            case "26":
                Type jsonType18 = new TypeToken<InnerMessage<CertificateShare>>() {
                }.getType();
                im = (InnerMessage<CertificateShare>) gson.fromJson(content, jsonType18);
                break;

            case "27":
                Type jsonType21 = new TypeToken<InnerMessage<WalletEntry>>() {
                }.getType();
                im = (InnerMessage<WalletEntry>) gson.fromJson(content, jsonType21);
                break;

            case "28":
                Type jsonType24 = new TypeToken<InnerMessage<DrawNotice>>() {
                }.getType();
                im = (InnerMessage<DrawNotice>) gson.fromJson(content, jsonType24);
                break;
            case "29":
                Type jsonType25 = new TypeToken<InnerMessage<VideoVidShare>>() {
                }.getType();
                im = (InnerMessage<VideoVidShare>) gson.fromJson(content, jsonType25);
                break;

            case "30":

                Type jsonType26 = new TypeToken<InnerMessage<LiveRoomShare>>() {
                }.getType();
                im = (InnerMessage<LiveRoomShare>) gson.fromJson(content, jsonType26);

                break;

            case "31":

                Type jsonType27 = new TypeToken<InnerMessage<LiveStart>>() {
                }.getType();
                im = (InnerMessage<LiveStart>) gson.fromJson(content, jsonType27);

                break;

            case "32":

                Type jsonType28 = new TypeToken<InnerMessage<LiveOutOfLine>>() {
                }.getType();
                im = (InnerMessage<LiveOutOfLine>) gson.fromJson(content, jsonType28);

                break;


            // Codes 0, 4 and 21 keep the body as a plain String, which the toString calls in the
            // preview methods then return.
            case "0":
            case "4":
            case "21":

                Type jsonType19 = new TypeToken<InnerMessage<String>>() {
                }.getType();
                im = (InnerMessage<String>) gson.fromJson(content, jsonType19);


                break;
            default:

                // Any unknown code, including "" for plain text, gets a fixed body telling the
                // user the client version is too old and should be updated. Example: content
                // "hello" gives type "" and this notice, while the caller's msgContent still holds
                // "hello".
                im = new InnerMessage<>();
                im.setType(type);
                im.setBody("您当前使用的客户端版本过低，无法支持此功能的使用，请更新至最新版。");


                break;


        }


        // Overwrites whatever type Gson read with the exact string the switch used, so getType
        // always matches the branch that built the body.
        im.setType(type);


        return im;


    }


    /**
     * Sorts the list in place. The raw Comparator type means the compiler does not check that the
     * comparator accepts ImMessage.
     */
    public static void sortMsgs(List<ImMessage> list, Comparator compare) {
        Collections.sort(list, compare);
    }


    /**
     * Walks a list already in time order and groups messages into runs. A message joins the
     * current run when its msgTime is less than 300000 ms after the run's first message and its
     * index is less than 20 past the run start; otherwise it starts a new run. Example with times
     * 0, 100000, 299999, 300000: the first three form one run, and the fourth starts a new one
     * because 300000 is not less than 300000.
     */
    public static void sortMsgsShowtime(List<ImMessage> mlist) {

        int idx = 0;

        ImMessage last = null;

        for (ImMessage m : mlist) {

            // The first message always starts a run, which also keeps last from being read while
            // still null.
            if (idx == 0) {
                m.time4showfirst = m.time4show = m.msgTime;
                m.idx4showfirst = idx;
            } else {
                // The gap is measured from the run's first message, not from the previous one.
                // Messages one minute apart therefore still start a new run every five minutes.
                if (m.msgTime - last.time4showfirst < 300000L) {
                    // The index limit splits long bursts. Twenty-five messages one second apart
                    // give indices 0 to 19 in one run, and index 20 starts a new run since 20
                    // minus 0 is not less than 20.
                    if (idx - last.idx4showfirst < 20L) {
                        // time4show 0 marks a message inside a run. Run starts carry their own
                        // msgTime in time4show, and members copy the run start's time and index so
                        // the next message can compare against them.
                        m.time4show = 0;
                        m.time4showfirst = last.time4showfirst;
                        m.idx4showfirst = last.idx4showfirst;
                    } else {
                        m.time4showfirst = m.time4show = m.msgTime;
                        m.idx4showfirst = idx;
                    }
                } else {
                    m.time4showfirst = m.time4show = m.msgTime;
                    m.idx4showfirst = idx;
                }
            }

            idx++;
            last = m;
        }
    }

    /**
     * Applies exactly the same grouping rule to SDK messages using their time field, so both
     * message forms split into runs at the same places.
     */
    public static void sortMsgsShowtime2(List<SIXmppMessage> mlist) {

        int idx = 0;
        SIXmppMessage last = null;
        for (SIXmppMessage m : mlist) {
            if (idx == 0) {
                m.time4showfirst = m.time4show = m.time;
                m.idx4showfirst = idx;
            } else {
                if (m.time - last.time4showfirst < 300000L) {
                    if (idx - last.idx4showfirst < 20) {
                        m.time4show = 0;
                        m.time4showfirst = last.time4showfirst;
                        m.idx4showfirst = last.idx4showfirst;
                    } else {
                        m.time4showfirst = m.time4show = m.time;
                        m.idx4showfirst = idx;
                    }
                } else {
                    m.time4showfirst = m.time4show = m.time;
                    m.idx4showfirst = idx;
                }
            }
            idx++;
            last = m;
        }
    }


    /**
     * Converts an SDK message into a new ImMessage. The text is unwrapped with parseBody before
     * parserInnerMsg reads it, because the type code lives in the decoded JSON, not in the
     * envelope.
     */
    public static ImMessage createMessage(SIXmppMessage message1) {

        ImMessage message = new ImMessage();

        message.msgId = message1.id;
        message.msgContent = parseBody(message1.textContent);
        message.formId = message1.from;
        message.toId = message1.to;
        message.msgTime = message1.time;
        // The SDK message's status must be non-null, since its ordinal is stored as sendStatus.
        message.sendStatus = message1.status.ordinal();
        message.sourceType = message1.sourceType;
        // As in createImageMessage, a missing chat type defaults to P2P and is written back onto
        // message1.
        if (message1.chatType == null)
            message1.chatType = SIXmppThreadInfo.Type.P2P;
        message.chatType = message1.chatType.ordinal();
        message.chatInfoType = ChatInfo.Type.values()[message1.chatType.ordinal()];
        message.innerMessage = parserInnerMsg(message.msgContent);
        message.msgType = StringUtils.parseInt(message.innerMessage.getType());

        return message;
    }

    /**
     * 创建一条消息
     */
    public static ImMessageCopy createMsg(String chatId, ImMessage message) {

        // Builds an ImMessageCopy row holding the chat id, message id, a plain-text form of the
        // content, the sender and the chat type.
        ImMessageCopy newMessage = new ImMessageCopy();
        newMessage.setChat_id(chatId);
        newMessage.setMsg_id(message.msgId);

        InnerMessage in = message.innerMessage;


        // A non-null inner message must also have a non-null type, or the String switch throws. A
        // missing inner message stores the raw msgContent instead.
        if (in != null) {

            // Unlike getMessageBody, these casts have no instanceof guard, so each body must match
            // its code. Codes 2, 4, 11, 14 and 21 to 24 have no case and leave the content unset.
            switch (message.innerMessage.getType()) {


                case "0":

                    // Code "0" needs a non-null body, since its toString is called directly.
                    newMessage.setContent(message.innerMessage.getBody().toString());
                    break;
                case "1":
                    newMessage.setContent(((VideoShare) message.innerMessage.getBody()).getContent());
                    break;
                case "5":
                    newMessage.setContent(((NewsShare) message.innerMessage.getBody()).getTitle());
                    break;
                case "6":
                    newMessage.setContent(((MusicShare) message.innerMessage.getBody()).getSongName());
                    break;
                case "7":
                    newMessage.setContent(((ImageShare) message.innerMessage.getBody()).getContent());
                    break;

                case "8":
                    newMessage.setContent(((CompetitionShare) message.innerMessage.getBody()).getCompetitionName());
                    break;
                case "10":
                    newMessage.setContent(((TribeShare) message.innerMessage.getBody()).getTribeName());
                    break;
                case "12":
                    newMessage.setContent(((AlbumShare) message.innerMessage.getBody()).getAlbumName());
                    break;
                case "13":
                    newMessage.setContent(((RankShare) message.innerMessage.getBody()).getRankName());
                    break;
                case "19":
                    newMessage.setContent(((TopicShare) message.innerMessage.getBody()).getTopicName());
                    break;

                case "15":
                    newMessage.setContent(((WebShare) message.innerMessage.getBody()).getTitle());
                    break;
                case "16":
                    newMessage.setContent(((Face) message.innerMessage.getBody()).getIconName());
                    break;

                case "17":
                case "18":
                    newMessage.setContent(((Invite) message.innerMessage.getBody()).getContent());
                    break;

                case "20":
                    newMessage.setContent(((ShopPay) message.innerMessage.getBody()).getText());
                    break;
                case "25":
                    newMessage.setContent(((ActionShare) message.innerMessage.getBody()).getDynamicTitle());
                    break;
                case "26":
                    newMessage.setContent(((CertificateShare) message.innerMessage.getBody()).getCertificateName());
                    break;

                case "27":
                    newMessage.setContent(((WalletEntry) message.innerMessage.getBody()).getTitle());
                    break;

                case "28":
                    newMessage.setContent(((DrawNotice) message.innerMessage.getBody()).getTitle());
                    break;

                case "29":

                    // Code "29" always prefixes the label before the nickname. For nickname "Ann"
                    // this stores "[视频号]Ann", while getVideoVidShareText would give "[视频号]Ann的视频".
                    newMessage.setContent("[视频号]" + ((VideoVidShare) message.innerMessage.getBody()).getNickName());
                    break;

                case "30":

                    newMessage.setContent(((LiveRoomShare) message.innerMessage.getBody()).getRoomTopic());

                    break;

                case "31":
                    newMessage.setContent(((LiveStart) message.innerMessage.getBody()).getTitle());
                    break;

                case "32":
                    newMessage.setContent(((LiveOutOfLine) message.innerMessage.getBody()).getType());
                    break;

                default:
                    break;

            }


        } else {
            newMessage.setContent(message.msgContent);
        }


        newMessage.setFromId(message.formId);

        // The msgType column receives the chat type ordinal as text, not the inner content type
        // code. For example, chatType 1 is stored as "1".
        newMessage.setMsgType(String.valueOf(message.chatType));

        // Every row built here is marked with the MSG content type.
        newMessage.setContentType(ImMessageCopy.ContentType.MSG.ordinal());


        return newMessage;
    }


    /**
     * 获取扩展字段的 json 串
     */
    public static String getExtion(InnerMessage.Extension ext) {

        // A null extension becomes "", so stored previews never hold null. parserExtion maps a
        // blank string back to null, making the pair round-trip.
        if (ext == null) {
            return "";
        } else {
            return gson.toJson(ext);
        }

    }


    /**
     * 创建发送的消息文本
     */
    public static String createSendText(String msg, String display) {
        // m1_extend_msg@@@ralreno-oncon@@@v1.0|||type=72|||text=xxxxx|||display=bbbbbbbb（base64）
        StringBuffer b = new StringBuffer()
                .append("m1_extend_msg@@@ralreno-oncon@@@v1.0")
                .append("|||type=").append("72")
                .append("|||text=").append(StringUtils.text2base64(msg))
                .append("|||display=").append(StringUtils.text2base64(display));
        // Both the text and the display string are base64-encoded before being joined, so a "|||"
        // inside user text cannot split the envelope. parseBody later reads the text field back
        // and parseType50PushBody reads the display field.
        return b.toString();

    }

    /**
     * 是否为自己发送的消息
     */
    public static boolean fromMySelf(SIXmppMessage message) {


        // The sender id is normalised by getUserId before comparison. AppConfig.userId must be
        // non-null, since equals is called on it.
        return AppConfig.userId.equals(getUserId(message.from));


    }


    /**
     * Removes a doubled form of an id: after an eight-character prefix, the remainder must be the
     * same string twice. Example: the prefix plus "abcdef1234abcdef1234" (28 characters) returns
     * "abcdef1234".
     */
    public static String getUserId(String mid) {

        // A null or blank id is returned as it is.
        if (StringUtils.isTrimEmpty(mid)) return mid;

        // Both the length above 20 and the exact prefix are required. A remainder of odd length
        // splits into halves of different lengths, which can never be equal, so such ids come back
        // unchanged.
        if (mid.length() > 20 && mid.startsWith("myyuleaa")) {
            String r = mid.substring(8);
            String r1 = r.substring(0, r.length() / 2);
            String r2 = r.substring(r.length() / 2);
            if (r1.equals(r2)) return r1;
        }
        return mid;
    }

    /**
     * Serializes the type, body and extension as one JSON string, the form parserInnerMsg reads
     * back. The round trip keeps the body class only if its fields match the type code.
     */
    public static String createStrContent(InnerMessage msg) {

        return gson.toJson(msg);

    }


    /**
     * 创建推送的消息体
     */
    public static String createPushText(String content, String title, String image, String chatId) {

        // The title goes both into the displayed payload and into the nested intent. The intent
        // also carries the chat id, so opening the push can find the chat.
        PushDisplay pushDisplay = new PushDisplay();

        pushDisplay.setTitle(title);
        pushDisplay.setContent(content);
        pushDisplay.setImage(image);

        PushDisplay.Push push = new PushDisplay.Push();

        push.setTitle(title);
        push.setChatId(chatId);

        pushDisplay.setIntent(push);
        // The same object is serialized twice, once for the debug log and once for the return
        // value, and both produce identical JSON.
        LogUtils.d(gson.toJson(pushDisplay));
        return gson.toJson(pushDisplay);

    }


    /**
     * 得到消息体中的内容
     */
    public static String getMessageBody(InnerMessage message) {

        // A null message gives "". Otherwise its type must be non-null for the String switch, and
        // a body whose class does not match its code falls through to "".
        if (message == null) return "";

        switch (message.getType()) {

            case "0":
            case "4":
            case "21":
                // Codes 0, 4 and 21 return the String body itself, so the body must be non-null
                // here.
                return message.getBody().toString();

            case "1":
                if (message.getBody() instanceof InnerMessage.VideoShare) {
                    return "[视频分享]" + ((InnerMessage.VideoShare) message.getBody()).getContent();
                }
                break;
            case "5":
                if (message.getBody() instanceof InnerMessage.NewsShare) {
                    return "[乐闻]" + ((InnerMessage.NewsShare) message.getBody()).getTitle();
                }
                break;
            case "6":
                if (message.getBody() instanceof InnerMessage.MusicShare) {
                    return "[音乐]" + ((InnerMessage.MusicShare) message.getBody()).getSongName();
                }
                break;
            case "7":
                if (message.getBody() instanceof InnerMessage.ImageShare) {
                    return "[图文]" + ((InnerMessage.ImageShare) message.getBody()).getContent();
                }
                break;
            case "8":
                if (message.getBody() instanceof InnerMessage.CompetitionShare) {
                    return "[真象]" + ((InnerMessage.CompetitionShare) message.getBody()).getCompetitionName();
                }
                break;
            case "10":
                if (message.getBody() instanceof InnerMessage.TribeShare) {
                    // The tribe preview is prefixed with AppConfig.tribeLabel instead of a fixed
                    // literal label.
                    return AppConfig.tribeLabel + ((InnerMessage.TribeShare) message.getBody()).getTribeName();
                }
                break;
            case "11":
                if (message.getBody() instanceof InnerMessage.NotifyEntity) {
                    return ((InnerMessage.NotifyEntity) message.getBody()).getContent();
                }
                break;
            case "22":
            case "23":
            case "24":
                if (message.getBody() instanceof InnerMessage.LikeNotify) {
                    return ((InnerMessage.LikeNotify) message.getBody()).getContent();
                }
                break;
            case "13":
                if (message.getBody() instanceof InnerMessage.RankShare) {
                    return ((InnerMessage.RankShare) message.getBody()).getRankName();
                }
                break;
            case "19":
                if (message.getBody() instanceof InnerMessage.TopicShare) {
                    return "[话题]" + ((InnerMessage.TopicShare) message.getBody()).getTopicName();
                }
                break;
            case "12":
                if (message.getBody() instanceof InnerMessage.AlbumShare) {
                    return ((InnerMessage.AlbumShare) message.getBody()).getAlbumName();
                }
                break;
            case "15":
                if (message.getBody() instanceof InnerMessage.WebShare) {
                    return ((InnerMessage.WebShare) message.getBody()).getTitle();
                }
                break;
            case "16":
                if (message.getBody() instanceof InnerMessage.Face) {
                    return ((InnerMessage.Face) message.getBody()).getIconName();
                }
                break;
            case "17":
            case "18":
                if (message.getBody() instanceof InnerMessage.Invite) {
                    return ((InnerMessage.Invite) message.getBody()).getContent();
                }
                break;
            case "2":
                // Picture and video messages return fixed labels whatever their body holds.
                return "[图片]";
            case "14":
                return "[视频]";
            case "20":
                if (message.getBody() instanceof InnerMessage.ShopPay) {
                    return "[支付]" + ((InnerMessage.ShopPay) message.getBody()).getText();
                }
                break;
            case "25":
                if (message.getBody() instanceof InnerMessage.ActionShare) {
                    return ((InnerMessage.ActionShare) message.getBody()).getDynamicTitle();
                }
                break;
            case "26":
                if (message.getBody() instanceof InnerMessage.CertificateShare) {
                    return "[证书]" + ((InnerMessage.CertificateShare) message.getBody()).getCertificateName();
                }
                break;
            case "27":
                if (message.getBody() instanceof InnerMessage.WalletEntry) {
                    return ((InnerMessage.WalletEntry) message.getBody()).getTitle();
                }
                break;
            case "28":
                if (message.getBody() instanceof InnerMessage.DrawNotice) {
                    return ((InnerMessage.DrawNotice) message.getBody()).getTitle();
                }
                break;
            case "29":
                if (message.getBody() instanceof InnerMessage.VideoVidShare) {
                    // The video-channel preview is delegated so that it matches the push text,
                    // adding the nickname suffix only when a nickname exists.
                    return getVideoVidShareText((InnerMessage.VideoVidShare) message.getBody());
                }
                break;
            case "30":
                if (message.getBody() instanceof InnerMessage.LiveRoomShare) {
                    return ((InnerMessage.LiveRoomShare) message.getBody()).getRoomTopic();
                }
                break;
            case "31":
                if (message.getBody() instanceof InnerMessage.LiveStart) {
                    return ((InnerMessage.LiveStart) message.getBody()).getTitle();
                }
                break;
            case "32":
                if (message.getBody() instanceof InnerMessage.LiveOutOfLine) {
                    return ((InnerMessage.LiveOutOfLine) message.getBody()).getType();
                }
                break;
            default:
                break;
        }

        // Reached for unknown codes and for bodies that fail their instanceof check.
        return "";
    }


    /**
     * Turns a server history record into an ImMessage that is always treated as a group message.
     * The text is unwrapped with parseBody and parsed with parserInnerMsg, as for live messages.
     */
    public static ImMessage parseNetHistoryMsg(NetMessage m, String selfId) {

        ImMessage message = new ImMessage();

        message.msgId = m.getmMessageID();
        message.msgContent = parseBody(m.getmMessage());
        message.formId = m.getmSender();

        // Records sent by selfId become SEND_MESSAGE addressed to the group. All others become
        // RECEIVE_MESSAGE with the fixed recipient "android_device".
        if (StringUtils.equals(selfId, m.getmSender())) {
            message.toId = m.getmGroupID();
            message.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        } else {
            message.toId = "android_device";
            message.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        }
        // The server date string is turned into msgTime by ImDateUtils.dataParser.
        message.msgTime = ImDateUtils.dataParser(m.getmDate());
        // History messages get send status 0 directly instead of an ordinal taken from an SDK
        // message.
        message.sendStatus = 0;
        message.chatType = SIXmppThreadInfo.Type.GROUP.ordinal();
        // chatInfoType is looked up from the same group ordinal, so the pair agrees as long as
        // both enums list GROUP at the same position.
        message.chatInfoType = ChatInfo.Type.values()[message.chatType];
        message.innerMessage = parserInnerMsg(message.msgContent);
        message.msgType = StringUtils.parseInt(message.innerMessage.getType());

        LogUtils.d("parse msg=" + message.toString());
        return message;

    }

    /**
     * Returns the decoded "text" field of an envelope, or the input unchanged when it has none.
     * Example: plain JSON such as {"type":"0","body":"a=b"} yields no "text" key in getParamsMap,
     * so the JSON is returned as it is and parserInnerMsg can still read it.
     */
    public static String parseBody(String body) {

        String mp = getParamsMap(body).get("text");

        // A missing or blank text field means the input was not an envelope, so it is passed
        // through untouched.
        if (StringUtils.isTrimEmpty(mp)) return body;

        return StringUtils.textFromBase64(mp);
    }

    /**
     * Same unwrapping as parseBody, but for the "display" field that createSendText fills.
     */
    public static String parseType50PushBody(String body) {

        String mp = getParamsMap(body).get("display");

        if (StringUtils.isTrimEmpty(mp)) return body;

        return StringUtils.textFromBase64(mp);
    }


    /**
     * Decodes the display field and parses it as a PushDisplay. There is no catch here, so
     * malformed JSON raises Gson's exception, unlike getPush and getPushParam, which return null.
     */
    public static PushDisplay parseType50Pusbdisplay(String sm) {

        String parse = parseType50PushBody(sm);

        Type jsonType = new TypeToken<PushDisplay>() {
        }.getType();

        return gson.fromJson(parse, jsonType);
    }


    private static Map<String, String> getParamsMap(String content) {

        //   m1_extend_msg@@@ralreno-oncon@@@v1.0
        //   |||type=72
        //   |||text=bbbbbbbb(base64)
        //   |||display=cccccc(base64)

        Map<String, String> map = new HashMap<>();

        // Null or empty content gives an empty map, so callers' get calls return null and they
        // fall back to the raw input.
        if (content != null && content.length() > 0) {

            // The pipes are escaped because String.split takes a regular expression, in which "|"
            // means alternation.
            String[] kvs = content.split("\\|\\|\\|");

            for (String s : kvs) {
                // Segments without "=", such as the leading header, are skipped.
                if (!StringUtils.isTrimEmpty(s) && s.contains("=")) {
                    String[] ps = s.split("=");
                    // The key is the text before the first "=" and the value is only the piece
                    // after it. "type=72" gives ("type","72"). "text=" gives a one-element array,
                    // because split drops trailing empty strings, so the value becomes "". A
                    // repeated key keeps the later value.
                    map.put(ps[0], ps.length == 1 ? "" : ps[1]);
                }
            }
        }

        return map;

    }


    /**
     * Returns the JSON "type" value, or "" when the trimmed text does not start with "{", fails to
     * parse, or has no "type" key, because getString then throws JSONException and the catch
     * returns the default. json must be non-null.
     */
    public static String getTraceId4Json(String json) {
        String traceId = "";

        try {
            if (json.trim().startsWith("{")) {
                JSONObject jso = new JSONObject(json);
                traceId = jso.getString("type");
            }
        } catch (JSONException e) {

        }
        return traceId;
    }


    /**
     * Blank input and any parse failure both return null, so callers only need one null check.
     */
    public static PushDisplay.PushParam getPushParam(String parm) {


        if (StringUtils.isTrimEmpty(parm)) return null;

        try {
            Type jsonType = new TypeToken<PushDisplay.PushParam>() {
            }.getType();
            return gson.fromJson(parm, jsonType);

        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Unlike getPushParam there is no blank check, and parse failures return null.
     */
    public static PushDisplay.Push getPush(String push) {

        try {
            Type jsonType = new TypeToken<PushDisplay.Push>() {
            }.getType();
            return gson.fromJson(push, jsonType);

        } catch (Exception e) {

            return null;
        }

    }

    /**
     * Builds notification text. Compared with getMessageBody, most codes here still return their
     * bracketed label when the body has the wrong class, and anything that matches nothing gets
     * the generic text at the end.
     */
    public static String getPushMessageBody(ImMessage message) {


        if (message.innerMessage == null) return "[视频分享]";


        switch (message.innerMessage.getType()) {
            case "0":

                // Code "0" returns the String body, which must be non-null.
                return message.innerMessage.getBody().toString();


            case "5":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.NewsShare) {
                        return "[乐闻]" + ((InnerMessage.NewsShare) message.innerMessage.getBody()).getTitle();
                    }
                    // A non-null body of the wrong class still yields the bare label. Only a null
                    // body breaks out to the generic text.
                    return "[乐闻]";
                }
                break;

            case "6":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.MusicShare) {
                        return "[音乐]" + ((InnerMessage.MusicShare) message.innerMessage.getBody()).getSongName();
                    }
                    return "[音乐]";
                }
                break;

            case "7":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.ImageShare) {
                        return "[图文]" + ((InnerMessage.ImageShare) message.innerMessage.getBody()).getContent();
                    }
                    return "[图文]";
                }
                break;


            case "8":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.CompetitionShare) {
                        return "[真象]" + ((InnerMessage.CompetitionShare) message.innerMessage.getBody()).getCompetitionName();
                    }
                    return "[真象]";
                }
                break;

            case "10":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.TribeShare) {
                        InnerMessage.TribeShare share = (InnerMessage.TribeShare) message.innerMessage.getBody();
                        return AppConfig.tribeLabel + share.getTribeName();
                    }
                    // For a tribe share of the wrong class, the text is the configurable
                    // tribeLabel alone.
                    return AppConfig.tribeLabel;
                }
                break;


            case "12":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.AlbumShare) {
                        return "[专辑]" + ((InnerMessage.AlbumShare) message.innerMessage.getBody()).getAlbumName();
                    }
                    return "[专辑]";
                }
                break;

            case "13":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.RankShare) {
                        return "[榜单]" + ((InnerMessage.RankShare) message.innerMessage.getBody()).getRankName();
                    }
                    return "[榜单]";
                }
                break;

            case "19":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.TopicShare) {
                        return "[话题]" + ((InnerMessage.TopicShare) message.innerMessage.getBody()).getTopicName();
                    }
                    return "[话题]";
                }
                break;

            case "15":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.WebShare) {
                        return "[网页]" + ((InnerMessage.WebShare) message.innerMessage.getBody()).getTitle();
                    }
                    return "[网页]";
                }
                break;

            case "16":


                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.Face) {
                        return ((InnerMessage.Face) message.innerMessage.getBody()).getIconName();
                    }
                    return "[表情]";
                }
                break;
            case "17":
            case "18":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.Invite) {
                        return ((InnerMessage.Invite) message.innerMessage.getBody()).getContent();
                    }
                    // Invite codes 17 and 18 with a body of another class also fall back to
                    // AppConfig.tribeLabel, not to an invite label.
                    return AppConfig.tribeLabel;
                }
                break;


            case "2":

                return "[图片]";

            case "14":
                return "[视频]";

            case "1":
                // Code "1" always returns here: the label plus content for a VideoShare, or the
                // bare label otherwise, including a null body.
                if (null != message.innerMessage.getBody() && message.innerMessage.getBody() instanceof InnerMessage.VideoShare) {
                    return "[视频分享]" + ((InnerMessage.VideoShare) message.innerMessage.getBody()).getContent();
                }
                return "[视频分享]";

            case "20":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.ShopPay) {
                        return "[支付]" + ((InnerMessage.ShopPay) message.innerMessage.getBody()).getText();
                    }
                    return "[支付]";
                }
                break;

            case "25":
                // Code "25" never breaks; a null or mismatched body gives the bare label.
                if (null != message.innerMessage.getBody() && message.innerMessage.getBody() instanceof InnerMessage.ActionShare) {
                    return "[活动]" + ((InnerMessage.ActionShare) message.innerMessage.getBody()).getDynamicTitle();
                }
                return "[活动]";
            case "26":
                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.CertificateShare) {
                        return "[证书]" + ((InnerMessage.CertificateShare) message.innerMessage.getBody()).getCertificateName();
                    }
                    return "[证书]";
                }
                break;

            case "27":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.WalletEntry) {
                        return (((InnerMessage.WalletEntry) message.innerMessage.getBody()).getTitle());
                    }
                    // Code "27" has no label, so a mismatched body gives an empty notification
                    // text rather than the generic one.
                    return "";
                }
                break;

            case "28":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.DrawNotice) {
                        return (((InnerMessage.DrawNotice) message.innerMessage.getBody()).getTitle());
                    }

                    return "";
                }
                break;


            case "29":

                // For code "29" a body of another class breaks out to the generic text, while a
                // null body returns "".
                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.VideoVidShare) {
                        return getVideoVidShareText((InnerMessage.VideoVidShare) message.innerMessage.getBody());
                    }

                    break;
                }
                return "";


            case "30":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.LiveRoomShare) {
                        return (((InnerMessage.LiveRoomShare) message.innerMessage.getBody()).getRoomTopic());
                    }

                    return "";
                }
                break;


            case "31":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.LiveStart) {
                        return (((InnerMessage.LiveStart) message.innerMessage.getBody()).getTitle());
                    }

                    return "";
                }
                break;

            case "32":

                if (null != message.innerMessage.getBody()) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.LiveOutOfLine) {
                        return (((InnerMessage.LiveOutOfLine) message.innerMessage.getBody()).getType());
                    }

                    return "";
                }
                break;


            default:
                break;


        }

        // Reached for codes without a case (such as 4, 11, 21 to 24) and for null bodies in the
        // cases that break.
        return "[发了一条消息]";

    }

    /**
     * Starts from the fixed label and appends the nickname plus a suffix only when the nickname is
     * non-empty. Example: "Ann" gives "[视频号]Ann的视频", and an empty nickname gives just "[视频号]".
     */
    public static String getVideoVidShareText(InnerMessage.VideoVidShare videoVidShare) {
        StringBuilder xx = new StringBuilder("[视频号]");
        if (!StringUtils.isEmpty(videoVidShare.getNickName())) {
            xx.append(videoVidShare.getNickName());
            xx.append("的视频");
        }
        return xx.toString();
    }


    public static InnerMessage.Extension parserExtion(String ext) {
        // Blank input returns null instead of calling Gson, the inverse of getExtion turning null
        // into "".
        if (StringUtils.isTrimEmpty(ext)) return null;
        return gson.fromJson(ext, InnerMessage.Extension.class);
    }

    public static String innermsg2Msgcontext(InnerMessage innerMessage) {

        // Same serialization as createStrContent, except that a null message gives "" instead of
        // Gson's output for null.
        if (innerMessage != null) {
            return gson.toJson(innerMessage);
        }
        return "";

    }


    public static SIXmppThreadInfo.Type getChatType(ChatInfo.Type type) {

        // Maps the app's chat type to the SDK's. Any constant other than GROUP becomes P2P, and a
        // null type throws, since a switch on a null enum throws NullPointerException.
        switch (type) {


            case P2P: {

                return SIXmppThreadInfo.Type.P2P;
            }

            case GROUP: {
                return SIXmppThreadInfo.Type.GROUP;
            }

            default: {
                return SIXmppThreadInfo.Type.P2P;
            }

        }
    }


}
