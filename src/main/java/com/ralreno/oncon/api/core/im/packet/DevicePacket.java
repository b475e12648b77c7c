package com.ralreno.oncon.api.core.im.packet;

import com.ralreno.oncon.api.SIXmppMessage;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

/**
 * Names the sending client's device as an "x" element in the namespace below.
 */
public class DevicePacket implements ExtensionElement {

	public String device = "android";

	/** Device of the sender; a message without the extension comes from an unknown device. */
	public static SIXmppMessage.Device getDeviceIdByMessage(Message message) {
		DevicePacket packet = (DevicePacket) message.getExtension("x", "jabber:x:oncon_devicetype");
		if (packet != null && "android".equalsIgnoreCase(packet.device)) {
			return SIXmppMessage.Device.DEVICE_ANDROID;
		}
		return SIXmppMessage.Device.DEVICE_UNKNOWN;
	}

	@Override
	public String toXML() {
		StringBuffer buf = new StringBuffer();
		buf.append('<').append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"")
		.append(" value=\"").append(device).append("\"").append("></x>");
		return buf.toString();
	}

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "jabber:x:oncon_devicetype";
	}
}
