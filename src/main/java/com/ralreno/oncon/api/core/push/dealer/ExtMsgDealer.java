/*
 * Dispatches extended messages by the "type" field parsed from the message body. Many types are
 * only acknowledged with feedback. Several are converted to an SIXmppMessage and passed to
 * listeners without being stored. Type 9 with subtypes 1 to 3 is flagged and stored in a
 * one-to-one thread keyed by the sender. Type 23 updates the view state of stored messages before
 * acknowledging.
 */
package com.ralreno.oncon.api.core.push.dealer;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.push.data.PushDB;
import com.ralreno.oncon.api.core.push.manager.PushMsgManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.packet.Message;

public class ExtMsgDealer extends BaseMsgDealer {

    public void handleMsg(Message message) {
        // The body is trimmed before parsing, so surrounding whitespace does not affect the fields
        // read.
        HashMap<String, String> extMsgBody = OnconIMMessage
                .parseExtMsg(message.getBody().trim());

        // A body with no type field is acknowledged and otherwise ignored.
        if (extMsgBody.get("type") == null) {
            sendFeedbackMessage(message);
            return;
        }

        // Types are compared as strings, so "09" would not match "9" and would fall through to the
        // final else.
        if ("0".equals(extMsgBody.get("type"))) {
            sendFeedbackMessage(message);
        } else if ("6".equals(extMsgBody.get("type"))) {
            sendFeedbackMessage(message);
        } else if ("9".equals(extMsgBody.get("type"))) {
            // A type 9 message with any other subtype, or with none, gets no handling and no
            // feedback.
            if ("1".equals(extMsgBody.get("subtype"))
                    || "2".equals(extMsgBody.get("subtype"))
                    || "3".equals(extMsgBody.get("subtype"))) {
                SIXmppMessage message2 = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                setNewMsgFlag(message2);

                // The sender is used both as the thread id and as the nickname, and feedback is
                // always requested.
                handleReceivedMessage(message2.from, message2.from, message2, message, true,
                        SIXmppThreadInfo.Type.P2P, true);
            }
        } else if ("10".equals(extMsgBody.get("type"))) {
            // Types 10, 34, 35, 36, 38, 39, 40 and 58 follow the same path: convert, notify
            // listeners without a PushDB insert, then acknowledge.
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else if ("15".equals(extMsgBody.get("type"))) {
            sendFeedbackMessage(message);
        } else if ("21".equals(extMsgBody.get("type"))) {
            sendFeedbackMessage(message);
        } else if ("22".equals(extMsgBody.get("type"))) {
            // type 22 is ignored, no feedback is sent
        } else if ("23".equals(extMsgBody.get("type"))) {
            // The view update runs before feedback, and because dealExtMsg23 catches its own
            // exceptions, feedback is still sent if it fails.
            dealExtMsg23(extMsgBody);
            sendFeedbackMessage(message);
        } else if ("25".equals(extMsgBody.get("type"))) {
            sendFeedbackMessage(message);
        } else if ("31".equals(extMsgBody.get("type"))) {
            sendFeedbackMessage(message);
        } else if ("32".equals(extMsgBody.get("type"))) {
            // Type 32 is notified and acknowledged only for subtypes 1 and 2; other subtypes get
            // no feedback.
            if ("1".equals(extMsgBody.get("subtype"))
                    || "2".equals(extMsgBody.get("subtype"))) {
                SIXmppMessage message2 = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                PushMsgManager.notifyReceiveMessage(message2.from, message2);
                sendFeedbackMessage(message);
            }
        } else if ("34".equals(extMsgBody.get("type"))) {
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else if ("35".equals(extMsgBody.get("type"))) {
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else if ("36".equals(extMsgBody.get("type"))) {
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else if ("38".equals(extMsgBody.get("type"))) {
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else if ("39".equals(extMsgBody.get("type"))) {
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else if ("40".equals(extMsgBody.get("type"))) {
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else if ("37".equals(extMsgBody.get("type"))) {
            sendFeedbackMessage(message);
        } else if ("58".equals(extMsgBody.get("type"))) {
            SIXmppMessage message2 = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            PushMsgManager.notifyReceiveMessage(message2.from, message2);
            sendFeedbackMessage(message);
        } else {
            sendFeedbackMessage(message);
        }
    }

    /**
     * Marks stored received messages as viewed using the relation id and optime from a type 23
     * body. Listeners are notified only when PushDB reports at least one affected message.
     */
    public static void dealExtMsg23(HashMap<String, String> extMsgBody) {
        try {
            // The message id is the part after the first '#', so "abc#123" gives "123". A missing
            // relation_id, or one without '#', throws and lands in the catch below.
            String msgId = extMsgBody.get("relation_id").split("#")[1];
            String optime = extMsgBody.get("optime");

            ArrayList<SIXmppMessage> list = PushDB.getInstance()
                    .updateRecvMsgView(msgId, optime);

            // An empty result means no stored message matched, and no view notification is sent.
            if (list.size() > 0) {
                PushMsgManager.notifyViewMessage(msgId, list);
            }

        } catch (Exception e) {
            // Any failure is only printed, so no view notification is sent and the caller
            // continues normally.
            e.printStackTrace();
        }
    }
}
