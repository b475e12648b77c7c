/*
 * Handles the common tail of processing a received push message. It optionally stores the
 * converted message in PushDB under a thread id, then notifies listeners through PushMsgManager,
 * and optionally sends feedback for the original Smack packet. Subclasses call setNewMsgFlag
 * before handleReceivedMessage so the stored and notified copy already carries the flag.
 */
package com.ralreno.oncon.api.core.push.dealer;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.push.data.PushDB;
import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;
import com.ralreno.oncon.api.core.push.manager.PushMsgManager;
import com.ralreno.oncon.api.core.push.manager.PushMsgSender;

import org.jivesoftware.smack.packet.Message;

public class BaseMsgDealer {

    public void handleReceivedMessage(
                                         String threadId, String nickname,
                                         SIXmppMessage message,
                                         Message smackMessage,
                                         boolean saveMessageInDB,
                                         SIXmppThreadInfo.Type type,
                                         boolean sendFeedbackMessage) {
        // Missing inputs end processing silently, with no insert, no notification and no feedback.
        if (threadId == null || message == null || smackMessage == null)
            return;

        // The insert runs before the notification, so the row already exists by the time listeners
        // are told.
        if (saveMessageInDB) {
            PushDB.getInstance().insertMessage(threadId, nickname,
                    message, type);
        }

        PushMsgManager.notifyReceiveMessage(threadId, message);

        if (sendFeedbackMessage)
            sendFeedbackMessage(smackMessage);
    }

    public void sendFeedbackMessage(Message message) {
        PushMsgSender.getInstance().sendFeedbackMessage(message);
    }

    public void setNewMsgFlag(SIXmppMessage message) {
        // The flag is "1" only for a message from someone else whose onconArrived is "0". For
        // example, from "alice", username "bob" and onconArrived "0" give "1", while any message
        // from "bob" gives "0".
        message.newMsgFlag = (!message.from
                .equals(PushConnectionManager.getInstance().getUsername()) && "0"
                .equals(message.onconArrived)) ? "1" : "0";
    }

}
