/*
 * Holds one login account (username, password, resource) together with connection settings
 * (domain, host, port, conference domain) that live in static fields shared by the whole process.
 * getJSONString packs both into JSON under single-letter keys, passing strings through EncodeUtil,
 * and parseJSONString reads such text back, so parsing changes the static settings for every
 * instance. getIMNameInGroup builds the group-chat name from username and resource.
 */
package com.ralreno.oncon.api;

import android.text.TextUtils;

import com.ralreno.core.util.EncodeUtil;

import org.json.JSONObject;

public class SIXmppAccout extends BaseData{
	/**
	 * 标记sdk版本
	 */
    public static final String SDK_VERSION = "2.0_20170626";
	/**
	 * 配置连接参数
	 */
	public static String domain = System.getProperty("gateway.im.domain", "im.chat.example");
	public static String host = System.getProperty("gateway.im.host", "im.chat.example");
	public static int port = Integer.getInteger("gateway.im.port", 5222);
	/**
	 * Built once at class load from the domain property, so later changes to domain do not update
	 * it; only parseJSONString reassigns it.
	 */
	public static String conferenceDomain = "conference." + System.getProperty("gateway.im.domain", "im.chat.example");
	/**
	 * ahydpush
	 */
	public static Boolean SDK_FOR_AHYDPUSH = false;
	/**
	 * 账号信息
	 */
	private String username;
	private String password;
	/**
	 * resource没有就是""，有就是xxx
	 */
	public String resource = "";
	public boolean auth = false;

	/**
	 * hasRes 是否带resource，可通过setAccoutInfo第三个参数指定resource
	 */
	public boolean hasRes = true;
	
	public SIXmppAccout(){
	}
	
	/**
	 * resource stays "" here; the three-argument setAccoutInfo is the way to give one.
	 */
	public SIXmppAccout(String _username,String _password,boolean _hasRes) {
		setAccoutInfo(_username, _password);
		hasRes = _hasRes;
	}

	public void setAccoutInfo(String _username,String _password) {
		username = _username;
		password = _password;
	}
	public void setAccoutInfo(String _username,String _password,String resource) {
		username = _username;
		password = _password;
		this.resource = resource;
	}
	
	public String getJSONString() {
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("a", EncodeUtil.encodingCanDecode(username));
			jObject.put("b", EncodeUtil.encodingCanDecode(password));
			jObject.put("c", EncodeUtil.encodingCanDecode(resource));
			jObject.put("d", EncodeUtil.encodingCanDecode(domain));
			jObject.put("e", port);
			jObject.put("f", EncodeUtil.encodingCanDecode(conferenceDomain));
			jObject.put("g", hasRes);
			jObject.put("h", EncodeUtil.encodingCanDecode(host));
			return jObject.toString();
		} catch (Exception e) {
			// Any exception while building yields an empty string instead of propagating.
			return "";
		}
	}

	/**
	 * Missing keys leave the current value in place; a malformed string or failed decode is
	 * swallowed, keeping whatever fields were already assigned before the failure.
	 */
	public void parseJSONString(String str) {
		try {
			JSONObject jObject = new JSONObject(str);
			if(jObject.has("a")){
				this.username = EncodeUtil.decoding(jObject.getString("a"));
			}
			if(jObject.has("b")){
				this.password = EncodeUtil.decoding(jObject.getString("b"));
			}
			if(jObject.has("c")){
				this.resource = EncodeUtil.decoding(jObject.getString("c"));
			}
			if(jObject.has("d")){
				domain = EncodeUtil.decoding(jObject.getString("d"));
			}
			if(jObject.has("e")){
				port = jObject.getInt("e");
			}
			if(jObject.has("f")){
				conferenceDomain = EncodeUtil.decoding(jObject.getString("f"));
			}
			if(jObject.has("g")){
				this.hasRes = jObject.getBoolean("g");
			}
			if(jObject.has("h")){
				host = EncodeUtil.decoding(jObject.getString("h"));
			}
		} catch (Exception e) {
		}
	}
	/** 获取在群聊中的im name */
	public String getIMNameInGroup()
	{
		// TextUtils.isEmpty treats null and "" alike, so either returns the bare username; e.g.
		// username u1 with resource pc gives u1_pc.
		if(TextUtils.isEmpty(resource))
		{
			return username;
		}
		else
		{
			return username+"_"+resource;
		}
	}
	public String getResouce(){
		return resource;
	}
	public String getUsername(){
		return username;
	}
	public String getPassword(){
		return password;
	}
}
