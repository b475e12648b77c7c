/*
 * Builds an AtPacket from an incoming x element, storing its raw comma-separated value attribute
 * in at for AtPacket.getAtIdByMessage to split.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.AtPacket;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class AtProvider extends ExtensionElementProvider<AtPacket> {

	@Override
	public AtPacket parse(XmlPullParser parser, int initialDepth) {

		AtPacket atPacket = new AtPacket();
		atPacket.at = parser.getAttributeValue("", "value");
		return atPacket;
	}

}
