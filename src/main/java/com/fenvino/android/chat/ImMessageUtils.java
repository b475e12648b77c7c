/*
 * Static helpers for the IM layer. They keep send statuses in the shared send list from
 * ImDataManager.getSendDatas() in step with outgoing messages. Failed image and video messages go
 * to MediaUploader for upload, and when upload results come back as PublishImageEntity items
 * matched by msgId, the uploaded paths are written into the message bodies and the messages are
 * sent through IMManager. The helpers also run login and logout, build fallback names for tribes
 * and users from their ids, and recognise fixed notification accounts. Shared state is static:
 * loginName, the tribeNames cache and the send list.
 */
package com.fenvino.android.chat;

import com.fenvino.album.AlbumFile;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.push.PushRegistrar;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.session.ImSessionHelper;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

public class ImMessageUtils {
    public static String pendingText = "";

    /**
     * Set by imlogin to the account name it logs in with.
     */
    public static String loginName="";

    //把没发送成功的消息重新发送
    public static void addNoSendingMessage(List<ImMessage> tempImmessageList) {
        // A null list does nothing. Outgoing messages with sendStatus 1 or 4 whose msgId is not
        // yet in the send list are appended to it. The map is built once and is not updated inside
        // the loop, so two input messages sharing a msgId are both added.
        if (tempImmessageList!=null) {
            boolean needSend=false;
            List<ImMessage> datas = ImDataManager.getInstance().getSendDatas();
            LogUtils.d("addNoSendingMessage  before size =" + datas.size());
            Map<String, ImMessage> map = new HashMap<>();
            for (ImMessage m : datas) {
                map.put(m.msgId, m);
            }
            for (ImMessage m : tempImmessageList) {
                if (m.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE && (m.sendStatus == 1 || m.sendStatus == 4)) {
                    if (map.get(m.msgId) == null) {
                        // chatType is used as an index into the enum constants, so it must lie
                        // within their count. For example, 1 selects the second constant.
                        m.chatInfoType = ChatInfo.Type.values()[m.chatType];
                        datas.add(m);
                        needSend=true;
                    }
                }
            }
            if(needSend){
                // The whole send list is passed, not just the new entries. reSendFailMessage
                // filters for itself, keeping only entries with status 1 and no remote url.
                reSendFailMessage(datas);
            }

            LogUtils.d("addNoSendingMessage  after size =" + datas.size());
        }
    }

    /**
     * sendStatus holds the ordinal of the SIXmppMessage status. The first entry with the same id
     * and a different status is updated; an entry whose status already matches is skipped and the
     * scan goes on.
     */
    public static void updateImessageStatus(SIXmppMessage message) {
        List<ImMessage> datas = ImDataManager.getInstance().getSendDatas();
        for (ImMessage m : datas) {
            if (message.id.equals(m.msgId) && message.status.ordinal() != m.sendStatus) {
                m.sendStatus = message.status.ordinal();
                break;
            }
        }
    }

    /**
     * Same update as above with a raw status code. msgId must not be null because equals is called
     * on it.
     */
    public static void updateImessageStatus(String msgId, int sendStatus) {
        List<ImMessage> datas = ImDataManager.getInstance().getSendDatas();
        for (ImMessage m : datas) {
            if (msgId.equals(m.msgId) && sendStatus != m.sendStatus) {
                m.sendStatus = sendStatus;
                break;
            }
        }
    }


    /**
     * Only acts on a video message (type 14) at status 1. It copies the status of every send-list
     * entry with the same id, so the last match wins and a shown message picks up progress tracked
     * in the send list.
     */
    public static void findUploadVideoMessage(ImMessage tempImmessage) {
        if (tempImmessage.msgType == 14 && tempImmessage.sendStatus == 1) {
            List<ImMessage> datas = ImDataManager.getInstance().getSendDatas();
            if (datas!=null) {
                for (ImMessage m : datas) {
                    if (!StringUtils.isTrimEmpty(m.msgId) && m.msgId.equals(tempImmessage.msgId)) {
                        tempImmessage.sendStatus = m.sendStatus;
                    }
                }
            }
        }
    }

    //发送失败的图片和视频交给上传服务重新发送
    public static void reSendFailMessage(List<ImMessage> imMessageList) {
        // Images are collected and submitted in one batch after the loop, while videos are handed
        // over one by one.
        List<AlbumFile> imgs = new ArrayList<>();
        for (int i = imMessageList.size() - 1; i >= 0; i--) {
            ImMessage message = imMessageList.get(i);
            if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                if ("2".equals(String.valueOf(message.msgType))) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.Picture) {
                        InnerMessage.Picture pic = (InnerMessage.Picture) message.innerMessage.getBody();
                        if (message.sendStatus == 1) {
                            if (StringUtils.isTrimEmpty(pic.getImgUrl())) {
                                // The AlbumFile id is the msgId, which lets sendImageMessage match
                                // the upload result back to this message.
                                AlbumFile al = new AlbumFile();
                                al.setId(message.msgId);
                                al.setPath(pic.getLocalPath());
                                al.setmWidth(StringUtils.parseInt(pic.getWidth()));
                                al.setmHeight(StringUtils.parseInt(pic.getHeight()));
                                if (!StringUtils.isTrimEmpty(pic.getLocalPath())) {
                                    // The mime type is set to the file extension including the
                                    // dot. For example, "/sdcard/a.jpg" gives ".jpg".
                                    al.setMimeType(pic.getLocalPath().substring(pic.getLocalPath().lastIndexOf(".")));
                                }
                                imgs.add(al);
                            }
                        }
                    }
                } else if ("14".equals(String.valueOf(message.msgType))) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.Video) {
                        InnerMessage.Video pic = (InnerMessage.Video) message.innerMessage.getBody();
                        if (message.sendStatus == 1) {
                            if (StringUtils.isTrimEmpty(pic.getImgUrl())) {
                                MediaUploader.getInstance().sendVideo(message);
                            }
                        }
                    }
                }
            }
        }
        // Called even when no image qualified, in which case the list is empty.
        MediaUploader.getInstance().sendImage(imgs, false);
    }

    /**
     * For each upload result, scans from the newest message for an outgoing picture message whose
     * msgId equals the result id. It stores the uploaded path as the image url and sends the
     * message to its toId. The break limits each result to one message.
     */
    public static void sendImageMessage(List<ImMessage> imMessageList, List<PublishImageEntity> mAlbumFiles) {
        for (PublishImageEntity al : mAlbumFiles) {
            for (int i = imMessageList.size() - 1; i >= 0; i--) {
                ImMessage message = imMessageList.get(i);
                if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE && "2".equals(String.valueOf(message.msgType))) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.Picture) {
                        InnerMessage.Picture pic = (InnerMessage.Picture) message.innerMessage.getBody();
                        if (!StringUtils.isTrimEmpty(message.msgId) && message.msgId.equals(al.getId())) {
                            pic.setImgUrl(al.getPath());
                            IMManager.getInstance().getIMChatManager().createChat(message.toId).sendImageMessage(message);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same matching as sendImageMessage for type 14 video messages. The cover url, remote video
     * url and local video path are all copied from the upload result before sending.
     */
    public static void sendVideoMessage(List<ImMessage> imMessageList, List<PublishImageEntity> mAlbumFiles) {
        for (PublishImageEntity al : mAlbumFiles) {
            for (int i = imMessageList.size() - 1; i >= 0; i--) {
                ImMessage message = imMessageList.get(i);
                if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE && "14".equals(String.valueOf(message.msgType))) {
                    if (message.innerMessage.getBody() instanceof InnerMessage.Video) {
                        InnerMessage.Video pic = (InnerMessage.Video) message.innerMessage.getBody();
                        if (!StringUtils.isTrimEmpty(message.msgId) && message.msgId.equals(al.getId())) {
                            pic.setImgUrl(al.getPath());
                            pic.setVideoUrl(al.getVideoPath());
                            pic.setLocalVideoPath(al.getVideoLocalPath());
                            IMManager.getInstance().getIMChatManager().createChat(message.toId).sendVideoMessage(message);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies code to the send-list entry for each result id. Results with a blank id are skipped,
     * and a null list does nothing. Per id, only the first entry whose status differs is changed.
     */
    public static void updateImessageStatus4Sending(List<PublishImageEntity> datas, int code) {
        List<ImMessage> imlist = ImDataManager.getInstance().getSendDatas();
        if (datas!=null) {
            for (PublishImageEntity entity : datas) {
                if (!StringUtils.isTrimEmpty(entity.getId())) {
                    for (ImMessage m : imlist) {
                        if (entity.getId().equals(m.msgId) && code != m.sendStatus) {
                            m.sendStatus = code;
                            break;
                        }
                    }
                }
            }
        }
    }

    public boolean msgExits(String msgId) {
        return IMManager.getInstance().getIMChatManager().createChat(msgId).findById(msgId) != null;
    }

    public static void reSendUploadFileMessage(List<PublishImageEntity> mAlbumFiles) {
        if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
            // Only the first item decides the path, so the list is treated as all videos or all
            // images. A mime type such as "video/mp4" counts as video here.
            if (mAlbumFiles.get(0).getMimeType().contains("video")) {
                MediaUploader.getInstance().reSendVideo(mAlbumFiles);
            } else {
                MediaUploader.getInstance().reSendImage(mAlbumFiles);
            }
        }
    }

    public static void sendAllFileMessage(List<ImMessage> imMessageList, List<PublishImageEntity> mAlbumFiles) {
        if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
            // Here only a mime type exactly equal to "video" selects the video path. Any other
            // value goes to sendImageMessage.
            if ("video".equals(mAlbumFiles.get(0).getMimeType())) {
                sendVideoMessage(imMessageList, mAlbumFiles);
            } else {
                sendImageMessage(imMessageList, mAlbumFiles);
            }
        }
    }

    public static void imlogin() {
        // The account name is the prefix followed by the user id twice. For example, userId "42"
        // gives "myyuleaa4242". This is the same scheme as getIMUserName.
        StringBuilder sb =new StringBuilder("myyuleaa");
        sb.append(AppConfig.userId).append(AppConfig.userId);
        LogUtils.e("imlogin name="+sb.toString());
        loginName = sb.toString();
        // The password comes from the "IM_PWD" preference.
        ImSessionHelper.imLogin(sb.toString(), SpUtils.getInstance().getString("IM_PWD"));
        // The returned instance is discarded; only the call itself matters.
        ImDataManager.getInstance();
    }

    public static void imlogout() {
        ImSessionHelper.imLogout();
        // Closes the databases through the IM module's own ImMessageUtils, which shares this
        // class's name but lives in another package.
        com.fenvino.app.im.message.ImMessageUtils.closeAllDb();
    }


    /**
     * Copies the emoji fields into a new Face. Static and dynamic icon url and size are set only
     * when the matching image object is present; otherwise they keep the Face defaults.
     */
    public static InnerMessage.Face getFace(EmojiEntity.EmojiBean emojiBean) {
        InnerMessage.Face face = new InnerMessage.Face();
        face.setEmojiId(emojiBean.getEmojiId());
        face.setIconName(emojiBean.getPlaceholder());
        face.setIconDesc(emojiBean.getEmojiDesc());
        face.setEmojiType(emojiBean.getEmojiType());
        face.setMemeId(emojiBean.getMemeId());

        if (emojiBean.getStaticImg() != null) {
            face.setStaticIcon(emojiBean.getStaticImg().getUrl());
            face.setStaticWidth(emojiBean.getStaticImg().getWidth());
            face.setStaticHight(emojiBean.getStaticImg().getHight());
        }
        if (emojiBean.getDynamicImg() != null) {
            face.setDynamicIcon(emojiBean.getDynamicImg().getUrl());
            face.setDynamicWidth(emojiBean.getDynamicImg().getWidth());
            face.setDynamicHight(emojiBean.getDynamicImg().getHight());
        }
        return face;
    }

    /**
     * Case-sensitive exact match, so a null input returns false.
     */
    public static boolean isTribe(String chatType) {
        if ("tribe".equals(chatType)) {
            return true;
        }
        return false;
    }

    public static boolean isInteractvieAccount(String username) {
        if ("myyuleaa15091016746778542081509101674677854208".equals(username) || "myyuleaa15166232781769646081516623278176964608".equals(username)) {
            return true;
        }
        return false;
    }

    //互动通知账号
    public static boolean isGDAccount(String username) {
        // True for any of the eight fixed ids accepted by the four checks below, in both beta and
        // other environments.
        if (isActionAccount(username) || isCommentAccount(username) || isLikeAccount(username) || isFoucsAccount((username))) {
            return true;
        }
        return false;
    }

    public static String getIMUserName(String accountId) {
        StringBuilder sb =new StringBuilder("myyuleaa");
        sb.append(accountId).append(accountId);
        return sb.toString();
    }

    //互动通知 收到的赞
    public static String getLikeChatId() {
        // Any serverEnv containing "beta" picks the first id. Each getter returns one of the two
        // ids that its matching is*Account method accepts, so those checks hold in either
        // environment.
        if (AppConfig.serverEnv.contains("beta")) {
            return "myyuleaa16348220503967416321634822050396741632";
        } else {
            return "myyuleaa16351604368500326401635160436850032640";
        }
    }

    //互动通知 收到的评论
    public static String getCommentChatId() {
        if (AppConfig.serverEnv.contains("beta")) {
            return "myyuleaa16348222094153891841634822209415389184";
        } else {
            return "myyuleaa16351605184544112641635160518454411264";
        }
    }

    //互动通知 收到的关注
    public static String getFoucsChatId() {
        if (AppConfig.serverEnv.contains("beta")) {
            return "myyuleaa16348223295234785281634822329523478528";
        } else {
            return "myyuleaa16351605792047104001635160579204710400";
        }
    }

    //互动通知 收到的动态
    public static String getActionChatId() {
        if (AppConfig.serverEnv.contains("beta")) {
            return "myyuleaa16341282193862451201634128219386245120";//测试环境
        } else {
            return "myyuleaa16351602211747266561635160221174726656";//生产环境
        }
    }

    /**
     * Accepts both ids that getLikeChatId can return.
     */
    public static boolean isLikeAccount(String account){
        if ("myyuleaa16348220503967416321634822050396741632".equals(account) || "myyuleaa16351604368500326401635160436850032640".equals(account)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Accepts both ids that getCommentChatId can return.
     */
    public static boolean isCommentAccount(String account){
        if ("myyuleaa16348222094153891841634822209415389184".equals(account) || "myyuleaa16351605184544112641635160518454411264".equals(account)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Accepts both ids that getFoucsChatId can return.
     */
    public static boolean isFoucsAccount(String account){
        if ("myyuleaa16348223295234785281634822329523478528".equals(account) || "myyuleaa16351605792047104001635160579204710400".equals(account)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Accepts both ids that getActionChatId can return.
     */
    public static  boolean isActionAccount(String account){
        if ("myyuleaa16341282193862451201634128219386245120".equals(account) || "myyuleaa16351602211747266561635160221174726656".equals(account)) {
            return true;
        }else {
            return false;
        }
    }

    //群id对应的群名称
    public static Map<String, String> tribeNames = new HashMap<>();

    public static void putTribeName(String tribeId, String tribeName) {
        // A blank id is ignored. A later put for the same id replaces the earlier name.
        if(!StringUtils.isTrimEmpty(tribeId)){
            tribeNames.put(tribeId, tribeName);
        }
    }

    /**
     * The tribe name is cut out of the invite text using start and length. For example, content
     * "Join Cats now" with start 5 and length 4 caches "Cats" under the invite's tribe id. It
     * relies on start plus length lying within the content.
     */
    public static void putTribeName(InnerMessage.Invite invite) {
        if (invite != null && invite.getTribeInfo() != null) {
            int start = StringUtils.parseInt(invite.getTribeInfo().getStart());
            int length = StringUtils.parseInt(invite.getTribeInfo().getLength());
            if (length > 0) {
                if (!StringUtils.isTrimEmpty(invite.getContent())) {
                    String name = invite.getContent().substring(start, start + length);
                    if (!StringUtils.isTrimEmpty(name)) {
                        LogUtils.d("invite putTribeName =" + name);
                        tribeNames.put(invite.getTribeId(), name);
                    }
                }
            }
        }
    }

    /**
     * A non-blank given name wins. Next comes the name cached by putTribeName. The last fallback
     * is the tribe label plus the first 10 characters of the id, or the whole id if it is shorter.
     * For example, "1234567890123" gives the label plus "1234567890".
     */
    public static String getTribeName(String tribeName, String tribeId) {
        if (StringUtils.isTrimEmpty(tribeName)) {
            String name = tribeNames.get(tribeId);
            if (!StringUtils.isTrimEmpty(name)) {
                return name;
            }
            return !StringUtils.isEmpty(tribeId) && tribeId.length() >= 10 ? BaseApplication.getInstance().getResources().getString(R.string.tribe) + tribeId.substring(0, 10) : BaseApplication.getInstance().getResources().getString(R.string.tribe) + tribeId;
        }
        return tribeName;
    }

    /**
     * The fixed prefix is followed by the first 10 characters of the input, or the whole input if
     * it has fewer.
     */
    public static String getUserName(String tribeName) {
        if (!StringUtils.isEmpty(tribeName) && tribeName.length() >= 10) {
            return "用户" + tribeName.substring(0, 10);
        }
        return "用户" + tribeName;
    }

    /**
     * A non-blank name is returned as is. Otherwise the user id is taken from id_partid by the IM
     * module and truncated to 10 characters, as in getUserName above.
     */
    public static String getUserName(String tribeName, String id_partid) {
        if (StringUtils.isTrimEmpty(tribeName)) {
            String userId=com.fenvino.app.im.message.ImMessageUtils.getUserId(id_partid);
            return !StringUtils.isEmpty(userId) && userId.length() >= 10 ? "用户" + userId.substring(0, 10) : "用户" + userId;
        }
        return tribeName;
    }

    /**
     * Runs in order: close databases, uninitialise the data manager, reload history, log in, then
     * report the device for push.
     */
    public static void mylLoginForIm() {
        com.fenvino.app.im.message.ImMessageUtils.closeAllDb();
        ImDataManager.getInstance().unInit();
        ImDataManager.getInstance().initHisitroyData();
        ImMessageUtils.imlogin();
        ImMessageUtils.reportDeviceInfo2IM();
    }

    /**
     * Logs out and closes the databases first, then uninitialises the data manager.
     */
    public static void mylLogoutForIm() {
        imlogout();
        ImDataManager.getInstance().unInit();
    }

    public static void reportDeviceInfo2IM(){
        // Device reporting is skipped while no push token is set.
        if(!StringUtils.isTrimEmpty(AppConfig.pushToken)){
            PushRegistrar r =new PushRegistrar(BaseApplication.getInstance());
            r.reportDevice2Push();
        }
    }
}
