/*
 * Builds and sends XMPP packets over the push connection: acknowledgements for received messages,
 * read receipts and presence updates. Every packet goes out through the shared
 * PushConnectionManager instance. That instance also supplies the user name and resource that form
 * the sender address. Callers reach the methods through a lazily created singleton.
 */
package com.ralreno.oncon.api.core.push.manager;

import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.manager.BaseManager;
import com.ralreno.oncon.api.util.Log;

import java.util.HashMap;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

public class PushMsgSender extends BaseManager {

    private static PushMsgSender instance;
    private static final Object lock = new Object();

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static PushMsgSender getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new PushMsgSender();
                }
            }
        }
        return instance;
    }

    HashMap<String, SIXmppMessage> tempMessageHashMap = new HashMap<String, SIXmppMessage>();

    public void sendFeedbackMessage(Message message) {
        try {
            Message feedbackMessage = new Message();
            // The sender is user@domain, with "/resource" appended only when the connection
            // reports a non-empty resource.
            feedbackMessage.setFrom(PushConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain
                    + (TextUtils.isEmpty(PushConnectionManager.getInstance().getResouce()) ? "" : ("/" + PushConnectionManager.getInstance().getResouce())));
            // Reduces the original sender to its bare address, e.g. "bob@d/phone" becomes "bob@d";
            // an address with no '/' is used unchanged, and a null sender throws here and is only
            // logged.
            String from = message.getFrom();
            if (from.indexOf("/") >= 0) {
                from = from.substring(0, from.indexOf("/"));
            }
            feedbackMessage.setTo(from);
            feedbackMessage.setBody("m1_feedback_msg@@@ralreno-oncon@@@v1.0");
            // The acknowledgement echoes the received message's stanza id and type so it refers to
            // that message.
            feedbackMessage.setStanzaId(message.getStanzaId());
            feedbackMessage.setType(message.getType());
            PushConnectionManager.getInstance().sendPacket(feedbackMessage);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * There is no try/catch here, so any exception from sendPacket reaches the caller.
     */
    public void sendPresence(Presence.Mode mode) {
        Presence presence = new Presence(Presence.Type.available);
        presence.setMode(mode);
        PushConnectionManager.getInstance().sendPacket(presence);
    }

    public void sendReadMessage(String jid, String stanzaId, boolean isGroup) {
        try {
            Message feedbackMessage = new Message();
            feedbackMessage.setFrom(PushConnectionManager.getInstance().getUsername() + "@" + SIXmppAccout.domain
                    + (TextUtils.isEmpty(PushConnectionManager.getInstance().getResouce()) ? "" : ("/" + PushConnectionManager.getInstance().getResouce())));
            // jid is a bare local part; the domain is chosen by isGroup, e.g. "g1" with isGroup
            // true becomes "g1@" plus the conference domain, and the message type below is set to
            // match.
            feedbackMessage.setTo(jid + "@" + (isGroup ? SIXmppAccout.conferenceDomain : SIXmppAccout.domain));
            feedbackMessage.setBody("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1");
            feedbackMessage.setStanzaId(stanzaId);

            if (isGroup) {
                feedbackMessage.setType(Message.Type.groupchat);
            } else {
                feedbackMessage.setType(Message.Type.chat);
            }

            PushConnectionManager.getInstance().sendPacket(feedbackMessage);
        } catch (Exception e) {
            Log.e(e);
        }
    }
}
