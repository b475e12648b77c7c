/*
 * Writes the push element in the urn:xmpp:push namespace with an encode attribute that defaults to
 * base64.
 */
package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;

public class PushPacket implements ExtensionElement {
	
//	<push encode="base64" xmlns="urn:xmpp:push"/>
	public String encode = "base64";
	
	@Override
    public CharSequence toXML() {
        StringBuffer buf = new StringBuffer();
        buf.append('<').append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"")
        .append(" encode=\"").append(encode).append("\"").append("></push>");
        return buf.toString();
    }

	@Override
	public String getElementName() {
		return "push";
	}

	@Override
	public String getNamespace() {
		return "urn:xmpp:push";
	}
	
	

}
