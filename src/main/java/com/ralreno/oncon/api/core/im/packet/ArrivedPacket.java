package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * 到达的扩展消息
 * <pre>
 * 1.附属在哪种类型上
 * msgType
 * 1000	文字消息	M_MSGTYPE_TXT
 * 1001	表情消息	M_MSGTYPE_EMOJI
 * 2000	图片消息	M_MSGTYPE_PIC
 * 3000	语音消息	M_MSGTYPE_VOICE
 * 4000	文件消息	M_MSGTYPE_FILE
 * 5000	名片消息	M_MSGTYPE_CARD
 * 6000	位置消息	M_MSGTYPE_LOCATION
 * 
 * 2.新增扩展消息
 * <x xmlns="jabber:x:oncon_arrived" value="1"/>
 * <pre/>
 * 
 *
 */
public class ArrivedPacket implements ExtensionElement {
	
//	{"type":"arrived","value":"0","msgid":""}	
	
	public String arrived = "0";//	0/1	(0已收到未送达 1送达)
	
	/**
	 * Written with an explicit closing tag, which is equivalent XML to the self-closing form in
	 * the class comment.
	 */
	@Override
    public String toXML() {
        StringBuffer buf = new StringBuffer();
        buf.append('<').append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"")
        .append(" value=\"").append("1").append("\"").append("></x>");
        return buf.toString();
    }

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		// Only this namespace separates the arrival notice from the other "x" extensions.
		return "jabber:x:oncon_arrived";
	}

	
	

}
