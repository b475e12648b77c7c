/*
 * Routes a parsed chat message by content type. It works out the thread id and display name, then
 * stores, notifies and acknowledges the message through handleReceivedMessage. Snapshot pictures
 * are handled only after their download finishes. GroupChatMsgDealer reuses handleMessage with
 * isGroupChat set.
 */
package com.ralreno.oncon.api.core.im.dealer;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;

import org.jivesoftware.smack.packet.Message;

public class ChatMsgDealer extends BaseMsgDealer {

    public void handleMessage(Message message, SIXmppMessage sixMessage, boolean isGroupChat, boolean needFeedback) {
        String myNumber = IMConnectionManager.getInstance().getUsername();

        String from = null;
        String to = null;
        Context mContext = OnconIMCore.getInstance().getContext();
        from = message.getFrom().split("@")[0];
        to = message.getTo().split("@")[0];
        // Group messages use the room name, and one-to-one messages use the other party. So a
        // packet from 1001@host to 1002@host seen by user 1001 lands in thread 1002, while the
        // same packet seen by user 1002 lands in thread 1001.
        String threadId = (isGroupChat || !from.equals(myNumber)) ? from : to; // 会话ID
        String displayName = threadId; // 显示名称
        SIXmppThreadInfo.Type type = isGroupChat ? SIXmppThreadInfo.Type.GROUP : SIXmppThreadInfo.Type.P2P;

        switch (sixMessage.contentType) {
            case TYPE_SNAP_PIC:
                // Nothing is stored or acknowledged until the download callback runs, and the
                // callback handles the message whether or not isSuccess is true.
                sixMessage.downloadFile(mContext,
                        SIXmppMessage.DownloadType.TYPE_IMAGE,
                        new SIXmppMessage.OnDownloadFileFinishListener() {
                            @Override
                            public void onDownloadFinish(SIXmppMessage m,
                                                         boolean isSuccess) {
                                setNewMsgFlag(m);
                                handleReceivedMessage(threadId,displayName,m,message,true,type,needFeedback);
                            }
                        });
                break;
            case TYPE_APP_MSG:
                // App messages skip setNewMsgFlag and are shown under the sender's nickname when
                // one is set.
                handleReceivedMessage(threadId,TextUtils.isEmpty(sixMessage.nickname) ? displayName : sixMessage.nickname,sixMessage,message,true,type,needFeedback);
                break;
            case TYPE_APP_NOTI:
                // App notifications are passed on and acknowledged but not written to the
                // database.
                handleReceivedMessage(threadId,TextUtils.isEmpty(sixMessage.nickname) ? displayName : sixMessage.nickname,sixMessage,message,false,type,needFeedback);
                break;
            case TYPE_IMAGE:
                // No break follows, so images fall through to the media branch below once both
                // local paths point into the temp directory under their file id.
                sixMessage.imagePath = Constants.FILE_TEMP_DIC+sixMessage.imageFileId;
                sixMessage.thumbnailPath = Constants.FILE_TEMP_DIC+sixMessage.imageFileId;
            case TYPE_AUDIO:
            case TYPE_VIDEO:
            case TYPE_TALK_PIC:
                setNewMsgFlag(sixMessage);
                handleReceivedMessage(threadId,displayName,sixMessage,message,true,type,needFeedback);
                break;
            case TYPE_PUBLICACCOUNT_NAMECARD:
            case TYPE_IMAGE_TEXT:
            case TYPE_TEXT:
            case TYPE_HTML_TEXT:
            case TYPE_HTML_TEXT_2:
            case TYPE_LOC:
            case TYPE_DYN_EXP:
            case TYPE_NEWS:
            case TYPE_FILE:
            case TYPE_MUSIC:
            case TYPE_FRIENDCIRCLE_NOTI:
            case TYPE_HTML_TEXT_GENERAL:
            case TYPE_LINK_MSG:
            case TYPE_TEAM:
            case TYPE_INVOKE_OFFLINE_WEBAPP:
            case TYPE_LUCKY_PACKET_REFUND:
            case TYPE_WEBPAGE:
            case TYPE_WEBPAGE2:
            case TYPE_POPUP:
            case TYPE_GROUP_TASK:
            case TYPE_GROUP_TASK_OTHER:
            case TYPE_MESSAGE_RECORD:
            case TYPE_CONF_65:
            case TYPE_50_MIDDLE_TIP:
            case TYPE_50_WINDOW_TOP_RIGHT:
            case TYPE_50_dialogbox:
            case TYPE_72:
                setNewMsgFlag(sixMessage);
                handleReceivedMessage(threadId,TextUtils.isEmpty(sixMessage.nickname) ? displayName : sixMessage.nickname,sixMessage,message,true,type,needFeedback);
                break;
            // Content types not listed above are only acknowledged, never stored or passed to
            // listeners.
            default:
                sendFeedbackMessage(message);// 发送已到达的回执
                break;
        }
    }
}
