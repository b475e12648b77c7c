/*
 * Turns an incoming x element into an ActivePacket by copying its value attribute into active; a
 * missing attribute leaves active null rather than the default "1".
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.ActivePacket;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ActiveProvider extends ExtensionElementProvider<ActivePacket> {

	@Override
	public ActivePacket parse(XmlPullParser parser, int initialDepth) {

		ActivePacket activePacket = new ActivePacket();
		activePacket.active = parser.getAttributeValue("", "value");
		return activePacket;
	}


}
