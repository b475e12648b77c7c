/*
 * Routes a received chat message by its content type. It first derives the thread id from the
 * sender and recipient. Most types get the new-message flag and are stored and notified through
 * handleReceivedMessage. App notifications are notified but not stored, and image paths are filled
 * in before storing. Snap pictures are downloaded first and handled in the download callback, and
 * unknown types only get feedback.
 */
package com.ralreno.oncon.api.core.push.dealer;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;

import org.jivesoftware.smack.packet.Message;

public class ChatMsgDealer extends BaseMsgDealer {

    public void handleMessage(final Message message, final SIXmppMessage Simessage, final boolean isGroup,
            final boolean sendFeedbackMessage) {

        // Both ids keep only the part before '@', so "alice@host/res" becomes "alice".
        String myid = PushConnectionManager.getInstance().getUsername();
        Context context = OnconIMCore.getInstance().getContext();
        String from = message.getFrom().split("@")[0];
        String toid = message.getTo().split("@")[0];

        final String threadId;
        // A group message and a message from another user go into the sender's thread. A
        // one-to-one message from the current user goes into the recipient's thread. For example,
        // myid "bob", from "bob" and to "alice" give thread "alice".
        if (isGroup || !from.equals(myid))
            threadId = from;
        else
            threadId = toid;

        final SIXmppThreadInfo.Type threadType = isGroup ? SIXmppThreadInfo.Type.GROUP : SIXmppThreadInfo.Type.P2P;
        switch (Simessage.contentType) {

            case TYPE_TEXT:
            case TYPE_IMAGE_TEXT:
            case TYPE_HTML_TEXT_GENERAL:
            case TYPE_HTML_TEXT:
            case TYPE_INVOKE_OFFLINE_WEBAPP:
            case TYPE_LOC:
            case TYPE_MUSIC:
            case TYPE_FILE:
            case TYPE_WEBPAGE:
            case TYPE_WEBPAGE2:
            case TYPE_FRIENDCIRCLE_NOTI:
            case TYPE_HTML_TEXT_2:
            case TYPE_TEAM:
            case TYPE_LINK_MSG:
            case TYPE_DYN_EXP:
            case TYPE_NEWS:
            case TYPE_POPUP:
            case TYPE_LUCKY_PACKET_REFUND:
            case TYPE_PUBLICACCOUNT_NAMECARD:
                // When the nickname is empty, the thread id is stored as the nickname instead.
                setNewMsgFlag(Simessage);
                handleReceivedMessage(threadId,
                        TextUtils.isEmpty(Simessage.nickname) ? threadId : Simessage.nickname,
                        Simessage, message, true, threadType, sendFeedbackMessage);
                break;
            case TYPE_APP_MSG:
                // App messages skip setNewMsgFlag, so newMsgFlag keeps whatever value the message
                // already had.
                handleReceivedMessage(threadId,
                        TextUtils.isEmpty(Simessage.nickname) ? threadId : Simessage.nickname,
                        Simessage, message, true, threadType, sendFeedbackMessage);
                break;
            case TYPE_APP_NOTI:
                // saveMessageInDB is false here, so app notifications reach listeners and get
                // feedback but are never written to PushDB.
                handleReceivedMessage(threadId,
                        TextUtils.isEmpty(Simessage.nickname) ? threadId : Simessage.nickname,
                        Simessage, message, false, threadType, sendFeedbackMessage);
                break;
            case TYPE_IMAGE:
                // The image path and the thumbnail path are both set to the same temp-directory
                // path built from the file id.
                Simessage.imagePath = Constants.FILE_TEMP_DIC
                        + Simessage.imageFileId;
                Simessage.thumbnailPath = Constants.FILE_TEMP_DIC
                        + Simessage.imageFileId;
                setNewMsgFlag(Simessage);
                // Media types pass the thread id as the nickname and ignore Simessage.nickname.
                handleReceivedMessage(threadId, threadId, Simessage, message, true, threadType, sendFeedbackMessage);
                break;
            case TYPE_VIDEO:
                setNewMsgFlag(Simessage);
                handleReceivedMessage(threadId, threadId, Simessage, message, true, threadType, sendFeedbackMessage);
                break;
            case TYPE_AUDIO:
                setNewMsgFlag(Simessage);
                handleReceivedMessage(threadId, threadId, Simessage, message, true, threadType, sendFeedbackMessage);
                break;
            case TYPE_SNAP_PIC:
                // Handling is deferred until the download listener fires. Until then, nothing is
                // flagged, stored, notified or acknowledged, which is why threadId, message and
                // threadType are final and captured here.
                Simessage.downloadFile(
                        context,
                        SIXmppMessage.DownloadType.TYPE_IMAGE,
                        new SIXmppMessage.OnDownloadFileFinishListener() {
                            @Override
                            public void onDownloadFinish(
                                    SIXmppMessage downloaded,
                                    boolean success) {
                                // The success argument is not checked, so the same handling runs
                                // whether or not the download succeeded.
                                setNewMsgFlag(downloaded);
                                handleReceivedMessage(
                                        threadId, threadId,
                                        downloaded, message, true, threadType, sendFeedbackMessage);

                            }
                        });
                break;
            case TYPE_TALK_PIC:
                setNewMsgFlag(Simessage);
                handleReceivedMessage(threadId, threadId, Simessage, message, true, threadType, sendFeedbackMessage);
                break;
            default:
                // Unlisted content types are only acknowledged with feedback; they are neither
                // stored nor notified.
                sendFeedbackMessage(message);
                return;
        }
    }

}
