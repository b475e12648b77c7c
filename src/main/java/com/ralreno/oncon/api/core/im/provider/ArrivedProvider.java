/*
 * Reads the value attribute of an incoming x element into arrived on a new ArrivedPacket; the
 * stored flag does not change toXML, which always writes 1.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.ArrivedPacket;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ArrivedProvider extends ExtensionElementProvider<ArrivedPacket> {

	@Override
	public ArrivedPacket parse(XmlPullParser parser, int initialDepth) {

		ArrivedPacket arrivedPacket = new ArrivedPacket();
		arrivedPacket.arrived = parser.getAttributeValue("", "value");
		return arrivedPacket;
	}


}
