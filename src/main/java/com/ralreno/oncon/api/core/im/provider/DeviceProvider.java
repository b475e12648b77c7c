/*
 * Builds a DevicePacket whose device field gets the value attribute of the parsed element, or null
 * when that attribute is absent.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.DevicePacket;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeviceProvider extends ExtensionElementProvider<DevicePacket> {

	@Override
	public DevicePacket parse(XmlPullParser parser, int initialDepth) {

		DevicePacket devicePacket = new DevicePacket();
		devicePacket.device = parser.getAttributeValue("", "value");
		return devicePacket;
	}
    
}
