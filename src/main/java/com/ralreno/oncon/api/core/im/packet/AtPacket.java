/*
 * Carries a comma-separated list of mentioned recipients as the value attribute of an x element.
 * toXML prefers a list passed to the constructor over the raw string in at. The static helpers
 * read that string back from a received message.
 */
package com.ralreno.oncon.api.core.im.packet;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class AtPacket implements ExtensionElement {
	
//	value  	接收人 label, 逗号隔开	YES
	public String at = "";
	
	public AtPacket(){}
	
	
	public static String getAtByMessage(Message message){
		// Returns null when the message has no such extension; at itself is null if the parsed
		// element had no value attribute.
		AtPacket at = (AtPacket) message.getExtension("x", "jabber:x:oncon_at");
		if(at == null){
			return null;
		}
		return at.at ;
	}
	
	public static ArrayList<String> getAtIdByMessage(Message message){
		ArrayList<String> atArr = new ArrayList<String>();
		String atStr = getAtByMessage(message);
		if(atStr != null){
			// Example: "a,b" gives [a, b], and an empty string gives [""] because split keeps a
			// single empty piece.
			String[] atArrayStr = atStr.split(",");
			if (atArrayStr != null) {
				if (atArrayStr.length == 1) {
					atArr.add(atArrayStr[0]);
				}else{
					for (int i = 0; i < atArrayStr.length; i++) {
						atArr.add(atArrayStr[i]);
					}
				}
			}
		}
		return atArr;
	}


	@Override
    public String toXML() {
        StringBuffer buf = new StringBuffer();
        StringBuffer tempValue = new StringBuffer();
        // When a list is present, at is ignored and commas go only between elements, so [a, b, c]
        // becomes "a,b,c".
        if (atList == null) {
            tempValue.append(at);
        }
        for (int i = 0; atList != null && i < atList.size(); i++) {
				if (i == atList.size() - 1) {
					tempValue.append(atList.get(i));
				}else{
					tempValue.append(atList.get(i) + ",");
				}
		}
        buf.append('<').append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"")
        .append(" value=\"").append(tempValue).append("\"").append("></x>");
        return buf.toString();
    }


	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "jabber:x:oncon_at";
	}
	
	private  ArrayList<String> atList;
	
	public AtPacket(ArrayList<String> atList) {
		this.atList =  atList;
	}
	
	
	
}
