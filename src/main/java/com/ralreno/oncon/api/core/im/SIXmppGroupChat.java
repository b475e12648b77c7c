package com.ralreno.oncon.api.core.im;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.manager.IMMsgSender;

import java.util.ArrayList;

/**
 * Every send here passes the fixed groupId and Type.GROUP, so messages built through this object
 * always go out as group messages for that one group.
 */
public class SIXmppGroupChat {


    private String groupId;

    public SIXmppGroupChat(String groupId) {
        this.groupId = groupId;
    }


    /**
     * 发送文本信息
     *
     * @param content 文字
     * @param friends 艾特的人
     * @return
     */
    public SIXmppMessage sendTextMessage(String content, ArrayList<String> friends) {
        // friends holds the members mentioned with @. It is passed through unchanged with the
        // group id.
        return IMMsgSender.getInstance().
                sendTextMessage(groupId, content, friends, SIXmppThreadInfo.Type.GROUP, true);
    }


    /**
     * 发送文字表情消息
     *
     * @param content  加密的文字
     * @param showText 文字
     * @return SIXmppMessage
     */
    public SIXmppMessage sendDynExpMessage(String content, String showText) {
        return IMMsgSender.getInstance().
                sendDynExpMessage(groupId, content, SIXmppThreadInfo.Type.GROUP, showText);
    }

    /**
     * 发送本地图片
     *
     * @param filepath 本地图片路径
     * @param isOriginal 是否是原图
     * @return
     */
    public SIXmppMessage sendImageMessage(String filepath, boolean isOriginal) {
        return IMMsgSender.getInstance().
                sendImageMessage(groupId, filepath, isOriginal, SIXmppThreadInfo.Type.GROUP);
    }

    /**
     * 发送图文消息
     *
     * @param title     标题
     * @param content   文本
     * @param imgurl    图片路径
     * @param htmlurl   点击后跳转路径
     * @param html_type 点击后跳转的页面类型,0为本地h5页面，1为网页链接，2为原生页面，3为电正页面
     * @param html_args 点击后跳转要带的参数
     * @return
     */
    public SIXmppMessage sendImageTextMessage(String title, String content, String imgurl, String htmlurl, String html_type, String html_args) {
        return IMMsgSender.getInstance().
                sendImageTextMessage(groupId, title, content, imgurl, htmlurl, html_type, html_args, SIXmppThreadInfo.Type.GROUP);
    }

    /**
     * 发送音乐消息
     *
     * @param title   标题
     * @param content 内容
     * @param imgurl  img路径
     * @param url     url 路径标清
     * @param hd_url  url 路径高清
     * @param sngname 歌名
     * @return
     */
    public SIXmppMessage sendMusicMessage(String title, String content, String imgurl, String url, String hd_url, String sngname) {
        return IMMsgSender.getInstance().
                sendMusicMessage(groupId, title, content, imgurl, url, hd_url, sngname, SIXmppThreadInfo.Type.GROUP);
    }

    /**
     * 发送强拍图
     *
     * @param filepath 图片路径
     * @param timeout  过期时间
     * @return
     */
    public SIXmppMessage sendSnapPicMessage(String filepath, int timeout) {
        return IMMsgSender.getInstance().
                sendSnapPicMessage(groupId, filepath, timeout, SIXmppThreadInfo.Type.GROUP);
    }


    /**
     * 发送文件
     *
     * @param path 文件id
     * @return
     */
    public SIXmppMessage sendFileMessage(String path) {
        return IMMsgSender.getInstance().
                sendFileMessage(groupId, path, SIXmppThreadInfo.Type.GROUP);
    }


    /**
     * 发送语音聊天图
     *
     * @param filepath 图片路径
     * @param txt      文字内容
     * @return
     */
    public SIXmppMessage sendTalkPicMessage(String filepath, String txt) {
        return IMMsgSender.getInstance().
                sendTalkPicMessage(groupId, filepath, txt, SIXmppThreadInfo.Type.GROUP);
    }


    /**
     * 发送语音
     *
     * @param audioLocId 语音id
     * @return
     */
    public SIXmppMessage sendAudioMessage(String audioLocId) {
        return IMMsgSender.getInstance().
                sendAudioMessage(groupId, audioLocId, SIXmppThreadInfo.Type.GROUP);
    }


    /**
     * 发送视频
     *
     * @param filepath 视频流路径
     * @param fimage   预览图 url
     * @return
     */
    public SIXmppMessage sendVideoMessage(String filepath, String fimage) {
        return IMMsgSender.getInstance().
                sendVideoMessage(groupId, filepath, fimage, SIXmppThreadInfo.Type.GROUP);
    }


    /**
     * 发送公众号的名片
     *
     * @param content  存名片的id
     * @param fileName 文件name
     * @return
     */
    public SIXmppMessage sendPublicAccountNameCardMessage(String content, String fileName) {
        return IMMsgSender.getInstance().
                sendPublicAccountNameCardMessage(groupId, content, fileName, SIXmppThreadInfo.Type.GROUP);
    }


    /**
     * 发送位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param title
     * @param content
     * @return
     */
    public SIXmppMessage sendLocMessage(String latitude, String longitude, String title, String content) {
        return IMMsgSender.getInstance()
                .sendLocMessage(groupId, latitude, longitude, title, content, SIXmppThreadInfo.Type.GROUP);
    }


    /**
     * 发送分享链接
     */
    public SIXmppMessage sendLinktMessage(SIXmppMessage.LinkMsgType type, String title, String content, String imgurl, String url, String author, String source, String velifystatus) {
        return IMMsgSender.getInstance().
                sendLinkMessage(groupId, type, title, content, imgurl, url, author, source, velifystatus, SIXmppThreadInfo.Type.GROUP);
    }

    /**
     * 发送已读消息给对方
     *
     * @param messageId 消息id
     */
    public void sendReadMessage(String messageId) {
        // true marks the receipt as a group receipt, matching the isGroup argument of
        // IMConnection.sendReadMessage.
        IMMsgSender.getInstance().sendReadMessage(groupId, messageId, true);
    }

    /**
     * 发送任意类型的消息
     *
     * @param message {@link SIXmppMessage}
     */
    public SIXmppMessage sendMessage(SIXmppMessage message, boolean sendV2Flag) {
        // This mutates the caller's message and overwrites any chatType it already had. groupId is
        // not applied here, so the message must already carry its own recipient.
        message.chatType = SIXmppThreadInfo.Type.GROUP;
        return IMMsgSender.getInstance().sendMessage(message, sendV2Flag, true, false);
    }

    /**
     * 生成转发消息
     *
     */
    public SIXmppMessage forwardMessage(String forwardMsgId, String contentmsg, SIXmppMessage.ContentType type) {

        // Only the GROUP type is passed, not groupId. The target of the forwarded message is
        // therefore not set by this object.
        return IMMsgSender.getInstance().forwardMessage(forwardMsgId, contentmsg, SIXmppThreadInfo.Type.GROUP, type);
    }
}
