/*
 * Handles one-to-one chat packets. Protocol control bodies are filtered out first, with some
 * acknowledged and some silently dropped. The rest are converted, and a message whose sender is
 * the current user is relabelled as sent and moved to the recipient's thread. Messages already
 * stored under that thread and id are only acknowledged, and all others go to
 * ChatMsgDealer.handleMessage.
 */
package com.ralreno.oncon.api.core.push.dealer;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.push.data.PushDB;
import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;

import org.jivesoftware.smack.packet.Message;

public class P2PChatMsgDealer extends ChatMsgDealer {

    public void handleP2PMessage(Message message) {
        String mymsisdn = PushConnectionManager.getInstance().getUsername();

        String from = message.getFrom().split("@")[0];
        String threadId = from;
        String body = OnconIMMessage.getMsgBody(message, true);

        // Feedback defaults to on and is turned off only for messages sent by the current user.
        boolean sendFeedbackMessage = true;

        // Control bodies are matched after trimming. The three server feedback bodies are
        // acknowledged, while the two m1 feedback bodies return with no feedback.
        if (body.trim().equals("server_feedback_msg" + "@@@" + "ralreno-oncon"
                + "@@@" + "v1.0")) {
            sendFeedbackMessage(message);
            return;
        } else if (body.trim().equals("server_feedback_client_msg" + "@@@"
                + "ralreno-oncon" + "@@@" + "v1.0")) {
            sendFeedbackMessage(message);
            return;
        } else if (body.trim().equals("server_feedback_client_msg" + "@@@"
                + "ralreno-oncon" + "@@@"
                + "v1.0|||subtype=1")) {
            sendFeedbackMessage(message);
            return;
        } else if (body.trim().equals("m1_feedback_msg" + "@@@" + "ralreno-oncon"
                + "@@@" + "v1.0|||subtype=1")) {
            return;
        } else if (body.trim().equals("m1_feedback_msg" + "@@@" + "ralreno-oncon"
                + "@@@" + "v1.0")) {
            return;
        } else if (body.trim().startsWith("m1_extend_msg" + "@@@" + "ralreno-oncon"
                + "@@@"
                + "v1.0|||type=37")) {
            sendFeedbackMessage(message);
            return;
        }

        SIXmppMessage p2pMessage = OnconIMMessage
                .createSIXmppMessageBySmackMessage(message,
                        SIXmppMessage.SourceType.RECEIVE_MESSAGE,
                        false, true);

        // For a message from the current user, the thread becomes the recipient's id. This matches
        // the thread that handleMessage recomputes for non-group messages.
        if (p2pMessage.from.equals(mymsisdn)) {
            p2pMessage.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
            p2pMessage.status = SIXmppMessage.SendStatus.STATUS_SENT;
            threadId = message.getTo().split("@")[0];
            sendFeedbackMessage = false;
        }

        // The duplicate check uses the final thread id and the message id. A match is always
        // acknowledged, even for the user's own messages where sendFeedbackMessage is false.
        if (PushDB.getInstance().queryMessageOfThreadById(threadId,
                p2pMessage.id) != null) {
            sendFeedbackMessage(message);
        }else
            handleMessage(message, p2pMessage,
                    false, sendFeedbackMessage);
    }

}
