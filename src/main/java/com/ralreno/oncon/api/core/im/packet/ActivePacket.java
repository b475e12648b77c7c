/*
 * Builds the XMPP extension element that carries a foreground or background flag on a message;
 * ActiveProvider reads the same value attribute back when parsing.
 */
package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ActivePacket implements ExtensionElement {
	
//	{"type":"active","value":"0","msgid":""}
	public String active = "1";//	0/1	(0已退出到后台 1回到前台)
	
	@Override
    public String toXML() {
        StringBuffer buf = new StringBuffer();
        buf.append('<').append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"")
        .append(" value=\"").append(active).append("\"").append("></x>");
        return buf.toString();
    }

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "jabber:x:oncon_active";
	}


}
